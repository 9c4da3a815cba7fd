/*
 * Serializable type holding just its serialVersionUID, no data.
 */
package com.o2o.msg.api.domain.vo;

import java.io.Serializable;

public class ChatHistoryVo implements Serializable {

	private static final long serialVersionUID = 1L;

}
