/*
 * Shop constants: 0/1 flags for whether gift activities are unordered and whether they are
 * deleted, rank type names for goods and for photos, and certificate review states. The unordered
 * flags are int while the deleted flags are byte, so use the matching type when comparing.
 */
package com.o2o.api.constants;

public class ShopConstants {
	
	/**
	 * 系统默认是否无序，否
	 */
	public static final int GIFTACTIVITY_DISORDER_NO=0;
	
	/**
	 * 系统默认是否无序，是
	 */
	public static final int GIFTACTIVITY_DISORDER_YES=1;
	
	/**
	 * 系统默认是否删除，否
	 */
	public static final byte GIFTACTIVITY_ISDELETE_NO=0;
	
	/**
	 * 系统默认是否删除，是
	 */
	public static final byte GIFTACTIVITY_ISDELETE_YES=1;
	
	/**
	 * 店铺排行榜类型：商品
	 */
	public static final String SHOP_RANK_TYPE_GOODS="goods";
	
	/**
	 * 店铺排行榜类型：图片
	 */
	public static final String SHOP_RANK_TYPE_PHOTO="photo";
	
	/**
     * cms端查询a证订单状态
     */
    public static class CERTIFICATE_STATUS {
        public static final int ABSENCE = 0;//未申请
        public static final int PASS = 1;//通过
        public static final int FAILURE = 2;//不通过
        public static final int IN_PROGRESS = 3;//审批中
    }
	 
}
