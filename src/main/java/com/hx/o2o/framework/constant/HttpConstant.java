package com.hx.o2o.framework.constant;

import java.net.URI;

/**
 * 服务器地址
 * 
 * Every address is built from one base address, read from the system property "o2o.server" when
 * this class loads (default http://127.0.0.1:18080). Data interfaces end in ".do" and answer JSON;
 * pages loaded into a WebView end in ".htm"; the WebSocket is served one port above the base.
 */
public class HttpConstant {

	/** 服务器基础地址, without a trailing slash */
	public static final String SERVER = trimSlash(System.getProperty("o2o.server", "http://127.0.0.1:18080"));

	private static final URI SERVER_URI = URI.create(SERVER);

	// ------------------------------ 域名 ------------------------------
	/** 主站域名 (host only, compared against page hosts and used as cookie domain) */
	public static final String MAIN_DOMAIN = SERVER_URI.getHost();
	/** 消费者站域名 */
	public static final String O2O_CUSTOMER_DOMAIN = SERVER_URI.getHost();
	/** 消费者站地址, without a trailing slash (paths starting with "/" are appended) */
	public static final String O2O_CUSTOMER_HTTP_DOMAIN = SERVER;
	/** 消费者站地址 (cookie url) */
	public static final String O2O_CUSTOMER_URL = SERVER + "/o2o-consumer/";
	/** 分享页地址前缀 ("o2o-consumer/..." is appended) */
	public static final String O2O_SHARE = SERVER + "/";
	/** 图片地址前缀: a relative image path and a size suffix are appended */
	public static final String URL = SERVER + "/img/";
	/** 应用图标 (share image) */
	public static final String M_LOGO = URL + "logo/m_logo";
	/** WebSocket 地址 */
	public static final String WEB_SOCKET_URL = "ws://" + SERVER_URI.getHost() + ":" + ((SERVER_URI.getPort() != -1 ? SERVER_URI.getPort() : "https".equalsIgnoreCase(SERVER_URI.getScheme()) ? 443 : 80) + 1) + "/websocket";

	// ------------------------------ 页面 (WebView) ------------------------------
	/** 首页 */
	public static final String MAINURL = SERVER + "/shop/indexNewForApp.htm";
	/** 购物车 */
	public static final String H5_TROLLEY_URL = O2O_CUSTOMER_URL + "cart/list.htm";
	/** 商品介绍: goods id, goods type */
	public static final String H5_PRODUCT_INTRODUCE = O2O_CUSTOMER_URL + "goods/introduce.htm?goodsId=%s&goodsType=%s";
	/** 商品详情: goods id, product goods id, goods type */
	public static final String H5_PRODUCT_DETAIL = O2O_CUSTOMER_URL + "goods/detail.htm?goodsId=%s&productGoodsId=%s&goodsType=%s";
	/** 商品评论: goods id, goods type */
	public static final String H5_PRODUCT_COMMENTS = O2O_CUSTOMER_URL + "goods/comments.htm?goodsId=%s&goodsType=%s";
	/** b2c商品详情: goods id and ".htm" are appended */
	public static final String PRODUCT_DETAIL_b2c_URL = O2O_CUSTOMER_URL + "goods/b2cdetail_";
	/** 标签详情 */
	public static final String TAG_DETAIL_URL = O2O_CUSTOMER_URL + "tag/detail.htm";
	/** 店铺分享页 */
	public static final String SHOP_SHARE_URL = O2O_CUSTOMER_URL + "shop/sharestore_{shopId}.htm";
	/** 店铺商家介绍 */
	public static final String SHOP_BUSINESS_INTO_URL = O2O_CUSTOMER_URL + "shop/business.htm";
	/** 店铺签到 */
	public static final String SHOP_CHECKIN_URL = O2O_CUSTOMER_URL + "shop/checkin.htm";
	/** 店铺促销详情 */
	public static final String SHOP_PROMOTE_URL = O2O_CUSTOMER_URL + "shop/promotion.htm";
	/** 商场促销 */
	public static final String PROMOTION_URL = O2O_CUSTOMER_URL + "promotion/market.htm";
	/** 支付 */
	public static final String PAY_URL = O2O_CUSTOMER_URL + "order/pay.htm";
	/** PC订单支付 */
	public static final String PC_PAY_URL = O2O_CUSTOMER_URL + "order/pcpay.htm";
	/** 支付成功 */
	public static final String PAY_SUCESS_URL = O2O_CUSTOMER_URL + "order/paysuccess.htm";
	/** 支付失败 */
	public static final String PAY_FAIL_URL = O2O_CUSTOMER_URL + "order/payfail.htm";
	/** 订单列表 (orderType and orderFrom are appended) */
	public static final String APP_ORDER_STATUS = O2O_CUSTOMER_URL + "order/getapporderlist.htm";
	/** 我的订单 */
	public static final String MY_ORDER_URL = O2O_CUSTOMER_URL + "order/myorder.htm";
	/** 商场开单 */
	public static final String SHOP_ORDER = O2O_CUSTOMER_URL + "order/shoporder.htm";
	/** 收货地址管理 */
	public static final String ADDRESS_MANAGE_URL = O2O_CUSTOMER_URL + "user/address.htm";
	/** 账户余额 */
	public static final String MY_WALLET_URL = O2O_CUSTOMER_URL + "user/balance.htm";
	/** 我的钱包 */
	public static final String MINE_WALLET = O2O_CUSTOMER_URL + "user/showmywallet.htm";
	/** 我的积分 */
	public static final String MY_SCORE_URL = O2O_CUSTOMER_URL + "user/score.htm";
	/** 红包/促销券 */
	public static final String MINE_BONUS = O2O_CUSTOMER_URL + "user/bonus.htm";
	/** 我的优惠券 */
	public static final String MY_COUPON_URL = O2O_CUSTOMER_URL + "user/coupon.htm";
	/** 代金券 */
	public static final String PROMOTION_COUPON = O2O_CUSTOMER_URL + "user/promotioncoupon.htm";
	/** 我的签到 */
	public static final String MY_SIGNED_URL = O2O_CUSTOMER_URL + "user/signed.htm";
	/** 最近浏览 */
	public static final String MY_LASTEST_VIEW_URL = O2O_CUSTOMER_URL + "user/latestview.htm";
	/** 收藏的店铺 */
	public static final String MY_COLLECTION_SHOP_URL = O2O_CUSTOMER_URL + "user/collectionshop.htm";
	/** 收藏的商品 */
	public static final String MY_COLLECTION_PRODUCT_URL = O2O_CUSTOMER_URL + "user/collectiongoods.htm";
	/** 我评论的店铺 */
	public static final String MY_COMMENT_SHOP_URL = O2O_CUSTOMER_URL + "user/commentshop.htm";
	/** 我评论的商品 */
	public static final String MY_COMMENT_GOOD_URL = O2O_CUSTOMER_URL + "user/commentgoods.htm";
	/** 我评论的场景 */
	public static final String MY_COMMENT_SCENE_URL = O2O_CUSTOMER_URL + "user/commentscene.htm";
	/** 邀请码 */
	public static final String INVITATION_CODE = O2O_CUSTOMER_URL + "user/invitationcode.htm";
	/** 我是商家 (商家版下载) */
	public static final String IM_SHOP_URL = O2O_CUSTOMER_URL + "system/business.htm";
	/** 服务条款 */
	public static final String SETTING_SERVICE_TERMS_URL = O2O_CUSTOMER_URL + "system/serviceterms.htm";

	// ------------------------------ 系统 ------------------------------
	/** 定位城市对应的默认城市 */
	public static final String DEFAULT_CITY = SERVER + "/app/region/defaultCity.do";
	/** 城市列表 */
	public static final String CITY = SERVER + "/app/region/cityList.do";
	/** 上传错误日志 */
	public static final String COMMIT_LOG_URL = SERVER + "/app/system/commitLog.do";
	/** 版本检查 */
	public static final String GET_VERSION = SERVER + "/app/system/version.do";
	/** 意见反馈 */
	public static final String ADD_APP_FEED_BACK_URL = SERVER + "/app/system/addFeedback.do";
	/** 导航栏轮播图片 */
	public static final String NAV_PHOTO = SERVER + "/app/advert/navPhoto.do";
	/** 商场列表 */
	public static final String MAIL = SERVER + "/app/market/list.do";
	/** 分享记录 */
	public static final String SHARE_URL = SERVER + "/app/share/record.do";
	/** 文章评论 */
	public static final String FIND_ADD_ARTICLE_COMMENTS_URL = SERVER + "/app/article/addComment.do";

	// ------------------------------ 分类和商品 ------------------------------
	/** 商圈信息: 品牌和分类 */
	public static final String MALL_INFO = SERVER + "/app/mall/mallInfo.do";
	/** 商品分类筛选 */
	public static final String PDT_CLASS = SERVER + "/app/goods/classList.do";
	/** 搜索商品 */
	public static final String GET_SEARCH_PRODUCT_URL = SERVER + "/app/goods/search.do";
	/** 商品详情 */
	public static final String PRODUCT_DETAIL_URL_2 = SERVER + "/app/goods/detail.do";
	/** 商品库存 */
	public static final String PRODUCT_STORAGE_COUNT = SERVER + "/app/goods/storageCount.do";
	/** 商品点赞 */
	public static final String WARE_LAUD_URL = SERVER + "/app/goods/laud.do";
	/** 商品评论列表 */
	public static final String WARE_COMMENT_URL = SERVER + "/app/goods/commentList.do";
	/** 提交商品评论 */
	public static final String WARE_COMMENT_SUBMIT_URL = SERVER + "/app/goods/addComment.do";
	/** 商品收藏/点赞状态 */
	public static final String WARE_COMMENT_STATE = SERVER + "/app/goods/state.do";
	/** 收藏商品的用户 */
	public static final String COLLECTION_USER_URL = SERVER + "/app/goods/collectionUsers.do";
	/** 购物车商品数量 */
	public static final String TROLLEY_GOODS_COUNT = SERVER + "/app/cart/goodsCount.do";

	// ------------------------------ 店铺 ------------------------------
	/** 店铺列表 */
	public static final String GET_SHOP_URL = SERVER + "/app/shop/list.do";
	/** 店铺首页 */
	public static final String SHOP_HOME_URL = SERVER + "/app/shop/home.do";
	/** 店铺客服 */
	public static final String GET_EMLOYEE_URL = SERVER + "/app/shop/employee.do";
	/** 关注店铺 */
	public static final String SHOP_ATTENTION_URL = SERVER + "/app/shop/attention.do";
	/** 店铺报错 */
	public static final String SHOP_ERROR_ADD_URL = SERVER + "/app/shop/addError.do";
	/** 店铺评论列表 */
	public static final String SHOP_COMMENT_LIST_URL = SERVER + "/app/shop/commentList.do";
	/** 提交店铺评论 */
	public static final String SHOP_COMMENT_URL = SERVER + "/app/shop/addComment.do";
	/** 店铺收藏/点赞状态 */
	public static final String SHOP_COMMENT_STATE = SERVER + "/app/shop/state.do";
	/** 店铺图片 (促销、签到) */
	public static final String SHOP_PHOTO_IMAGE = SERVER + "/app/shop/photoImage.do";
	/** 领取店铺红包 */
	public static final String GET_SHOP_BOUNES = SERVER + "/app/shop/receiveBonus.do";

	// ------------------------------ 图片/场景 ------------------------------
	/** 场景图片列表 */
	public static final String PHOTO_URL = SERVER + "/app/photo/list.do";
	/** 店铺图片详情 */
	public static final String SHOP_PHOTO_URL = SERVER + "/app/photo/shopPhotoDetail.do";
	/** 用户图片详情 */
	public static final String USER_PHOTO_URL = SERVER + "/app/photo/userPhotoDetail.do";
	/** 图片点赞 */
	public static final String PHOTO_LAUD_URL = SERVER + "/app/photo/laud.do";
	/** 图片评论列表 */
	public static final String PHOTO_COMMENT_URL = SERVER + "/app/photo/commentList.do";
	/** 提交图片评论 */
	public static final String COMMENT_SUBMIT_URL = SERVER + "/app/photo/addComment.do";
	/** 图片收藏/点赞状态 */
	public static final String PHOTO_COMMENT_STATE = SERVER + "/app/photo/state.do";
	/** 删除图片 */
	public static final String DEL_PHOTO_URL = SERVER + "/app/photo/delete.do";
	/** 喜欢的场景 */
	public static final String Liked_PHOTO_URL = SERVER + "/app/photo/likedList.do";
	/** 晒图 */
	public static final String SUBMIT_PHOTOS_URL = SERVER + "/app/photo/submit.do";
	/** 风格列表 */
	public static final String GET_STYLE_URL = SERVER + "/app/photo/styleList.do";
	/** 空间列表 */
	public static final String GET_SPACE_URL = SERVER + "/app/photo/spaceList.do";
	/** 上传图片 */
	public static final String UPLOAD_IMAGE = SERVER + "/app/upload/image.do";
	/** 上传晒单/退货图片 */
	public static final String uploadImg = SERVER + "/app/upload/orderImage.do";

	// ------------------------------ 用户 ------------------------------
	/** 登录 */
	public static final String loginURL = SERVER + "/app/user/login.do";
	/** 注册 */
	public static final String registerURL = SERVER + "/app/user/register.do";
	/** 注册验证码 */
	public static final String sendMessageURL = SERVER + "/app/user/sendRegisterCode.do";
	/** 检查手机号是否已注册 */
	public static final String NEW_PHONE_CHECK_URL = SERVER + "/app/user/checkPhone.do";
	/** 上行短信号码 */
	public static final String SEND_SMS_URL = SERVER + "/app/user/smsNumber.do";
	/** 找回密码 */
	public static final String findpasswordURL = SERVER + "/app/user/findPassword.do";
	/** 找回密码验证码 */
	public static final String forgetSendPasswordURL = SERVER + "/app/user/sendFindPasswordCode.do";
	/** 个人信息 */
	public static final String PERSONAL_PROFILE_URL = SERVER + "/app/user/profile.do";
	/** 修改个人信息 */
	public static final String EDIT_PERSONAL_INFO_URL = SERVER + "/app/user/editInfo.do";
	/** 修改密码 */
	public static final String EDIT_PASSWORD_URL = SERVER + "/app/user/editPassword.do";
	/** 手机验证码 */
	public static final String SEND_MESSAGE_URL = SERVER + "/app/user/sendPhoneCode.do";
	/** 我的账户 */
	public static final String MY_ACCOUNT_URL = SERVER + "/app/user/account.do";
	/** 我的红包 */
	public static final String MY_BONUS_URL = SERVER + "/app/user/bonusList.do";
	/** QQ登录检查 */
	public static final String QQ_LOGIN_CHECK_URL = SERVER + "/app/user/qqLoginCheck.do";
	/** QQ登录注册 */
	public static final String QQ_LOGIN_REGISTER_URL = SERVER + "/app/user/qqRegister.do";
	/** 微信登录检查 */
	public static final String WEIXIN_LOGIN_CHECK_URL = SERVER + "/app/user/weixinLoginCheck.do";
	/** 微信登录注册 */
	public static final String WEIXIN_LOGIN_REGISTER_URL = SERVER + "/app/user/weixinRegister.do";
	/** 第三方登录验证码 */
	public static final String THIRD_PARTY_LOGIN_SEND_CHECKSUM_URL = SERVER + "/app/user/sendThirdPartyCode.do";

	// ------------------------------ 消息 ------------------------------
	/** 系统消息列表 */
	public static final String ROBOT_MSG_LIST_URL = SERVER + "/app/message/systemList.do";
	/** 聊天记录 */
	public static final String CHAT_HISTORY_URL = SERVER + "/app/message/chatHistory.do";

	// ------------------------------ 订单和支付 ------------------------------
	/** 退货申请 */
	public static final String regoodsURL = SERVER + "/app/order/returnGoods.do";
	/** 晒单 */
	public static final String sunsingleURL = SERVER + "/app/order/sunsingle.do";
	/** 支付宝收款账户 */
	public static final String ALI_ACCOUNT = SERVER + "/app/pay/aliAccount.do";
	/** 支付宝异步通知 */
	public static final String NOTFY_URL = SERVER + "/app/pay/alipayNotify.do";

	private static String trimSlash(String url) {
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}
}
