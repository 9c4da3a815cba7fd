/*
 * Part of the stand-in for the app's backend (see StandInServer): the interfaces of the photo detail, photo comments, photo share and upload.
 */
package com.hx.o2o.server;

import com.hx.o2o.framework.constant.HttpConstant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoEndpoints implements Endpoints {

	public void register(StandInServer server) {
		server.on(HttpConstant.PHOTO_URL, this::list);
		server.on(HttpConstant.SHOP_PHOTO_URL, this::shopDetail);
		server.on(HttpConstant.USER_PHOTO_URL, this::userDetail);
		server.on(HttpConstant.PHOTO_LAUD_URL, this::laud);
		server.on(HttpConstant.DEL_PHOTO_URL, this::unlaudAll);
		server.on(HttpConstant.PHOTO_COMMENT_STATE, this::state);
		server.on(HttpConstant.PHOTO_COMMENT_URL, this::comments);
		server.on(HttpConstant.COMMENT_SUBMIT_URL, this::addComment);
		server.on(HttpConstant.GET_STYLE_URL, this::styles);
		server.on(HttpConstant.GET_SPACE_URL, this::spaces);
		server.on(HttpConstant.UPLOAD_IMAGE, this::upload);
		server.on(HttpConstant.SUBMIT_PHOTOS_URL, this::submit);
		server.on(HttpConstant.SHARE_URL, this::share);
	}

	/** A page of PhotosVo by albumType, objectId, styleId and roomType (all optional). */
	private Reply list(Request req) {
		State state = req.state();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> photo : state.table("photos")) {
			if (matches(req, "photoInfoQuery.albumType", photo.get("albumType"))
					&& matches(req, "photoInfoQuery.objectId", photo.get("objectId"))
					&& matches(req, "photoInfoQuery.styleId", photo.get("styleId"))
					&& matches(req, "photoInfoQuery.roomType", photo.get("spaceId"))) {
				rows.add(photo(state, photo));
			}
		}
		return Reply.page(req, rows);
	}

	private static boolean matches(Request req, String name, Object value) {
		String wanted = req.param(name, "");
		return wanted.isEmpty() || State.same(wanted, value);
	}

	/** A photo row as PhotosVo, its goods as the tags on it (PhotoProductVo: a product's first goods). */
	static Map<String, Object> photo(State state, Map<String, Object> photo) {
		Map<String, Object> vo = State.pick(photo, "photoId", "albumType", "objectId", "photoUrl", "photoName", "laudCnt",
				"commentCount", "timeDate");
		List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
		Object ids = photo.get("productIds");
		if (ids instanceof List) {
			int i = 0;
			for (Object id : (List<?>) ids) {
				Map<String, Object> product = state.find("products", "productId", id);
				if (product != null) {
					Map<String, Object> tag = State.pick(product, "pdtName");
					tag.put("imgUrl", product.get("goodsImgUrl"));
					tag.put("pX", String.valueOf(0.3 + 0.2 * i));
					tag.put("pY", String.valueOf(0.4 + 0.1 * i++));
					List<?> skus = (List<?>) product.get("goods");
					if (skus != null && !skus.isEmpty()) {
						tag.put("productGoodsId", ((Map<?, ?>) skus.get(0)).get("productGoodsId"));
						tag.put("referencePrice", ((Map<?, ?>) skus.get(0)).get("referencePrice"));
					}
					goods.add(tag);
				}
			}
		}
		vo.put("goods", goods);
		return vo;
	}

	private static Map<String, Object> photoOf(Request req) {
		return req.state().find("photos", "photoId", req.param("photoId", ""));
	}

	/** photoId -> ShopPhotosDetail: the shop that shows the photo. */
	private Reply shopDetail(Request req) {
		State state = req.state();
		Map<String, Object> photo = photoOf(req);
		Map<String, Object> shop = photo == null ? null : state.find("shops", "shopId", photo.get("shopId"));
		if (shop == null) {
			return Reply.fail("图片不存在");
		}
		Map<String, Object> data = State.pick(shop, "shopId", "shopName", "logoImgUrl");
		data.put("shopLevel", shop.get("commentRank"));
		data.put("shopStatus", 1);
		List<Object> categories = new ArrayList<Object>();
		for (Map<String, Object> product : state.select("products", "shopId", shop.get("shopId"))) {
			Map<String, Object> category = state.find("categories", "categoryId", product.get("categoryId"));
			if (category != null && category.get("categoryName") != null && !categories.contains(category.get("categoryName"))) {
				categories.add(category.get("categoryName"));
			}
		}
		data.put("categoryName", categories);
		return Reply.data(names(state, photo, data));
	}

	/** photoId -> UserPhotosDetail: the user who shared the photo. */
	private Reply userDetail(Request req) {
		State state = req.state();
		Map<String, Object> photo = photoOf(req);
		Map<String, Object> user = photo == null ? null : state.find("users", "userId", photo.get("userId"));
		if (user == null) {
			return Reply.fail("图片不存在");
		}
		Map<String, Object> data = State.pick(user, "userId", "gender", "imgUrl");
		data.put("userName", user.get("nickname"));
		return Reply.data(names(state, photo, data));
	}

	private static Map<String, Object> names(State state, Map<String, Object> photo, Map<String, Object> data) {
		data.put("photoName", photo.get("photoName"));
		Map<String, Object> style = state.find("styles", "styleId", photo.get("styleId"));
		data.put("styleName", style == null ? "" : style.get("styleName"));
		Map<String, Object> space = state.find("spaces", "spaceId", photo.get("spaceId"));
		data.put("roomType", space == null ? "" : space.get("spaceName"));
		return data;
	}

	/** photoId, status (0 follow, 1 unfollow: photoId may join ids by ",") for the logged-in user; counted in the photo's laudCnt. */
	private Reply laud(Request req) {
		if ("1".equals(req.param("status", "0")) && req.param("photoId", "").contains(",")) {
			return unlaudAll(req);
		}
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		Map<String, Object> photo = photoOf(req);
		if (photo == null) {
			return Reply.fail("图片不存在");
		}
		if ("1".equals(req.param("status", "0"))) {
			unlaud(req.state(), photo, user);
		} else if (laudOf(req.state(), photo, user) == null) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("photoId", photo.get("photoId"));
			row.put("userId", user.get("userId"));
			row.put("createDate", System.currentTimeMillis());
			req.state().table("photoLauds").add(row);
			photo.put("laudCnt", (int) State.num(photo.get("laudCnt")) + 1);
		}
		return Reply.data(photo.get("laudCnt"));
	}

	/** photoId (ids joined by ","), status 1: the user no longer follows those photos. */
	private Reply unlaudAll(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		for (String id : req.param("photoId", "").split(",")) {
			Map<String, Object> photo = req.state().find("photos", "photoId", id.trim());
			if (photo != null) {
				unlaud(req.state(), photo, user);
			}
		}
		return Reply.ok("");
	}

	private static void unlaud(State state, Map<String, Object> photo, Map<String, Object> user) {
		Map<String, Object> mine = laudOf(state, photo, user);
		if (mine != null) {
			state.table("photoLauds").remove(mine);
			photo.put("laudCnt", (int) State.num(photo.get("laudCnt")) - 1);
		}
	}

	private static Map<String, Object> laudOf(State state, Map<String, Object> photo, Map<String, Object> user) {
		for (Map<String, Object> row : state.select("photoLauds", "photoId", photo.get("photoId"))) {
			if (State.same(row.get("userId"), user.get("userId"))) {
				return row;
			}
		}
		return null;
	}

	/** photoId, type "attention" or "comment": the message says whether the user has done it. */
	private Reply state(Request req) {
		Map<String, Object> user = req.user();
		Map<String, Object> photo = photoOf(req);
		boolean comment = "comment".equals(req.param("type"));
		boolean done = false;
		if (user != null && photo != null) {
			if (comment) {
				for (Map<String, Object> row : req.state().select("comments", "commentType", "photo")) {
					done |= State.same(row.get("objectId"), photo.get("photoId")) && State.same(row.get("userId"), user.get("userId"));
				}
			} else {
				done = laudOf(req.state(), photo, user) != null;
			}
		}
		return Reply.ok(comment ? (done ? "isComment" : "noComment") : (done ? "isAttention" : "noAttention"));
	}

	/** A page of a photo's comments (PhotoCommentQuery), newest first. */
	private Reply comments(Request req) {
		State state = req.state();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : state.select("comments", "commentType", "photo")) {
			if (State.same(row.get("objectId"), req.param("photoComment.photoId"))) {
				Map<String, Object> vo = State.pick(row, "content", "commentRank", "createDate");
				Map<String, Object> user = state.find("users", "userId", row.get("userId"));
				if (user != null) {
					vo.put("nickname", user.get("nickname"));
					vo.put("imgUrl", user.get("imgUrl"));
				}
				rows.add(0, vo);
			}
		}
		return Reply.page(req, rows);
	}

	/** comment.photoId, comment.content, comment.commentRank from the logged-in user. */
	private Reply addComment(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		Map<String, Object> photo = req.state().find("photos", "photoId", req.param("comment.photoId", ""));
		String content = req.param("comment.content", "").trim();
		if (photo == null) {
			return Reply.fail("图片不存在");
		}
		if (content.length() < 5) {
			return Reply.fail("评论内容不满5个字");
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("commentId", req.state().nextId());
		row.put("commentType", "photo");
		row.put("objectId", photo.get("photoId"));
		row.put("userId", user.get("userId"));
		row.put("content", content);
		row.put("commentRank", req.intParam("comment.commentRank", 5));
		row.put("createDate", System.currentTimeMillis());
		req.state().table("comments").add(row);
		photo.put("commentCount", (int) State.num(photo.get("commentCount")) + 1);
		return Reply.ok("评论成功");
	}

	/** The styles a photo can be given (StyleInfo). */
	private Reply styles(Request req) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> style : req.state().table("styles")) {
			Map<String, Object> vo = State.pick(style, "styleId");
			vo.put("styleTag", style.get("styleName"));
			list.add(vo);
		}
		return Reply.data(list);
	}

	/** The rooms a photo can be given (SystemCode); with systemCode.codeType err_type, a shop's error kinds. */
	private Reply spaces(Request req) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if ("err_type".equals(req.param("systemCode.codeType"))) {
			for (Map<String, Object> code : req.state().select("errorCodes", "codeType", "err_type")) {
				list.add(State.pick(code, "codeValueCode", "codeValueName"));
			}
			return Reply.data(list);
		}
		for (Map<String, Object> space : req.state().table("spaces")) {
			Map<String, Object> vo = new LinkedHashMap<String, Object>();
			vo.put("codeValueCode", String.valueOf(space.get("spaceId")));
			vo.put("codeValueName", space.get("spaceName"));
			list.add(vo);
		}
		return Reply.data(list);
	}

	/** The image sent as "file" (a PNG or a JPEG) is kept; data is its path under HttpConstant.URL. */
	private Reply upload(Request req) {
		Request.Upload file = req.files.get("file");
		if (file == null || !isImage(file.bytes)) {
			return Reply.fail("不是图片");
		}
		return Reply.data(req.state().saveImage(file.bytes));
	}

	private static boolean isImage(byte[] b) {
		return b.length > 3 && ((b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G'
				|| (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8);
	}

	/** photoInfo.photoUrl (an uploaded path), photoName, styleId, roomType: a new photo of the user's. */
	private Reply submit(Request req) {
		Map<String, Object> user = req.user();
		if (user == null) {
			return Reply.noLogin();
		}
		String url = req.param("photoInfo.photoUrl", "");
		if (!req.state().images.containsKey(url)) {
			return Reply.fail("请选择图片");
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("photoId", req.state().nextId());
		row.put("photoName", req.param("photoInfo.photoName", ""));
		row.put("photoUrl", url);
		row.put("albumType", "user");
		row.put("objectId", user.get("userId"));
		row.put("userId", user.get("userId"));
		row.put("styleId", req.intParam("photoInfo.styleId", 0));
		row.put("spaceId", req.intParam("photoInfo.roomType", 0));
		row.put("laudCnt", 0);
		row.put("commentCount", 0);
		row.put("timeDate", System.currentTimeMillis());
		req.state().table("photos").add(row);
		return Reply.ok("");
	}

	/** objectId, type: a share the app reports, kept with the user when logged in. */
	private Reply share(Request req) {
		Map<String, Object> user = req.user();
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("objectId", req.param("objectId"));
		row.put("type", req.param("type"));
		row.put("userId", user == null ? null : user.get("userId"));
		req.state().table("shares").add(row);
		return Reply.ok("");
	}
}
