/*
 * Runtime-retained annotation for methods only, with save and remove flags that both default to
 * false unless set where it is applied.
 */
package com.o2o.api.service.comm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记是否执行Token检验
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Token {
    boolean save() default false;   //检验并且保存
    boolean remove() default false; //检验并且删除
}
