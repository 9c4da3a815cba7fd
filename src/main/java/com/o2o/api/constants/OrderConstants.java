/*
 * Order constants grouped in nested classes: two-digit string codes for return order types,
 * integer return states, the names of order sources, and integer refund payment statuses.
 */
package com.o2o.api.constants;

public class OrderConstants {
  public static class RETURN_ORDER_TYPE {
    
    /**
     *OMS退货单
     */
     public static final String OMS_RETURN_ORDER = "01";
     
     /**
      * OMS撤单
      */
     public static final String OMS_REVOKE_ORDER = "02";
     
     /**
      * O2O退货单
      */
     public static final String O2O_RETURN_ORDER = "03";
  }
  
  
  /**
   * 退货状态
   */
  public static class RETURN_ORDER_STATE {
	  
	  /**
	   * Return states run in order from 1 to 6, and the failure state sits apart at 9999.
	   */
	  public static final int RETURN_STATE_NOT = 1;
	    
	    public static final int RETURN_STATE_SETTLE_YES = 2;
	    
	    public static final int RETURN_STATE_SHOP_CONFIRM = 3;
	    
	    public static final int RETURN_STATE_UNDER_WAY = 4;
	    
	    public static final int RETURN_STATE_SETTLE_OFFLINE = 5;
	    
	    public static final int RETURN_STATE_RETURN_BALANCE = 6;
	    
	    //失败
	    public static final int RETURN_STATE_FAIL = 9999;

  }
  
  public static class ORDER_FROM {
	  public static final String SHOP = "shop";
	  public static final String OMS = "oms";
  }
  //退款状态
  public static final int PAYMENT_STATUS_NOT = 0;
  /**
   * The payment status values skip 1: after 0 come 2, 3 and 4.
   */
  public static final int PAYMENT_STATUS_YES = 2;
  public static final int PAYMENT_STATUS_STOP = 3;
  public static final int PAYMENT_STATUS_RETURN = 4;
}
