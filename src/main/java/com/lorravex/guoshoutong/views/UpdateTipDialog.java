/*
 * An update prompt whose sure button opens downUrl with an ACTION_VIEW intent. Either button
 * dismisses it, and setUpdateType can make it a forced prompt.
 */
package com.lorravex.guoshoutong.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorravex.guoshoutong.R;

/**
 * 升级提示框：确定打开下载地址；强制升级（"1"）时没有取消按钮
 */
public class UpdateTipDialog extends Dialog implements View.OnClickListener {

	private String downUrl;
	private Button cancel;

	public UpdateTipDialog(Context context, String message, String downUrl, int theme) {
		super(context, theme);
		this.downUrl = downUrl;
		setContentView(R.layout.dialog_update);
		((TextView) findViewById(R.id.update_message)).setText(message);
		cancel = findViewById(R.id.update_cancel);
		cancel.setOnClickListener(this);
		findViewById(R.id.update_sure).setOnClickListener(this);
	}

	/** "1" 为强制升级，不能取消 */
	public void setUpdateType(String updateType) {
		boolean force = "1".equals(updateType);
		cancel.setVisibility(force ? View.GONE : View.VISIBLE);
		// Forced mode also stops the back key from cancelling the dialog. Any other value,
		// including null, keeps the cancel button.
		setCancelable(!force);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.update_sure) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
			// This flag lets the view intent start even when the dialog was built on a
			// non-Activity context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}
		dismiss();
	}
}
