/*
 * Serializable type whose only member is the version id constant.
 */
package com.o2o.msg.api.domain.message;

import java.io.Serializable;

public class MessageTopicMessage implements Serializable {

	private static final long serialVersionUID = 1L;

}
