/*
 * Holds app-wide compile-time constants: a test flag, an extra key, named integer and
 * floating-point numbers, Chinese status texts for pull-to-refresh lists, rating labels with their
 * star view ids, and URL scheme names.
 */
package com.hx.o2o.framework.constant;

import com.hx.o2o.R;

/**
 * 字典常量类
 * 
 * @Title: Dictionary.java
 * @Description:程序中用的一些常量
 */
public final class Dictionary {

    /**
     * 测试标识
     */
    public static final boolean IS_TEST = true;

    /**
     * Same text as IntentKey.Login.FRAGMENT_INDEX, so either constant puts or reads the same
     * extra.
     */
    public static final String FRAGMENT_INDEX = "fragmentIndex";

    /**
     * 数字单位
     */
    public static final int HUNDRED_THOUSANDS = 100000;
    /**
     * Each value equals its name, and as static final primitives they are inlined by the compiler,
     * so changing one needs every user to be recompiled.
     */
    public static final int TEN_THOUSANDS = 10000;
    public static final int THOUSAND = 1000;
    public static final int HUNDRED = 100;
    public static final int NINETY = 90;
    public static final int EIGHTY = 80;
    public static final int SEVENTY = 70;
    public static final int SIXTY = 60;
    public static final int FIFTY = 50;
    public static final int FOURTY = 40;
    public static final int THIRTY = 30;
    public static final int TWENTY = 20;
    public static final int NINETEEN = 19;
    public static final int EIGHTTEEN = 18;
    public static final int SEVENTEEN = 17;
    public static final int SIXTEEN = 16;
    public static final int FIFTEEN = 15;
    public static final int FOURTEEN = 14;
    public static final int THIRTEEN = 13;
    public static final int TWELVE = 12;
    public static final int ELEVEN = 11;
    public static final int TEN = 10;
    public static final int NINE = 9;
    public static final int EIGHT = 8;
    public static final int SEVEN = 7;
    public static final int SIX = 6;
    public static final int FIVE = 5;
    public static final int FOUR = 4;
    public static final int THREE = 3;
    public static final int TWO = 2;
    public static final int ONE = 1;
    public static final int ZERO = 0;
    /**
     * The suffix _F marks a float and _FF a double of the same value, e.g. ONE_F is 1.0f and
     * ONE_FF is 1.0d.
     */
    public static final float ZERO_F = 0.0F;
    public static final double ZERO_FF = 0d;
    public static final float ZERO_POINT_FIVE_F = 0.5F;
    public static final double ZERO_POINT_FIVE_FF = 0.5;
    public static final float ONE_F = 1.0F;
    public static final double ONE_FF = 1d;
    public static final int MINUS_ONE = -1;
    public static final int MINUS_TWO = -2;
    public static final float MINUS_ONE_F = -1.0F;
    public static final double MINUS_ONE_FF = -1d;

    /**
     * Status texts for pull-to-refresh and load-more lists, kept in Java rather than in string
     * resources.
     */
    public static final String DATA_LOAD_COMPLETE = "数据已经加载完!";
    public static final String PULL_TO_REFRESH = "下拉刷新";
    public static final String PULL_TO_LOAD = "上拉加载";
    public static final String RELEASE_TO_REFRESH = "释放刷新";
    public static final String RELEASE_TO_LOAD = "释放加载";
    public static final String REFRESHING = "正在刷新...";
    public static final String LOADING = "正在加载...";
    public static final int BASEFOOTER = 0;
    public static final String EMPTY = "";
    /**
     * The four-letter text null, for comparing against strings that hold it, not a null reference.
     */
    public static final String NULL = "null";
    /**
     * Both arrays hold five entries in rising order, so index 2 gives the third label and
     * img_star3.
     */
    public static final String[] COMMENT_STAR_VALUE = { "不喜欢", "一般", "喜欢", "很喜欢", "非常喜欢" };
    public static final int[] SHOP_IMAGE_STAR = { R.id.img_star1, R.id.img_star2, R.id.img_star3, R.id.img_star4,
            R.id.img_star5 };
    /**
     * Scheme names without the colon.
     */
    public static final String HTTP = "http";

    public static final String HTTPS = "https";
}
