/*
 * Stand-in for the WeChat SDK's WXMediaMessage (the WeChat app can't be had here): a web page with
 * title, description and thumbnail, as the settings screen fills it.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	public WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
