/*
 * Stands in for the IM SDK's string helpers (com.yuntongxun.ecsdk.platformtools.StringUtil).
 */
package com.yuntongxun.ecsdk.platformtools;

import com.yuntongxun.ecsdk.ECError;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static String nullAsEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Text as the native layer sends it: never null, line ends as "\n".
     */
    public static String normalize(String content) {
        return nullAsEmpty(content).replace("\r\n", "\n");
    }

    public static String fromBytes(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public static String join(String[] items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(items[i]);
        }
        return builder.toString();
    }

    public static String currentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    public static ECError buildError(int code) {
        return new ECError(code, code == 200 ? "success" : "error " + code);
    }
}
