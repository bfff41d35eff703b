/*
 * Callback for NetAsyncThread results, called once per request.
 */
package com.lorravex.guoshoutong.network;

/**
 * 请求结果回调，在主线程执行；请求失败时result为""
 */
public interface OnResponseListener {
	void onResult(String result);
}
