/*
 * Stand-in for the WeChat SDK's SendMessageToWX (the WeChat app can't be had here): only the Req
 * fields and scenes the settings screen sets.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req {
		/** 发送到聊天 */
		public static final int WXSceneSession = 0;
		/** 发送到朋友圈 */
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
