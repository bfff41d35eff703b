/*
 * Stand-in for the insurer's purchase plug-in (com.sinosoft.mobilebiz.chinalife.Plugins), the
 * library of another app that can't be had. Each called method only starts the plug-in app's
 * PluginActivity with an explicit Intent: extra "method" is the method name, extra "args" the
 * string arguments in order. What the arguments mean is the plug-in's business.
 */
package com.sinosoft.mobilebiz.chinalife;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class Plugins {

	public void toCustomInsure(Context context, String a1, String a2, String a3, String a4,
			String a5, String a6, String a7, String a8) {
		start(context, "toCustomInsure", a1, a2, a3, a4, a5, a6, a7, a8);
	}

	public void toCustomInsure(Context context, String a1, String a2, String a3, String a4,
			String a5, String a6, String a7, String a8, String a9, String a10) {
		start(context, "toCustomInsure", a1, a2, a3, a4, a5, a6, a7, a8, a9, a10);
	}

	public void toCustomInsureCont(Context context, String a1, String a2, String a3, String a4,
			String a5, String a6, String a7) {
		start(context, "toCustomInsureCont", a1, a2, a3, a4, a5, a6, a7);
	}

	public void toCustomInsureCont(Context context, String a1, String a2, String a3, String a4,
			String a5, String a6, String a7, String a8, String a9) {
		start(context, "toCustomInsureCont", a1, a2, a3, a4, a5, a6, a7, a8, a9);
	}

	public void toCustomInsurePay(Context context, String a1, String a2, String a3, String a4,
			String a5, String a6, String a7) {
		start(context, "toCustomInsurePay", a1, a2, a3, a4, a5, a6, a7);
	}

	public void toCustomInsurePay(Context context, String a1, String a2, String a3, String a4,
			String a5, String a6, String a7, String a8, String a9) {
		start(context, "toCustomInsurePay", a1, a2, a3, a4, a5, a6, a7, a8, a9);
	}

	public void toClaimQuery(Context context, String a1, String a2, String a3, String a4) {
		start(context, "toClaimQuery", a1, a2, a3, a4);
	}

	private static void start(Context context, String method, String... args) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.sinosoft.mobilebiz.chinalife",
				"com.sinosoft.mobilebiz.chinalife.PluginActivity"));
		intent.putExtra("method", method);
		intent.putExtra("args", args);
		context.startActivity(intent);
	}
}
