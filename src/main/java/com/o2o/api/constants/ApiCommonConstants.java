/*
 * Shared API keys, the app session lifetime in seconds, and codes for session user types and chat
 * participant types.
 */
package com.o2o.api.constants;

public class ApiCommonConstants {
	public static final String OPEN_CITY = "open_city";
	
	public static final String HOTLINE_COUNSELING = "hotline_counseling";
	/**
	 * app端session失效时间（2592000秒=30天）
	 */
	public static final int app_session_timeout = 30*24*60*60;
    
    /**
     * Byte codes kept per session: 0 means a consumer, 1 means a producer.
     */
    public static class SESSION_USER_TYPE {
       public static final byte CONSUMER = 0;
       public static final byte PRODUCER = 1;
    }
    
    public static class CHAT_USER_TYPE {
 	   public static final String CONSUMER = "consumer";
 	   public static final String SHOP = "shop";
 	   public static final String TOURIST = "tourist";
 	}
}
