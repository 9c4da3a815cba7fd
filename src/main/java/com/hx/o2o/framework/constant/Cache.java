package com.hx.o2o.framework.constant;

import com.hx.library.utils.FileUtil;

/**
 * 
 * @Title: Cache.java
 * @Description: 缓存类
 */
public final class Cache {
    /**
     * 缓存根目录
     */
    public static final String CACHE_ROOT = FileUtil.getDataPath();

    /**
     * 图片缓存目录
     */
    public static final String CACHE_IMG = Cache.CACHE_ROOT + "images/";

    /**
     * 音频缓存目录
     */
    public static final String CACHE_AUDIO = Cache.CACHE_ROOT + "audio/";

    /**
     * 聊天缓存目录
     */
    public static final String CACHE_CHAT = Cache.CACHE_ROOT + "chat/";

    /**
     * 错误报告目录
     */
    public static final String CACHE_ERROR = Cache.CACHE_ROOT + "error/";

    /**
     * WebView缓存路径
     */
    public static final String WEBVIEW_CACHE_PATH = "/webview";

}
