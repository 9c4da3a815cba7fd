/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.hx.o2o;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.hx.o2o.permission.JPUSH_MESSAGE";
    }
}
