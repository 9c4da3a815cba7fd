/*
 * Stand-in for the Weibo SDK's text content (com.sina.weibo.sdk.api.TextObject).
 */
package com.sina.weibo.sdk.api;

public class TextObject {
	public String text;
}
