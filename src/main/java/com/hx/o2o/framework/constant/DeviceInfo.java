package com.hx.o2o.framework.constant;

/**
 * 手机设备信息
 * 
 * @Title: DeviceInfo.java
 */
public final class DeviceInfo {

    /**
     * 设置屏幕的宽
     */
    public static int SCREEN_WIDTH = 0;

    /**
     * 手机设备的像素宽度
     */
    public static int WIDTHPIXELS = 800;

    /**
     * 手机屏幕的高
     */
    public static int SCREEN_HEIGHT = 0;

    /**
     * 手机设备的高度像素
     */
    public static int HEIGHTPIXELS = 640;

    /**
     * 手机设备的密度像素
     */
    public static int DENSITYDPI = 240;

    /**
     * 手机设备的密度比率
     */
    public static float DENSITY = 1.5F;

}
