/*
 * Stand-in for the APM agent's marker annotation (com.maa.android.agent.instrumentation.Instrumented)
 * on classes its build step rewrote.
 */
package com.maa.android.agent.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.TYPE })
public @interface Instrumented {
}
