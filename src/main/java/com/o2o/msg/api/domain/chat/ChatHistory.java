/*
 * Serializable type with no fields, only its version id.
 */
package com.o2o.msg.api.domain.chat;

import java.io.Serializable;

public class ChatHistory implements Serializable {

	private static final long serialVersionUID = 1L;

}
