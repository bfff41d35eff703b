/*
 * Encodes text as UTF-8 bytes, then as Base64 on one line, e.g. "abc" gives "YWJj".
 */
package com.lorravex.guoshoutong.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64编码
 */
public class Base64Util {

	/** 文字按UTF-8编码后转成标准Base64（不换行） */
	public static String encode(String text) {
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
