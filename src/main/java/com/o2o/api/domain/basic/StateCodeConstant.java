/*
 * String result codes for API responses: 100 means success, codes starting with 2 mean errors.
 */
package com.o2o.api.domain.basic;

public class StateCodeConstant {

    /** 正常返回结果数据 */
    public static final String SUCCESS_CODE = "100";
    
    /** 返回错误结果数据 */
    public static final String ERROR_CODE = "200";
    
    /** 返回错误结果数据：参数 */
    public static final String ERROR_PARAM_CODE = "201";
    
    /** 查询无数据 */
    public static final String ERROR_NODATA_CODE = "202";
}
