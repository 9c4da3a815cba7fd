/*
 * Part of the stand-in for the app's backend (see StandInServer): the interfaces of the web pages, cart, orders, pay, returns and order show.
 */
package com.hx.o2o.server;

import com.hx.o2o.framework.constant.HttpConstant;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderEndpoints implements Endpoints {

	/** The shop's key (it signs the orders it sends to pay) and the payment service's key (it signs the answers). */
	static final KeyPair SHOP_KEY = keyPair();
	public static final KeyPair PAY_SERVICE_KEY = keyPair();
	/** One order's page (the order pages open it in a page screen). */
	static final String ORDER_DETAIL_URL = HttpConstant.O2O_CUSTOMER_URL + "order/getapporderdetail.htm";

	public void register(StandInServer server) {
		server.on(HttpConstant.APP_ORDER_STATUS, this::orderList);
		server.on(ORDER_DETAIL_URL, this::orderDetail);
		server.on(HttpConstant.MAIL, this::markets);
		server.on(HttpConstant.ALI_ACCOUNT, this::aliAccount);
		server.on(HttpConstant.uploadImg, this::uploadImg);
		server.on(HttpConstant.regoodsURL, this::returnGoods);
		server.on(HttpConstant.sunsingleURL, this::sunsingle);
	}

	/**
	 * The order page of the session's user (orderType: 0 all, else that orderStatus): each order with
	 * the links its page offers: pay and its detail (1), apply for a return (2), show the order (3).
	 */
	private Reply orderList(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.html("我的订单", "<a href=\"" + HttpConstant.O2O_CUSTOMER_URL + "user/login.htm\">登录</a>");
		}
		int status = req.intParam("orderType", 0);
		StringBuilder body = new StringBuilder("<ul>");
		link(body, "apk://callnative.apk_returnreason?list=" + enc("[{\"code\":\"1\",\"name\":\"质量问题\"},{\"code\":\"2\",\"name\":\"不想要了\"}]"), "");
		for (Map<String, Object> order : req.state().select("orders", "userId", user.get("userId"))) {
			int orderStatus = (int) State.num(order.get("orderStatus"));
			Map<String, Object> goods = StartEndpoints.goods(req.state(), order.get("productGoodsId"));
			if ((status != 0 && status != orderStatus) || goods == null) {
				continue;
			}
			String sn = State.str(order.get("orderId"));
			String name = State.str(goods.get("pdtName"));
			body.append("<li>").append(name).append(' ');
			if (orderStatus == 1) {
				link(body, "apk://callnative.app_topay?out_trade_no=" + sn + "&subject=" + enc(name) + "&total_fee="
						+ State.str(goods.get("referencePrice")) + "&body=" + enc(name) + "&show_url=null", "付款");
				link(body, ORDER_DETAIL_URL + "?orderSn=" + sn, "详情");
			} else if (orderStatus == 2) {
				link(body, "apk://callnative.apk_applyreturn?maxReturnCount=1&orderItemId=" + sn + "&orderSn=" + sn
						+ "&operator=" + user.get("userId") + "&returnSn=R" + sn, "退货");
			} else {
				link(body, "apk://callnative.apk_commentorder?productGoodsId=" + goods.get("productGoodsId") + "&orderSn=" + sn
						+ "&pdtName=" + enc(name) + "&productType=0&userId=" + user.get("userId") + "&nickname="
						+ enc(State.str(user.get("nickname"))), "晒单");
			}
			body.append("</li>");
		}
		return Reply.html("我的订单", body.append("</ul>").toString());
	}

	/** One order of the session's user; one awaiting payment offers quick pay (trade_no: the pay service's trade). */
	private Reply orderDetail(Request req) {
		Map<String, Object> user = req.user();
		Map<String, Object> order = req.state().find("orders", "orderId", req.param("orderSn", ""));
		if (user == null || order == null || !State.same(order.get("userId"), user.get("userId"))) {
			return Reply.html("订单详情", "订单不存在");
		}
		String sn = State.str(order.get("orderId"));
		StringBuilder body = new StringBuilder(sn);
		if (State.num(order.get("orderStatus")) == 1) {
			link(body, "apk://callnative.app_toUmpay?trade_no=T" + sn + "&out_trade_no=" + sn, "快捷支付");
		}
		return Reply.html("订单详情", body.toString());
	}

	/** The markets of the request's city (the promotion page picks one). */
	private Reply markets(Request req) {
		List<Map<String, Object>> markets = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> market : req.state().select("markets", "regionId", req.region().get("regionId"))) {
			markets.add(State.pick(market, "marketId", "marketName"));
		}
		return Reply.data(markets);
	}

	/** The pay account (the shop's private key, the payment service's public key); needs a login. */
	private Reply aliAccount(Request req) {
		if (req.user() == null) {
			return Reply.noLogin();
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("alipay.partner", "2088000000000000");
		data.put("alipay.sellerEmail", "pay@shop.example");
		data.put("alipay.key", "");
		data.put("alipay.privateKey", Base64.getEncoder().encodeToString(SHOP_KEY.getPrivate().getEncoded()));
		data.put("alipay.publicKey", Base64.getEncoder().encodeToString(PAY_SERVICE_KEY.getPublic().getEncoded()));
		return Reply.data(data);
	}

	/** The picture sent as "filedata" is kept; the answer is its address as plain text. */
	private Reply uploadImg(Request req) {
		Request.Upload file = req.files.get("filedata");
		if (file == null || file.bytes.length == 0) {
			return Reply.fail("没有图片");
		}
		return Reply.text(HttpConstant.URL + req.state().saveImage(file.bytes));
	}

	/** A return of an order's goods (vo.* fields, orderItemId, imgStr): stored when the order is known and a reason given. */
	private Reply returnGoods(Request req) {
		String orderSn = req.param("vo.relatingOrderSn", "");
		if (req.state().find("orders", "orderId", orderSn) == null) {
			return Reply.fail("订单不存在");
		}
		if (req.param("vo.returnDesc", "").isEmpty() || req.param("vo.returnConsignee", "").isEmpty()) {
			return Reply.fail("请填写退货信息");
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (String name : new String[] { "vo.returnSn", "vo.relatingOrderSn", "orderItemId", "vo.operator", "vo.returnConsignee",
				"vo.returnMobile", "vo.returnTel", "vo.returnReason", "vo.returnDesc", "vo.returnGoodsCount", "vo.communicationLog", "imgStr" }) {
			row.put(name.substring(name.indexOf('.') + 1), req.param(name, ""));
		}
		req.state().table("returns").add(row);
		return Reply.ok("提交成功");
	}

	/** An order show (vo.* fields: the comment, its rank and up to five pictures): stored when the order is known. */
	private Reply sunsingle(Request req) {
		String orderSn = req.param("vo.orderSn", "");
		if (req.state().find("orders", "orderId", orderSn) == null) {
			return Reply.fail("订单不存在");
		}
		if (req.param("vo.content", "").length() < 5) {
			return Reply.fail("评论请最少输入5个字");
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (String name : new String[] { "orderSn", "productGoodsId", "pdtName", "content", "commentRank", "productType", "pdtCode",
				"showPic1", "showPic2", "showPic3", "showPic4", "showPic5", "userId", "nickname" }) {
			row.put(name, req.param("vo." + name, ""));
		}
		req.state().table("ordershows").add(row);
		return Reply.ok("提交成功");
	}

	private static void link(StringBuilder body, String href, String text) {
		body.append("<a href=\"").append(href).append("\">").append(text).append("</a>");
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	private static KeyPair keyPair() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			return generator.generateKeyPair();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
