/*
 * Part of the stand-in for the app's backend (see StandInServer): the interfaces of the mine tab, wallet, bonuses, my collections, my comments and liked scenes.
 */
package com.hx.o2o.server;

import com.hx.o2o.framework.constant.HttpConstant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineEndpoints implements Endpoints {

	public void register(StandInServer server) {
		server.on(HttpConstant.MY_ACCOUNT_URL, this::account);
		server.on(HttpConstant.MY_BONUS_URL, this::bonusList);
		server.on(HttpConstant.Liked_PHOTO_URL, this::likedList);
		server.on(HttpConstant.MY_COLLECTION_SHOP_URL, this::collectedShops);
		server.on(HttpConstant.MY_COLLECTION_PRODUCT_URL, this::collectedGoods);
		server.on(HttpConstant.MY_COMMENT_SHOP_URL, req -> comments(req, "shop", "shops", "shopId", "shopName"));
		server.on(HttpConstant.MY_COMMENT_GOOD_URL, req -> comments(req, "goods", "products", "productId", "pdtName"));
		server.on(HttpConstant.MY_COMMENT_SCENE_URL, req -> comments(req, "photo", "photos", "photoId", "photoName"));
	}

	/** The session -> data: credit, availableBonus (the unused bonuses' sum), availableAmount. */
	private Reply account(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		double bonus = 0;
		for (Map<String, Object> b : bonuses(req.state(), user, 1)) {
			bonus += State.num(b.get("amount"));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("credit", (int) State.num(user.get("credit")));
		data.put("availableBonus", bonus);
		data.put("availableAmount", State.num(user.get("availableAmount")));
		return Reply.data(data);
	}

	/**
	 * blonsUseState (the tab: 0 unused, 1 used, 2 expired), page -> data: a page of UserBonusVo.
	 * The stored state follows UserBonusVo (1 unused, 2 used, 3 expired), hence the + 1.
	 */
	private Reply bonusList(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		int tab = req.intParam("blonsUseState", 0);
		return Reply.page(req, bonuses(req.state(), user, tab + 1));
	}

	private static List<Map<String, Object>> bonuses(State state, Map<String, Object> user, int useState) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> b : state.select("bonuses", "userId", user.get("userId"))) {
			if (State.same(b.get("blonsUseState"), useState)) {
				rows.add(b);
			}
		}
		return rows;
	}

	/** page with the session -> data: a page of the photos (PhotosVo) the user lauded, latest first. */
	private Reply likedList(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		State state = req.state();
		List<Map<String, Object>> photos = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> laud : state.select("photoLauds", "userId", user.get("userId"))) {
			Map<String, Object> photo = state.find("photos", "photoId", laud.get("photoId"));
			if (photo != null) {
				photos.add(0, PhotoEndpoints.photo(state, photo));
			}
		}
		return Reply.page(req, photos);
	}

	/** The H5 page of the shops the user follows. */
	private Reply collectedShops(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.html("我的收藏", "<p>请先登录</p>");
		}
		StringBuilder body = new StringBuilder("<ul>");
		for (Map<String, Object> row : req.state().select("shopAttentions", "userId", user.get("userId"))) {
			Map<String, Object> shop = req.state().find("shops", "shopId", row.get("shopId"));
			if (shop != null) {
				body.append("<li>").append(shop.get("shopName")).append("</li>");
			}
		}
		return Reply.html("我的收藏", body.append("</ul>").toString());
	}

	/** The H5 page of the goods the user collected (table goodsCollections: userId, productId). */
	private Reply collectedGoods(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.html("我的收藏", "<p>请先登录</p>");
		}
		StringBuilder body = new StringBuilder("<ul>");
		for (Map<String, Object> row : req.state().select("goodsCollections", "userId", user.get("userId"))) {
			Map<String, Object> product = req.state().find("products", "productId", row.get("productId"));
			if (product != null) {
				body.append("<li>").append(product.get("pdtName")).append("</li>");
			}
		}
		return Reply.html("我的收藏", body.append("</ul>").toString());
	}

	/** The H5 page of the user's comments of one kind (shop, goods, photo), each with what it comments. */
	private Reply comments(Request req, String type, String table, String key, String name) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.html("我的评论", "<p>请先登录</p>");
		}
		StringBuilder body = new StringBuilder("<ul>");
		for (Map<String, Object> row : req.state().select("comments", "userId", user.get("userId"))) {
			if (type.equals(row.get("commentType"))) {
				Map<String, Object> object = req.state().find(table, key, row.get("objectId"));
				body.append("<li>").append(object == null ? "" : object.get(name)).append(": ").append(row.get("content")).append("</li>");
			}
		}
		return Reply.html("我的评论", body.append("</ul>").toString());
	}
}
