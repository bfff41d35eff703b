/*
 * Thin wrappers for starting and finishing activities; startNewActivity builds an explicit Intent
 * to the given class.
 */
package com.lorravex.guoshoutong.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 界面跳转
 */
public class IntentUtil {

	public static void startNewActivity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	public static void startNewActivityWithData(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}

	public static void finishActivity(Activity activity) {
		activity.finish();
	}
}
