/*
 * A distinct dialog type that passes its arguments to UpdateTipDialog and adds no behaviour of its
 * own.
 */
package com.lorravex.guoshoutong.views;

import android.content.Context;

/**
 * 业务员推荐APP下载提示框
 */
public class UpdateTipDialog_YeWuYuan extends UpdateTipDialog {

	public UpdateTipDialog_YeWuYuan(Context context, String message, String downUrl, int theme) {
		super(context, message, downUrl, theme);
	}
}
