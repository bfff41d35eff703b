/*
 * Small static helpers that check strings for emptiness and look up the window and layout-inflater
 * system services.
 */
package com.lorravex.guoshoutong.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * 
 * 工具类（判断字符串是否为空/获取屏幕宽高）
 */
public class ResUtil {
	/**
	 * 判断字符串是否为空
	 */
	public static boolean isEmpty(String result){
		// Whitespace counts as content, so " " is not empty.
		return result == null || "".equals(result);
	}
	/**
	 * 判断字符串是否为"{}"的形式
	 */
	public static boolean isDakuohao(String result){
		return  "{}".equals(result);
	}
	
	public static WindowManager getScreenSize(Context context){
		return (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	}
	
	public static View getView(Context context, int resId){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root and attachToRoot false, the inflated view comes back unattached, and
		// layout params from the XML root are not applied.
		return inflater.inflate(resId, null, false);
	}
}
