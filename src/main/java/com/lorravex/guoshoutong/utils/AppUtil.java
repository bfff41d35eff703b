/*
 * Reads this app's version name and code from the package manager; the getters fall back to "" and
 * 0 when the package lookup fails.
 */
package com.lorravex.guoshoutong.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息（取自AndroidManifest）
 */
public class AppUtil {

	/** 对外版本名，如 1.0 */
	public static String getOutterVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	/** 内部版本号，检查更新时与服务器版本比较 */
	public static int getInnerVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 asks for basic package info, which already includes the version fields.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
