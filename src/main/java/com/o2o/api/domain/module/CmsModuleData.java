/*
 * Empty serializable type; serialVersionUID 1 fixes its stream identity.
 */
package com.o2o.api.domain.module;

import java.io.Serializable;

public class CmsModuleData implements Serializable {

	private static final long serialVersionUID = 1L;

}
