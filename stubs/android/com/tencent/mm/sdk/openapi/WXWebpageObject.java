/*
 * Stand-in for the WeChat SDK's WXWebpageObject (the WeChat app can't be had here): the shared
 * page's address.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

	public String webpageUrl;
}
