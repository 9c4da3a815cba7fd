/*
 * Empty generic serializable type; T is declared but used by no member.
 */
package com.o2o.api.domain.basic;

import java.io.Serializable;

/**
 * 可生成子对象 T 的对象的父类
 */
public class ChildObjectGenerator<T> implements Serializable {

	private static final long serialVersionUID = 1L;

}
