/*
 * Screen with a fixed title and a back button that closes it; the layout carries everything else
 * shown.
 */
package com.lorravex.guoshoutong.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.ViewUtil;

/**
 * 应用下载二维码
 */
@ViewUtil.ParentViewInject(R.layout.activity_d2)
public class D2Activity extends MyActivity {

	@ViewUtil.ChildViewInject(tag = "标题", value = R.id.titleView)
	private TextView title;
	@ViewUtil.ChildViewInject(tag = "返回", value = R.id.go_back)
	private TextView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("二维码下载");
		// Back closes through IntentUtil.finishActivity rather than a bare finish(), the same as
		// the other screens.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.finishActivity(D2Activity.this);
			}
		});
	}
}
