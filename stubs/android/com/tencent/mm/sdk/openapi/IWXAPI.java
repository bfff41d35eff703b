/*
 * Stand-in for the WeChat SDK's IWXAPI (the WeChat app can't be had here): only sendReq, which the
 * settings screen's share popup calls.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	/** Hands the request to WeChat; false when it was not sent. */
	boolean sendReq(SendMessageToWX.Req req);
}
