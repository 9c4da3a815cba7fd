/*
 * Stand-in for the WeChat SDK's sign-in request and answer (com.tencent.mm.sdk.modelmsg.SendAuth).
 */
package com.tencent.mm.sdk.modelmsg;

public class SendAuth {

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	public static class Resp extends BaseResp {
		/** The authorization code, null when the user did not authorize. */
		public String code;
	}
}
