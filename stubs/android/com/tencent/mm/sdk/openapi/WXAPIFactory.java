/*
 * Stand-in for the WeChat SDK's WXAPIFactory (the WeChat app can't be had here): createWXAPI answers
 * an IWXAPI that sends nothing, as when WeChat is not installed.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				return false;
			}
		};
	}
}
