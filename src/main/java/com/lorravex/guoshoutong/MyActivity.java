/*
 * Base activity for the screens: onCreate caches the application object and the screen pixel size
 * in static fields shared by all instances, keeps the support fragment manager, then injects
 * views.
 */
package com.lorravex.guoshoutong;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;

import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.utils.ViewUtil;

/**
 * 所有界面的父类：设置布局、绑定控件
 */
public class MyActivity extends FragmentActivity {

	public static MyApplication app;
	public static int screenWidth;
	public static int screenHigh;
	protected FragmentManager mFragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MyApplication) getApplication();
		DisplayMetrics dm = new DisplayMetrics();
		ResUtil.getScreenSize(this).getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHigh = dm.heightPixels;
		mFragmentManager = getSupportFragmentManager();
		// Subclasses read their annotated view fields right after super.onCreate returns, so
		// injection has to happen here, last.
		ViewUtil.inject(this);
	}
}
