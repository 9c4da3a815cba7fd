/*
 * Stand-in for the WeChat SDK's sign-in request (com.tencent.mm.sdk.modelmsg.SendAuth).
 */
package com.tencent.mm.sdk.modelmsg;

public class SendAuth {

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}
}
