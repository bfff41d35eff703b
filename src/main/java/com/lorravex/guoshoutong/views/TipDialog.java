/*
 * A confirm dialog: any button click dismisses it, and only the sure button then calls the
 * registered TipSureListener.
 */
package com.lorravex.guoshoutong.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorravex.guoshoutong.R;

/**
 * 确认提示框：确定时回调TipSureListener，取消只关闭
 */
public class TipDialog extends Dialog implements View.OnClickListener {

	private TipSureListener sureListener;

	public interface TipSureListener {
		void onSure();
	}

	public TipDialog(Context context, String message) {
		super(context, R.style.myDialog);
		setContentView(R.layout.dialog_tip);
		((TextView) findViewById(R.id.tip_message)).setText(message);
		findViewById(R.id.tip_sure).setOnClickListener(this);
		findViewById(R.id.tip_cancel).setOnClickListener(this);
	}

	public void setSureListener(TipSureListener sureListener) {
		this.sureListener = sureListener;
	}

	@Override
	public void onClick(View v) {
		// Dismissing comes first, so the dialog is already closed when onSure runs; with no
		// listener set, sure behaves like cancel.
		dismiss();
		if (v.getId() == R.id.tip_sure && sureListener != null) {
			sureListener.onSure();
		}
	}
}
