/*
 * Base for beans that must be Java-serializable, adding Serializable on top of BaseBean.
 */
package com.hx.o2o.framework.bean;

import java.io.Serializable;

public class SerializableBaseBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public SerializableBaseBean() {
		super();
	}
}
