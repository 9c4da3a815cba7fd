/*
 * Part of the stand-in for the app's backend (see StandInServer): the interfaces of the shop page, shop lists, shop comments and check-in.
 */
package com.hx.o2o.server;

import com.hx.o2o.framework.constant.HttpConstant;

import org.codehaus.jackson.map.ObjectMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopEndpoints implements Endpoints {

	public void register(StandInServer server) {
		server.on(HttpConstant.SHOP_HOME_URL, this::home);
		server.on(HttpConstant.SHOP_ATTENTION_URL, this::attention);
		server.on(HttpConstant.SHOP_ERROR_ADD_URL, this::addError);
		server.on(HttpConstant.SHOP_COMMENT_LIST_URL, this::commentList);
		server.on(HttpConstant.SHOP_COMMENT_URL, this::addComment);
		server.on(HttpConstant.SHOP_COMMENT_STATE, this::state);
		server.on(HttpConstant.SHOP_CHECKIN_URL, this::checkIn);
		server.on(HttpConstant.GET_EMLOYEE_URL, this::employees);
		server.on(HttpConstant.GET_SHOP_BOUNES, this::receiveBonus);
		server.on(HttpConstant.SHOP_PROMOTE_URL, this::promotion);
	}

	/**
	 * shopId -> data: ShopAllInfoBriefVo (the shop, its goods, photos, comments, bonuses,
	 * promotions as [promotionId, title] in shopGiftList, otherInfo).
	 */
	private Reply home(Request req) {
		State state = req.state();
		Map<String, Object> shop = state.find("shops", "shopId", req.param("shopId", ""));
		if (shop == null) {
			return Reply.fail("店铺不存在");
		}
		Object shopId = shop.get("shopId");
		Map<String, Object> sibVo = State.pick(shop, "shopId", "shopName", "logoImgUrl", "slogan", "marketName",
				"marketAddress", "areaName", "areaDesc", "houseNo");
		sibVo.put("commentRank", (int) State.num(shop.get("commentRank")));
		List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> product : state.select("products", "shopId", shopId)) {
			goods.add(goods(product));
		}
		List<Map<String, Object>> photos = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> photo : state.select("photos", "albumType", "shop")) {
			if (State.same(photo.get("shopId"), shopId)) {
				photos.add(PhotoEndpoints.photo(state, photo));
			}
		}
		List<Map<String, Object>> bonuses = new ArrayList<Map<String, Object>>();
		List<Object> lots = new ArrayList<Object>();
		for (Map<String, Object> bonus : state.select("bonuses", "shopId", shopId)) {
			if (!lots.contains(bonus.get("lotCode"))) {
				lots.add(bonus.get("lotCode"));
				bonuses.add(State.pick(bonus, "amount", "instructions", "lotCode"));
			}
		}
		List<Map<String, Object>> comments = comments(state, shopId);
		List<String[]> gifts = new ArrayList<String[]>();
		for (Map<String, Object> p : state.select("shopPromotions", "shopId", shopId)) {
			gifts.add(new String[] { State.str(p.get("promotionId")), State.str(p.get("title")) });
		}
		Map<String, Object> user = req.user();
		Map<String, Object> other = new LinkedHashMap<String, Object>();
		other.put("blackgroundUrl", "shop/" + shopId + "/background");
		other.put("shopStatus", 1);
		other.put("pgCount", goods.size());
		other.put("piCount", photos.size());
		other.put("scCount", comments.size());
		other.put("attentionStatus", user != null && attention(state, user, shopId) != null ? 0 : 1);
		other.put("userSignStatus", user != null && checkInOf(state, user, shopId) != null ? 1 : 0);
		other.put("signCount", state.select("shopCheckIns", "shopId", shopId).size());
		other.put("mkPX", shop.get("longitude"));
		other.put("mkPY", shop.get("latitude"));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("sibVo", sibVo);
		data.put("selfPgList", goods.subList(0, Math.min(4, goods.size())));
		data.put("selfPvList", photos.subList(0, Math.min(4, photos.size())));
		data.put("scList", comments.subList(0, Math.min(3, comments.size())));
		data.put("shopBonusList", bonuses);
		data.put("shopGiftList", gifts);
		data.put("otherInfo", other);
		return Reply.data(data);
	}

	/** A product as ProductGoodsBriefVo: its first goods' id and price. */
	static Map<String, Object> goods(Map<String, Object> product) {
		Map<String, Object> g = State.pick(product, "pdtName", "goodsImgUrl", "type");
		List<?> list = (List<?>) product.get("goods");
		if (list != null && !list.isEmpty()) {
			@SuppressWarnings("unchecked")
			Map<String, Object> first = (Map<String, Object>) list.get(0);
			g.put("productGoodsId", first.get("productGoodsId"));
			g.put("referencePrice", first.get("referencePrice"));
		}
		return g;
	}

	/** shopId, status ("0" collect, "1" drop) with the session -> the message of what was done. */
	private Reply attention(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		State state = req.state();
		Map<String, Object> shop = state.find("shops", "shopId", req.param("shopId", ""));
		if (shop == null) {
			return Reply.fail("店铺不存在");
		}
		Map<String, Object> row = attention(state, user, shop.get("shopId"));
		if ("1".equals(req.param("status"))) {
			state.table("shopAttentions").remove(row);
			return Reply.ok("已取消关注");
		}
		if (row == null) {
			row = new LinkedHashMap<String, Object>();
			row.put("userId", user.get("userId"));
			row.put("shopId", shop.get("shopId"));
			row.put("createDate", System.currentTimeMillis());
			state.table("shopAttentions").add(row);
		}
		return Reply.ok("关注成功");
	}

	private static Map<String, Object> attention(State state, Map<String, Object> user, Object shopId) {
		for (Map<String, Object> row : state.select("shopAttentions", "userId", user.get("userId"))) {
			if (State.same(row.get("shopId"), shopId)) {
				return row;
			}
		}
		return null;
	}

	/** shopId, codeValueCode, errDesc with the session -> the report is stored. */
	private Reply addError(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		Map<String, Object> shop = req.state().find("shops", "shopId", req.param("shopId", ""));
		if (shop == null) {
			return Reply.fail("店铺不存在");
		}
		if (req.param("codeValueCode", "").isEmpty()) {
			return Reply.fail("请选择错误类型");
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("userId", user.get("userId"));
		row.put("shopId", shop.get("shopId"));
		row.put("codeValueCode", req.param("codeValueCode"));
		row.put("errDesc", req.param("errDesc", ""));
		row.put("createDate", System.currentTimeMillis());
		req.state().table("shopErrors").add(row);
		return Reply.ok("提交成功");
	}

	/** shopId, currentPage, onePageCount -> data: a page of ShopCommentBriefVo, newest first. */
	private Reply commentList(Request req) {
		Map<String, Object> shop = req.state().find("shops", "shopId", req.param("shopId", ""));
		if (shop == null) {
			return Reply.fail("店铺不存在");
		}
		return Reply.page(req, comments(req.state(), shop.get("shopId")));
	}

	/** The shop's comments as ShopCommentBriefVo, newest first. */
	private static List<Map<String, Object>> comments(State state, Object shopId) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : state.select("comments", "commentType", "shop")) {
			if (State.same(c.get("objectId"), shopId)) {
				Map<String, Object> vo = State.pick(c, "content", "commentRank", "createDate", "imgUrl");
				Map<String, Object> author = state.find("users", "userId", c.get("userId"));
				if (author != null) {
					vo.put("nickname", author.get("nickname"));
					vo.put("userHeadImgUrl", author.get("imgUrl"));
				}
				rows.add(vo);
			}
		}
		Collections.reverse(rows);
		return rows;
	}

	/** shopId, commentRank (1-5), content, imgUrl (names joined by ",") with the session -> stored. */
	private Reply addComment(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		State state = req.state();
		Map<String, Object> shop = state.find("shops", "shopId", req.param("shopId", ""));
		if (shop == null) {
			return Reply.fail("店铺不存在");
		}
		String content = req.param("content", "").trim();
		if (content.isEmpty()) {
			return Reply.fail("评论内容不能为空");
		}
		if (commentOf(state, user, shop.get("shopId")) != null) {
			return Reply.fail("您已评论过该店铺");
		}
		int rank = Math.max(1, Math.min(5, req.intParam("commentRank", 5)));
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("commentId", state.nextId());
		row.put("commentType", "shop");
		row.put("objectId", shop.get("shopId"));
		row.put("userId", user.get("userId"));
		row.put("content", content);
		row.put("commentRank", rank);
		row.put("createDate", System.currentTimeMillis());
		String imgs = req.param("imgUrl", "");
		if (!imgs.isEmpty()) {
			row.put("imgUrl", new ArrayList<String>(Arrays.asList(imgs.split(","))));
		}
		state.table("comments").add(row);
		return Reply.ok("评论成功");
	}

	private static Map<String, Object> commentOf(State state, Map<String, Object> user, Object shopId) {
		for (Map<String, Object> c : state.select("comments", "commentType", "shop")) {
			if (State.same(c.get("objectId"), shopId) && State.same(c.get("userId"), user.get("userId"))) {
				return c;
			}
		}
		return null;
	}

	/**
	 * shopId, type ("comment" or "attention") with the session -> message "isComment" /
	 * "isAttention" when the user has done it, else "noComment" / "noAttention".
	 */
	private Reply state(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		Object shopId = req.param("shopId", "");
		if ("attention".equals(req.param("type"))) {
			return Reply.ok(attention(req.state(), user, shopId) != null ? "isAttention" : "noAttention");
		}
		return Reply.ok(commentOf(req.state(), user, shopId) != null ? "isComment" : "noComment");
	}

	/** The check-in page: shopId with the session checks the user in (once) and lists who checked in. */
	private Reply checkIn(Request req) {
		State state = req.state();
		Map<String, Object> shop = state.find("shops", "shopId", req.param("shopId", ""));
		if (shop == null) {
			return Reply.html("签到", "<p>店铺不存在</p>");
		}
		Object shopId = shop.get("shopId");
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.html("签到", "<p>请先登录</p>");
		}
		if (checkInOf(state, user, shopId) == null) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("userId", user.get("userId"));
			row.put("shopId", shopId);
			row.put("createDate", System.currentTimeMillis());
			state.table("shopCheckIns").add(row);
		}
		List<Map<String, Object>> rows = state.select("shopCheckIns", "shopId", shopId);
		StringBuilder body = new StringBuilder("<h1>").append(shop.get("shopName")).append("</h1><p id=\"count\">")
				.append(rows.size()).append("人已签到</p><ul>");
		for (Map<String, Object> row : rows) {
			Map<String, Object> u = state.find("users", "userId", row.get("userId"));
			body.append("<li>").append(u == null ? "" : u.get("nickname")).append("</li>");
		}
		return Reply.html("签到", body.append("</ul>").toString());
	}

	private static Map<String, Object> checkInOf(State state, Map<String, Object> user, Object shopId) {
		for (Map<String, Object> row : state.select("shopCheckIns", "userId", user.get("userId"))) {
			if (State.same(row.get("shopId"), shopId)) {
				return row;
			}
		}
		return null;
	}

	/**
	 * lotCode with the session -> the user gets a bonus of that lot (once); the app shows the
	 * reply's "comment".
	 */
	private Reply receiveBonus(Request req) throws Exception {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		State state = req.state();
		List<Map<String, Object>> lot = state.select("bonuses", "lotCode", req.param("lotCode", ""));
		if (lot.isEmpty()) {
			return Reply.fail("红包不存在");
		}
		String comment = "您已领取过该红包";
		boolean had = false;
		for (Map<String, Object> b : lot) {
			had |= State.same(b.get("userId"), user.get("userId"));
		}
		if (!had) {
			Map<String, Object> row = new LinkedHashMap<String, Object>(lot.get(0));
			row.put("uName", "B" + state.nextId());
			row.put("userId", user.get("userId"));
			row.put("blonsUseState", 1);
			state.table("bonuses").add(row);
			comment = "领取成功";
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("ok", true);
		reply.put("message", "");
		reply.put("comment", comment);
		return Reply.text(new ObjectMapper().writeValueAsString(reply));
	}

	/** The promotion's page (promotionId): its shop, title and text. */
	private Reply promotion(Request req) {
		Map<String, Object> p = req.state().find("shopPromotions", "promotionId", req.param("promotionId", ""));
		if (p == null) {
			return Reply.html("促销", "<p>活动不存在</p>");
		}
		Map<String, Object> shop = req.state().find("shops", "shopId", p.get("shopId"));
		return Reply.html(State.str(p.get("title")), "<h1>" + p.get("title") + "</h1><p>" + shop.get("shopName")
				+ "</p><p>" + p.get("content") + "</p>");
	}

	/** shopId -> data: the shop's customer service staff (ShopEmployeeVo). */
	private Reply employees(Request req) {
		List<Map<String, Object>> staff = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> e : req.state().select("employees", "shopId", req.param("shopId", ""))) {
			staff.add(State.pick(e, "id", "employeeName", "employeeMobile"));
		}
		return Reply.data(staff);
	}
}
