/*
 * About screen: after the base class injects the title, back and version views, onCreate sets a
 * fixed title, closes the screen on back, and shows the app's outer version string.
 */
package com.lorravex.guoshoutong.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.utils.AppUtil;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.ViewUtil;

/**
 * 关于我们
 */
@ViewUtil.ParentViewInject(R.layout.activity_about_us)
public class AboutUsActivity extends MyActivity {

	/**
	 * Filled by ViewUtil.inject in the base onCreate, so it is null until super.onCreate returns.
	 */
	@ViewUtil.ChildViewInject(tag = "标题", value = R.id.titleView)
	private TextView title;
	@ViewUtil.ChildViewInject(tag = "返回", value = R.id.go_back)
	private TextView back;
	@ViewUtil.ChildViewInject(tag = "版本", value = R.id.about_version)
	private TextView version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("关于我们");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.finishActivity(AboutUsActivity.this);
			}
		});
		// The version text is read from AppUtil at creation time and prefixed with a fixed label.
		version.setText("版本：" + AppUtil.getOutterVersion(this));
	}
}
