/*
 * String constants for a shake feature's open-city key and for the reasons an activity is not
 * available.
 */
package com.o2o.api.constants;

public class ActivityConstants {
    /*
     * 开通城市标示
     */
    public static final String SHAKE_OPEN_CITY = "shake_opencity";
    /*
     *  摇这里未开通城市页面失败原因
     */
    public static final String FAILURE_REASON_DATE_AFTER = "dateAfter";//活动已结束
    public static final String FAILURE_REASON_DATE_BEFORE = "dateBefore";//活动未开始

}
