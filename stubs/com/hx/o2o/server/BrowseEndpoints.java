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
	}

	/**
	 * query.searchWord, query.secondClass, query.thirdClass, query.minPrice, query.maxPrice,
	 * query.orderBy (1 price up, 2 price down, 3 best rated), query.currentPage,
	 * query.onePageCount, APP_REGION_ID -> data: a page of ProductGoodsBriefVo, one per product
	 * of the city's shops (its first goods).
	 */
	private Reply search(Request req) {
		State state = req.state();
		String second = req.param("query.secondClass", "");
		String third = req.param("query.thirdClass", "");
		double min = req.intParam("query.minPrice", 0);
		double max = req.intParam("query.maxPrice", Integer.MAX_VALUE);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> product : StartEndpoints.products(state, StartEndpoints.shops(state, req.region()), req.param("query.searchWord", ""))) {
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
			Map<String, Object> vo = State.pick(c, "content", "commentRank", "createDate", "imgUrl");
			Map<String, Object> author = state.find("users", "userId", c.get("userId"));
			if (author != null) {
				vo.put("nickname", author.get("nickname"));
				vo.put("userHeadImgUrl", author.get("imgUrl"));
			}
			rows.add(vo);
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

	/** goodsId (a productGoodsId), type "comment" with the session -> message "isComment" or "noComment". */
	private Reply state(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		Map<String, Object> goods = StartEndpoints.goods(req.state(), req.param("goodsId", ""));
		boolean done = goods != null && commentOf(req.state(), user, goods.get("productId")) != null;
		return Reply.ok(done ? "isComment" : "noComment");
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
