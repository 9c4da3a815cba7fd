/*
 * Empty generic serializable type; T is declared but used by no member.
 */
package com.o2o.api.domain.basic;

import java.io.Serializable;

/**
 * 服务接口的返回结果
 */
public class ServiceResult<T> implements Serializable {

	private static final long serialVersionUID = 1L;

}
