/*
 * Groups the string keys used to put and read Intent extras, one nested class per screen or
 * feature, so that sender and receiver share one constant. Extras are matched by exact,
 * case-sensitive text, and several groups reuse the same text, so a key from one group also reads
 * a value stored under another.
 */
package com.hx.o2o.framework.constant;

/**
 * Intent传递参数
 * 
 * @Title: IntentKey.java
 * @Description:
 */
public final class IntentKey {


    /**
     * 切换Login中Fragment显示的参数
     */
    public static final class Login {

        /**
         * Same text as Dictionary.FRAGMENT_INDEX.
         */
        public static final String FRAGMENT_INDEX = "fragmentIndex";
    }
    
    /**
     * html静态页面
     */
    public static final class Html {

        /**
         * URL has the same text as ShopCommentPhotoDetail.IMAGE_URL.
         */
        public static final String URL = "url";
        public static final String TITLE = "title";
        public static final String IN = "in";
        public static final String BACK = "back";
        public static final String METHOD = "method";
        public static final String SESSION = "session";
    }
    
    /**
     * 个人信息key值
     */
    public static final class MineFragment {

        public static final String NAME = "name";
        public static final String TELPHONE = "tel";
        public static final String SEX = "sex";
        public static final String IMAGE_URL = "img_url";
    }

    /**
     * 搜索界面到结果界面传递的值
     */
    public static final class SearchAct {
        /**
         * FROM has the same text as SearchResultAct.FROM, so a value can be passed on under one
         * key.
         */
        public static final String SEARCH_TEXT = "search_text";
        public static final String FROM = "from";
    }
    
    public static final class SearchResultAct {
    	public static final String FROM = "from";
    }
    
    public static final class NearestShops {
    	public static final String TITLE = "title";
    	public static final String KEY_WORD = "keyword";
    }
    
    /**
     * 商品信息参数值
     */
    public static final class Product {
        public static final String PRODUCT_OBJECT = "pdt";
        public static final String PRODUCT_ATTR_INFO = "productAttrInfo";
        public static final String IMG_URL = "imgUrl";
        public static final String PRODUCT_TYPE = "productType";
        public static final String PDT_NAME = "pdtNm";
        public static final String PRODUCT_BUY_ORDER_SN = "productBuyOrderSn";
        public static final String SHOP_ID = "shopId";
        public static final String PRODUCT_ID = "pdtId";
    }
    
    /**
     * 公共时尚信息参数值
     */
    public static final class LikedScene {
        /**
         * STYLE_INFO, PHOTO_INDEX and TYPE have the same texts as in PhotoDetail, so extras set
         * with one group's keys are readable with the other's.
         */
        public static final String STYLE_INFO = "styleInfo";
        public static final String PHOTO_INDEX = "photoIndex";
        public static final String TYPE = "type";
    }
    
    /**
     * 相册公共参数值
     */
    public static final class PhotoDetail {
    	public static final String USER_NM = "userNm";
        public static final String STYLE_INFO = "styleInfo";
        public static final String USER_GENDER = "userGender";
        public static final String PHOTO_INDEX = "photoIndex";
        public static final String USER_ID = "userID";
        public static final String OBJECT_ID = "objectId";
        public static final String SHOP_NAME = "shopNm";
        public static final String ALBUM_TYPE = "albumType";
        public static final String SYSTEMCODE_INFO = "systemCode";
        /**
         * Case differs here: this SHOP_ID is shopID, while Shop.SHOP_ID and Product.SHOP_ID are
         * shopId, so a value put with one is not found with the other.
         */
        public static final String SHOP_ID = "shopID";
        public static final String PHOTO_ID = "photoId";
        public static final String TYPE = "type";
    }
    
    /**
     * 商圈的数据
     */
    public static final class Shop {
    	public static final String MK_ADDRESS = "mkAddress";
    	public static final String MK_PX = "mkPX";
    	public static final String MK_PY = "mkPY";
    	public static final String SHOP_ID = "shopId";
    	public static final String MK_NM = "mkNm";
    	public static final String MAP = "map";
    	public static final String PHOTO_ID = "photoId";
    	public static final String SHOP_NM = "shopNm";
    	public static final String AREA_NM = "areaNM";
    	public static final String CLASS_NM = "classNm";
    }
    
    /**
     * 商铺图片浏览
     */
    public static final class ShopComment {
    	/**
    	 * IMAGE_COUNT has the same text as ShopCommentPhotoDetail.IMAGE_COUNT.
    	 */
    	public static final String IMAGE_URL_LIST = "urlList";
    	public static final String IMAGE_INDEX = "imgIndex";
        public static final String IMAGE_COUNT = "imgCount";
    }
    
    public static final class ShopCommentPhotoDetail {
    	public static final String IMAGE_URL = "url";
        public static final String IMAGE_COUNT = "imgCount";
    }
    
    /**
     * 聊天服务与VIEW交互的一些动作
     */
	public static final class InteractiveService {
		/**
		 * Action names passed between the chat service and views; SEND_MESSAGE is the short text
		 * msg, and each value differs from the others in this group so actions can be told apart.
		 */
		public static final String OPPOSITE_USERPROFILE = "OppositeUsrPrf";
		public static final String REMOVE_OPPOSITE_USERPROFILE = "removeOppositeUsrPrf";
		public static final String MAIN_ACT = "mainAct";
		public static final String CLOSE_WEBSOCKET = "closeWebSocket";
		public static final String SEND_MESSAGE = "msg";
		public static final String STOP_SERVICE = "stopService";
	}
}
