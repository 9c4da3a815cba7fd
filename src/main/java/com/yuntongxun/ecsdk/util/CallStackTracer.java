/*
 * Builds a one-line call path from the current stack, listing each frame whose class name contains
 * com.yuntongxun.ecsdk as [class:method(line)].
 */
package com.yuntongxun.ecsdk.util;

public final class CallStackTracer {

    public static String trace() {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace == null || stackTrace.length < 4) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        // Starting at index 3 skips trace itself and the next two frames. A stack with fewer than
        // four frames gives an empty string.
        for (int i = 3; i < stackTrace.length; i++) {
            if (stackTrace[i].getClassName().contains("com.yuntongxun.ecsdk")) {
                builder.append("[");
                // strip the "com.yuntongxun." prefix
                builder.append(stackTrace[i].getClassName().substring(15));
                builder.append(":");
                builder.append(stackTrace[i].getMethodName());
                builder.append("(" + stackTrace[i].getLineNumber() + ")");
                builder.append("]");
            }
        }
        return builder.toString();
    }

    @Override
    public final String toString() {
        return trace();
    }
}
