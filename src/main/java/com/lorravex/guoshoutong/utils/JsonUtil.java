/*
 * Converts between JSON and objects through one shared Gson instance; fromJson turns malformed
 * JSON into null instead of an exception.
 */
package com.lorravex.guoshoutong.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * json与对象互转
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	/** 解析失败时返回null */
	public static Object fromJson(String json, Class<?> cls) {
		try {
			return gson.fromJson(json, cls);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String toJson(Object obj) {
		// Null fields are left out of the output by Gson's default.
		return gson.toJson(obj);
	}
}
