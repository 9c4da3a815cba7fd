/*
 * Serializable type declaring only the serialVersionUID constant.
 */
package com.o2o.comm.mail;

import java.io.Serializable;

public class Mail implements Serializable {

	private static final long serialVersionUID = 1L;

}
