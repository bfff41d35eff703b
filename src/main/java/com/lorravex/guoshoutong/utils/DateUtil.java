/*
 * Formats the current time in the device's default time zone.
 */
package com.lorravex.guoshoutong.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期
 */
public class DateUtil {

	/** 当前时间，如 2016-05-01 08:30:00 */
	public static String getCurrentDateTime() {
		// A new formatter on each call, so none is shared between threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
