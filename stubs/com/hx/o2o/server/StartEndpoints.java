/*
 * Part of the stand-in for the app's backend (see StandInServer): what the app asks when it
 * starts and when its four tabs open: the city for the located city name, the city list, the
 * crash log upload, the home page, the category tab (banner, brands and categories, class
 * filter), the cart page and the profile the mine tab shows.
 */
package com.hx.o2o.server;

import com.hx.o2o.framework.constant.HttpConstant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StartEndpoints implements Endpoints {

	public void register(StandInServer server) {
		server.on(HttpConstant.DEFAULT_CITY, this::defaultCity);
		server.on(HttpConstant.CITY, this::cityList);
		server.on(HttpConstant.COMMIT_LOG_URL, this::commitLog);
		server.on(HttpConstant.MAINURL, this::home);
		server.on(HttpConstant.NAV_PHOTO, this::navPhoto);
		server.on(HttpConstant.MALL_INFO, this::mallInfo);
		server.on(HttpConstant.PDT_CLASS, this::classList);
		server.on(HttpConstant.H5_TROLLEY_URL, this::trolley);
		server.on(HttpConstant.PERSONAL_PROFILE_URL, this::profile);
	}

	/** regionName (the located city) -> data: that SystemRegion, else the default city. */
	private Reply defaultCity(Request req) {
		String name = cityName(req.param("regionName", ""));
		for (Map<String, Object> region : req.state().table("regions")) {
			if (!name.isEmpty() && name.equals(cityName(State.str(region.get("regionName"))))) {
				return Reply.data(city(region));
			}
		}
		return Reply.data(city(req.state().defaultRegion()));
	}

	/** regionIndex (initial letter, empty for all) -> data: SystemRegionLocationVo. */
	private Reply cityList(Request req) {
		String index = req.param("regionIndex", "");
		List<Map<String, Object>> cities = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> region : req.state().table("regions")) {
			if (index.isEmpty() || index.equalsIgnoreCase(State.str(region.get("regionIndex")))) {
				cities.add(city(region));
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("defaultCity", city(req.state().defaultRegion()));
		data.put("citylist", cities);
		return Reply.data(data);
	}

	/** type, log -> the text "success" once the log is stored. */
	private Reply commitLog(Request req) {
		String log = req.param("log", "");
		if (log.isEmpty()) {
			return Reply.text("fail");
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("type", req.param("type", ""));
		row.put("log", log);
		row.put("time", System.currentTimeMillis());
		req.state().table("logs").add(row);
		return Reply.text("success");
	}

	/** The home page: the shops of the default city, and whom it greets. */
	private Reply home(Request req) {
		Map<String, Object> user = req.user();
		StringBuilder body = new StringBuilder("<h1>").append(user == null ? "欢迎" : "欢迎, " + user.get("nickname")).append("</h1><ul>");
		for (Map<String, Object> shop : shops(req.state(), req.region())) {
			body.append("<li><a href=\"").append(HttpConstant.SHOP_SHARE_URL.replace("{shopId}", State.str(shop.get("shopId"))))
					.append("\">").append(shop.get("shopName")).append("</a></li>");
		}
		return Reply.html("首页", body.append("</ul>").toString());
	}

	/** usedType, APP_REGION_ID -> data: the banners (SystemAdvertConfig) of that use for the city. */
	private Reply navPhoto(Request req) {
		String usedType = req.param("usedType", "mall");
		Object regionId = req.region().get("regionId");
		List<Map<String, Object>> adverts = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> advert : req.state().select("adverts", "usedType", usedType)) {
			if (advert.get("regionId") == null || State.same(advert.get("regionId"), regionId)) {
				Map<String, Object> a = State.pick(advert, "advertTitle", "advertImgUrl", "clickUrl");
				String click = State.str(advert.get("clickUrl"));
				a.put("clickUrl", click.startsWith("/") ? HttpConstant.SERVER + click : click);
				adverts.add(a);
			}
		}
		return Reply.data(adverts);
	}

	/**
	 * APP_REGION_ID, currentPage, onePageCount -> data: MallInfoVo, the city's brand shops (one
	 * page) and the categories that have goods in its shops.
	 */
	private Reply mallInfo(Request req) {
		State state = req.state();
		List<Map<String, Object>> shops = shops(state, req.region());
		List<Map<String, Object>> brands = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> shop : shops) {
			if (Boolean.TRUE.equals(shop.get("brand"))) {
				brands.add(State.pick(shop, "shopId", "brandLogoUrl"));
			}
		}
		Set<String> classes = new HashSet<String>();
		for (Map<String, Object> product : products(state, shops, "")) {
			classes.add(State.str(parent(state, product.get("categoryId"))));
		}
		List<Map<String, Object>> categoryVos = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> top : state.select("categories", "parentId", 0)) {
			List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> child : state.select("categories", "parentId", top.get("categoryId"))) {
				if (classes.contains(State.str(child.get("categoryId")))) {
					children.add(State.pick(child, "categoryId", "categoryName", "imgUrl"));
				}
			}
			if (!children.isEmpty()) {
				Map<String, Object> vo = State.pick(top, "categoryId", "categoryName", "imgUrl");
				vo.put("childCategory", children);
				categoryVos.add(vo);
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("brandRecommendVo", Reply.slice(req, brands));
		data.put("categoryVos", categoryVos);
		return Reply.data(data);
	}

	/**
	 * query.searchWord, query.secondClass, APP_REGION_ID -> data: the classes (MapVo: keyInt,
	 * valueStr, sonlist) of the city's goods that match, second level with their third level.
	 */
	private Reply classList(Request req) {
		State state = req.state();
		String secondClass = req.param("query.secondClass", "");
		Set<String> found = new HashSet<String>();
		for (Map<String, Object> product : products(state, shops(state, req.region()), req.param("query.searchWord", ""))) {
			String second = State.str(parent(state, product.get("categoryId")));
			if (secondClass.isEmpty() || secondClass.equals(second)) {
				found.add(second);
				found.add(State.str(product.get("categoryId")));
			}
		}
		List<Map<String, Object>> classes = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> category : state.table("categories")) {
			if (found.contains(State.str(category.get("categoryId"))) && !found.contains(State.str(category.get("parentId")))) {
				Map<String, Object> mv = mapVo(category);
				List<Map<String, Object>> sons = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> son : state.select("categories", "parentId", category.get("categoryId"))) {
					if (found.contains(State.str(son.get("categoryId")))) {
						sons.add(mapVo(son));
					}
				}
				mv.put("sonlist", sons);
				classes.add(mv);
			}
		}
		return Reply.data(classes);
	}

	/** The cart page: the goods in the session's cart, or a link to log in. */
	private Reply trolley(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.html("购物车", "<a href=\"" + HttpConstant.O2O_CUSTOMER_URL + "user/login.htm\">登录</a>");
		}
		StringBuilder body = new StringBuilder("<ul>");
		double total = 0;
		for (Map<String, Object> row : req.state().select("cart", "userId", user.get("userId"))) {
			Map<String, Object> goods = goods(req.state(), row.get("productGoodsId"));
			if (goods != null) {
				double price = State.num(goods.get("referencePrice")) * State.num(row.get("count"));
				total += price;
				body.append("<li>").append(goods.get("pdtName")).append(' ').append(goods.get("goodsName"))
						.append(" x").append(row.get("count")).append(" ¥").append(price).append("</li>");
			}
		}
		return Reply.html("购物车", body.append("</ul><p>合计 ¥").append(total).append("</p>").toString());
	}

	/**
	 * The session's user -> data: balances, order counts by state and "UserInfo" (nickname, gender,
	 * mobilephone, imgUrl); no_login without a session.
	 */
	private Reply profile(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		State state = req.state();
		Object userId = user.get("userId");
		double bonus = 0;
		for (Map<String, Object> b : state.select("bonuses", "userId", userId)) {
			if (State.same(b.get("blonsUseState"), 1)) {
				bonus += State.num(b.get("amount"));
			}
		}
		int[] orders = new int[4];
		for (Map<String, Object> order : state.select("orders", "userId", userId)) {
			int status = (int) State.num(order.get("orderStatus"));
			if (status >= 1 && status <= 3) {
				orders[status]++;
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("availableAmount", State.num(user.get("availableAmount")));
		data.put("availableBonus", bonus);
		data.put("availableCoupon", State.num(user.get("availableCoupon")));
		data.put("loadOrderCount", orders[1]);
		data.put("shipOrderCount", orders[2]);
		data.put("uncommentorderInfo", orders[3]);
		data.put("commentCount", state.select("comments", "userId", userId).size());
		data.put("signCount", (int) State.num(user.get("signCount")));
		data.put("photoCount", state.select("photos", "userId", userId).size());
		data.put("UserInfo", State.pick(user, "nickname", "gender", "mobilephone", "imgUrl"));
		return Reply.data(data);
	}

	private static Map<String, Object> city(Map<String, Object> region) {
		return State.pick(region, "regionId", "regionName");
	}

	/** A city name without its "市". */
	private static String cityName(String name) {
		return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
	}

	private static Map<String, Object> mapVo(Map<String, Object> category) {
		Map<String, Object> mv = new LinkedHashMap<String, Object>();
		mv.put("keyInt", category.get("categoryId"));
		mv.put("valueStr", category.get("categoryName"));
		return mv;
	}

	/** The shops of a city. */
	static List<Map<String, Object>> shops(State state, Map<String, Object> region) {
		return state.select("shops", "regionId", region.get("regionId"));
	}

	/** The products of the shops whose name contains the word (empty for all). */
	static List<Map<String, Object>> products(State state, List<Map<String, Object>> shops, String word) {
		List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> shop : shops) {
			for (Map<String, Object> product : state.select("products", "shopId", shop.get("shopId"))) {
				if (State.str(product.get("pdtName")).contains(word)) {
					products.add(product);
				}
			}
		}
		return products;
	}

	/** The parent category id of a category. */
	static Object parent(State state, Object categoryId) {
		Map<String, Object> category = state.find("categories", "categoryId", categoryId);
		return category == null ? null : category.get("parentId");
	}

	/** A goods (one kind of a product) with its product's fields, by productGoodsId; or null. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> goods(State state, Object productGoodsId) {
		for (Map<String, Object> product : state.table("products")) {
			for (Map<String, Object> goods : (List<Map<String, Object>>) product.get("goods")) {
				if (State.same(goods.get("productGoodsId"), productGoodsId)) {
					Map<String, Object> g = new LinkedHashMap<String, Object>(product);
					g.putAll(goods);
					return g;
				}
			}
		}
		return null;
	}
}
