/*
 * Part of the stand-in for the app's backend (see StandInServer): the interfaces of the city, categories, search, product list, product page and product comments.
 */
package com.hx.o2o.server;

import com.hx.o2o.framework.constant.HttpConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BrowseEndpoints implements Endpoints {

	public void register(StandInServer server) {
		server.on(HttpConstant.GET_SEARCH_PRODUCT_URL, this::search);
		server.on(HttpConstant.PRODUCT_STORAGE_COUNT, this::storageCount);
		server.on(HttpConstant.TROLLEY_GOODS_COUNT, this::trolleyCount);
		server.on(HttpConstant.O2O_CUSTOMER_URL + "cart/add.htm", this::addToCart);
		server.on(HttpConstant.H5_PRODUCT_INTRODUCE, this::productPage);
		server.on(HttpConstant.WARE_COMMENT_URL, this::commentList);
		server.on(HttpConstant.WARE_COMMENT_SUBMIT_URL, this::addComment);
		server.on(HttpConstant.WARE_COMMENT_STATE, this::state);
		server.on(HttpConstant.PRODUCT_DETAIL_URL_2, this::detail);
		server.on(HttpConstant.WARE_LAUD_URL, this::laud);
		server.on(HttpConstant.COLLECTION_USER_URL, this::collectionUsers);
	}

	/**
	 * query.searchWord, query.secondClass, query.thirdClass, query.minPrice, query.maxPrice,
	 * query.orderBy (1 price up, 2 price down, 3 best rated), query.currentPage,
	 * query.onePageCount, APP_REGION_ID -> data: a page of ProductGoodsBriefVo, one per product
	 * of the city's shops (its first goods); with query.shopId, of that shop only.
	 */
	private Reply search(Request req) {
		State state = req.state();
		String second = req.param("query.secondClass", "");
		String third = req.param("query.thirdClass", "");
		double min = req.intParam("query.minPrice", 0);
		double max = req.intParam("query.maxPrice", Integer.MAX_VALUE);
		String shopId = req.param("query.shopId", "");
		List<Map<String, Object>> shops = shopId.isEmpty() ? StartEndpoints.shops(state, req.region()) : state.select("shops", "shopId", shopId);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> product : StartEndpoints.products(state, shops, req.param("query.searchWord", ""))) {
			Map<String, Object> goods = firstGoods(product);
			double price = State.num(goods.get("referencePrice"));
			if ((second.isEmpty() || second.equals(State.str(StartEndpoints.parent(state, product.get("categoryId")))))
					&& (third.isEmpty() || third.equals(State.str(product.get("categoryId")))) && price >= min && price <= max) {
				Map<String, Object> vo = State.pick(product, "pdtName", "goodsImgUrl", "type");
				vo.put("productGoodsId", goods.get("productGoodsId"));
				vo.put("referencePrice", price);
				vo.put("rank", rank(state, product.get("productId")));
				rows.add(vo);
			}
		}
		String orderBy = req.param("query.orderBy", "");
		final String key = "3".equals(orderBy) ? "rank" : "referencePrice";
		Comparator<Map<String, Object>> order = new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Double.compare(State.num(a.get(key)), State.num(b.get(key)));
			}
		};
		if ("1".equals(orderBy)) {
			Collections.sort(rows, order);
		} else if ("2".equals(orderBy) || "3".equals(orderBy)) {
			Collections.sort(rows, Collections.reverseOrder(order));
		}
		for (Map<String, Object> row : rows) {
			row.remove("rank");
		}
		return Reply.page(req, rows);
	}

	/** goodsId (a productGoodsId) -> data: ProductDetailInfo, its stock and sales in "pg". */
	private Reply storageCount(Request req) {
		Map<String, Object> goods = StartEndpoints.goods(req.state(), req.param("goodsId", ""));
		if (goods == null) {
			return Reply.fail("商品不存在");
		}
		Map<String, Object> pg = new LinkedHashMap<String, Object>();
		pg.put("qtyCnt", (int) State.num(goods.get("storage")));
		pg.put("salesCnt", (int) State.num(goods.get("sales")));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("pg", pg);
		return Reply.data(data);
	}

	/** The session's cart -> data: the number of kinds of goods in it (0 without a login). */
	private Reply trolleyCount(Request req) {
		Map<String, Object> user = req.user();
		return Reply.data(user == null ? 0 : req.state().select("cart", "userId", user.get("userId")).size());
	}

	/**
	 * What the product page's script calls to add its goods: productGoodsId, count (1) with the
	 * session -> the cart row is added or its count raised.
	 */
	private Reply addToCart(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		State state = req.state();
		Map<String, Object> goods = StartEndpoints.goods(state, req.param("productGoodsId", ""));
		if (goods == null) {
			return Reply.fail("商品不存在");
		}
		int count = Math.max(1, req.intParam("count", 1));
		for (Map<String, Object> row : state.select("cart", "userId", user.get("userId"))) {
			if (State.same(row.get("productGoodsId"), goods.get("productGoodsId"))) {
				row.put("count", (int) State.num(row.get("count")) + count);
				return Reply.ok("已加入购物车");
			}
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("userId", user.get("userId"));
		row.put("productGoodsId", goods.get("productGoodsId"));
		row.put("count", count);
		state.table("cart").add(row);
		return Reply.ok("已加入购物车");
	}

	/**
	 * The product page (goodsId): name, goods and price; its addGoodsToCart() posts to cart/add.htm
	 * and then opens apk://native.continueshop, which the app handles.
	 */
	private Reply productPage(Request req) {
		Map<String, Object> goods = StartEndpoints.goods(req.state(), req.param("goodsId", ""));
		if (goods == null) {
			return Reply.html("商品", "<p>商品不存在</p>");
		}
		Object id = goods.get("productGoodsId");
		return Reply.html(State.str(goods.get("pdtName")), "<h1>" + goods.get("pdtName") + "</h1><p>" + goods.get("goodsName")
				+ " ¥" + goods.get("referencePrice") + "</p><script>function addGoodsToCart(){var x=new XMLHttpRequest();"
				+ "x.open('GET','" + HttpConstant.O2O_CUSTOMER_URL + "cart/add.htm?productGoodsId=" + id + "');"
				+ "x.onload=function(){location.href='apk://native.continueshop?status=1';};x.send();}</script>");
	}

	/** productGoodsId, currentPage, onePageCount -> data: a page of ProductCommentBriefVo, newest first. */
	private Reply commentList(Request req) {
		State state = req.state();
		Map<String, Object> goods = StartEndpoints.goods(state, req.param("productGoodsId", ""));
		if (goods == null) {
			return Reply.fail("商品不存在");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : comments(state, goods.get("productId"))) {
			rows.add(commentVo(state, c));
		}
		Collections.reverse(rows);
		return Reply.page(req, rows);
	}

	/**
	 * comment.productGoodsId, comment.content, comment.commentRank (or the three counts of the new
	 * form: qualityCount, serviceCount, describeCount), comment.commentUrl (names joined by ",")
	 * with the session -> stored; one comment a user per product.
	 */
	private Reply addComment(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		State state = req.state();
		Map<String, Object> goods = StartEndpoints.goods(state, req.param("comment.productGoodsId", ""));
		if (goods == null) {
			return Reply.fail("商品不存在");
		}
		String content = req.param("comment.content", "").trim();
		if (content.isEmpty()) {
			return Reply.fail("评论内容不能为空");
		}
		if (commentOf(state, user, goods.get("productId")) != null) {
			return Reply.fail("您已评论过该商品");
		}
		int rank = req.intParam("comment.commentRank", 0);
		if (rank == 0) {
			rank = Math.round((req.intParam("comment.qualityCount", 5) + req.intParam("comment.serviceCount", 5)
					+ req.intParam("comment.describeCount", 5)) / 3f);
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("commentId", state.nextId());
		row.put("commentType", "goods");
		row.put("objectId", goods.get("productId"));
		row.put("userId", user.get("userId"));
		row.put("content", content);
		row.put("commentRank", Math.max(1, Math.min(5, rank)));
		row.put("createDate", System.currentTimeMillis());
		String imgs = req.param("comment.commentUrl", "");
		if (!imgs.isEmpty()) {
			row.put("imgUrl", new ArrayList<String>(Arrays.asList(imgs.split(","))));
		}
		state.table("comments").add(row);
		return Reply.ok("评论成功");
	}

	/**
	 * goodsId (a productGoodsId), type "comment" or "attention" with the session -> message
	 * "isComment" or "noComment", "isAttention" or "noAttention".
	 */
	private Reply state(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		Map<String, Object> goods = StartEndpoints.goods(req.state(), req.param("goodsId", ""));
		if ("attention".equals(req.param("type", ""))) {
			boolean followed = goods != null && collectionOf(req.state(), user, goods.get("productId")) != null;
			return Reply.ok(followed ? "isAttention" : "noAttention");
		}
		boolean done = goods != null && commentOf(req.state(), user, goods.get("productId")) != null;
		return Reply.ok(done ? "isComment" : "noComment");
	}

	/**
	 * productGoodsId -> data: ProductGoodsAllInfoBriefVo: the goods (pg), its images, attributes, shop,
	 * the shop's other products, similar products of the city, the newest comments and, in
	 * otherData, the users who collected it and the comment count.
	 */
	private Reply detail(Request req) {
		State state = req.state();
		Map<String, Object> goods = StartEndpoints.goods(state, req.param("productGoodsId", ""));
		if (goods == null) {
			return Reply.fail("商品不存在");
		}
		Object productId = goods.get("productId");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("pg", State.pick(goods, "productGoodsId", "productId", "shopId", "categoryId", "pdtName", "goodsImgUrl", "referencePrice", "isBargain"));
		data.put("otherImgUrl", Collections.singletonList(goods.get("goodsImgUrl")));
		Map<String, Object> attr = new LinkedHashMap<String, Object>();
		attr.put("attrName", "规格");
		attr.put("attrValue", goods.get("goodsName"));
		data.put("pgaList", Collections.singletonList(attr));
		Map<String, Object> shop = state.find("shops", "shopId", goods.get("shopId"));
		if (shop != null) {
			Map<String, Object> info = State.pick(shop, "shopId", "shopName", "logoImgUrl", "slogan", "marketName",
					"marketAddress", "areaName", "areaDesc", "houseNo");
			info.put("commentRank", (int) State.num(shop.get("commentRank")));
			data.put("shopBriefInfo", info);
		}
		List<Map<String, Object>> self = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> product : state.select("products", "shopId", goods.get("shopId"))) {
			if (!State.same(product.get("productId"), productId)) {
				self.add(brief(product));
			}
		}
		data.put("selfPgbList", self);
		List<Map<String, Object>> similar = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> product : StartEndpoints.products(state, StartEndpoints.shops(state, req.region()), "")) {
			if (State.same(product.get("categoryId"), goods.get("categoryId")) && !State.same(product.get("productId"), productId)) {
				similar.add(brief(product));
			}
		}
		data.put("similarGoodsList", similar);
		List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : comments(state, productId)) {
			comments.add(0, commentVo(state, c));
		}
		data.put("pcbList", comments.subList(0, Math.min(3, comments.size())));
		Map<String, Object> other = new LinkedHashMap<String, Object>();
		other.put("goodsAttentionList", followers(state, productId));
		other.put("commentCount", comments.size());
		data.put("otherData", other);
		return Reply.data(data);
	}

	/**
	 * attention.productGoodsId, attention.status ("0" not yet collected: collect; "1": cancel) with the
	 * session -> the row of goodsCollections (userId, productId) is added or removed.
	 */
	private Reply laud(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		State state = req.state();
		Map<String, Object> goods = StartEndpoints.goods(state, req.param("attention.productGoodsId", ""));
		if (goods == null) {
			return Reply.fail("商品不存在");
		}
		Map<String, Object> row = collectionOf(state, user, goods.get("productId"));
		if ("1".equals(req.param("attention.status", ""))) {
			state.table("goodsCollections").remove(row);
			return Reply.ok("已取消关注");
		}
		if (row == null) {
			row = new LinkedHashMap<String, Object>();
			row.put("userId", user.get("userId"));
			row.put("productId", goods.get("productId"));
			row.put("updateDate", System.currentTimeMillis());
			state.table("goodsCollections").add(row);
		}
		return Reply.ok("关注成功");
	}

	/** productGoodsId, currentPage, onePageCount -> data: a page of ProductAttentionSimpleVo, newest first. */
	private Reply collectionUsers(Request req) {
		Map<String, Object> goods = StartEndpoints.goods(req.state(), req.param("productGoodsId", ""));
		if (goods == null) {
			return Reply.fail("商品不存在");
		}
		return Reply.page(req, followers(req.state(), goods.get("productId")));
	}

	/** The users who collected a product, newest first, as ProductAttentionSimpleVo. */
	private static List<Map<String, Object>> followers(State state, Object productId) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : state.select("goodsCollections", "productId", productId)) {
			Map<String, Object> u = state.find("users", "userId", row.get("userId"));
			if (u != null) {
				Map<String, Object> vo = State.pick(u, "nickname", "mobilephone", "imgUrl");
				vo.put("update_date", row.get("updateDate"));
				rows.add(0, vo);
			}
		}
		return rows;
	}

	private static Map<String, Object> collectionOf(State state, Map<String, Object> user, Object productId) {
		for (Map<String, Object> row : state.select("goodsCollections", "userId", user.get("userId"))) {
			if (State.same(row.get("productId"), productId)) {
				return row;
			}
		}
		return null;
	}

	/** A product as ProductGoodsBriefVo (its first goods). */
	private static Map<String, Object> brief(Map<String, Object> product) {
		Map<String, Object> goods = firstGoods(product);
		Map<String, Object> vo = State.pick(product, "pdtName", "goodsImgUrl", "type");
		vo.put("productGoodsId", goods.get("productGoodsId"));
		vo.put("referencePrice", goods.get("referencePrice"));
		return vo;
	}

	/** A stored comment as ProductCommentBriefVo, with its author's name and head image. */
	private static Map<String, Object> commentVo(State state, Map<String, Object> c) {
		Map<String, Object> vo = State.pick(c, "content", "commentRank", "createDate", "imgUrl");
		Map<String, Object> author = state.find("users", "userId", c.get("userId"));
		if (author != null) {
			vo.put("nickname", author.get("nickname"));
			vo.put("userHeadImgUrl", author.get("imgUrl"));
		}
		return vo;
	}

	private static List<Map<String, Object>> comments(State state, Object productId) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : state.select("comments", "commentType", "goods")) {
			if (State.same(c.get("objectId"), productId)) {
				rows.add(c);
			}
		}
		return rows;
	}

	private static Map<String, Object> commentOf(State state, Map<String, Object> user, Object productId) {
		for (Map<String, Object> c : comments(state, productId)) {
			if (State.same(c.get("userId"), user.get("userId"))) {
				return c;
			}
		}
		return null;
	}

	/** The average comment rank of a product (0 without comments). */
	private static double rank(State state, Object productId) {
		double sum = 0;
		List<Map<String, Object>> rows = comments(state, productId);
		for (Map<String, Object> c : rows) {
			sum += State.num(c.get("commentRank"));
		}
		return rows.isEmpty() ? 0 : sum / rows.size();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> firstGoods(Map<String, Object> product) {
		return ((List<Map<String, Object>>) product.get("goods")).get(0);
	}
}
