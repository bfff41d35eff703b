/*
 * Measures and empties the app's internal and external cache folders, walking each folder tree
 * recursively.
 */
package com.lorravex.guoshoutong.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用缓存：计算大小、清除
 */
public class CacheUtils {

	/** 缓存目录（内部和外部）的总大小，如 0.0B、12.5KB、1.2MB */
	public static String getCacheSize(Context context) {
		// getExternalCacheDir can return null, which getFolderSize counts as 0.
		long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
		DecimalFormat df = new DecimalFormat("0.0");
		// One decimal in each unit, e.g. 500 gives 500.0B, 1536 gives 1.5KB and 3145728 gives
		// 3.0MB.
		if (size < 1024) {
			return df.format(size) + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else {
			return df.format(size / 1024.0 / 1024.0) + "MB";
		}
	}

	/** 清空缓存目录 */
	public static void cleanApplicationData(Context context) {
		deleteFolderFiles(context.getCacheDir());
		deleteFolderFiles(context.getExternalCacheDir());
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/** 删除目录下的所有文件和子目录，目录本身保留 */
	private static void deleteFolderFiles(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				// Children are emptied first because a directory deletes only once empty; the top
				// folder itself is kept.
				deleteFolderFiles(child);
				child.delete();
			}
		}
	}
}
