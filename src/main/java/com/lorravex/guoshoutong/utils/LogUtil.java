/*
 * Logs info-level messages through android.util.Log.
 */
package com.lorravex.guoshoutong.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
