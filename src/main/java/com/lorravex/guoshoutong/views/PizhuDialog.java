/*
 * A dialog that shows an annotation text for editing and submits it. A click on submit copies the
 * text into the request object given at construction and sends it through NetAsyncThread. The
 * result callback treats an empty response as failure, toasts it and stays open; otherwise it
 * toasts success and dismisses.
 */
package com.lorravex.guoshoutong.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.models.PizhuQueryReq;
import com.lorravex.guoshoutong.network.NetAsyncThread;
import com.lorravex.guoshoutong.network.OnResponseListener;
import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.utils.ToastUtils;
import com.lorravex.guoshoutong.utils.UrlUtil;

/**
 * 批注框：显示批注内容，修改后提交
 */
public class PizhuDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private PizhuQueryReq req;
	private EditText content;

	public PizhuDialog(Context context, PizhuQueryReq req, String content) {
		super(context, R.style.myDialog);
		this.mContext = context;
		this.req = req;
		setContentView(R.layout.dialog_pizhu);
		this.content = findViewById(R.id.pizhu_content);
		this.content.setText(content);
		findViewById(R.id.pizhu_submit).setOnClickListener(this);
	}

	// 提交批注
	@Override
	public void onClick(View v) {
		String postil = content.getText().toString();
		// Empty input stops here with a toast and sends nothing.
		if (ResUtil.isEmpty(postil)) {
			ToastUtils.showToast(mContext, "请输入批注内容");
			return;
		}
		// req is the caller's own object, so the caller also sees the new postil set on it.
		req.setPostil(postil);
		new NetAsyncThread(mContext, UrlUtil.RequestType.SUBMIT_DETAIL_PIZHU, req, new OnResponseListener() {
			@Override
			public void onResult(String result) {
				if (ResUtil.isEmpty(result)) {
					ToastUtils.showToast(mContext, "批注提交失败");
				} else {
					ToastUtils.showToast(mContext, "批注提交成功");
					dismiss();
				}
			}
		}).startReq(true);
	}
}
