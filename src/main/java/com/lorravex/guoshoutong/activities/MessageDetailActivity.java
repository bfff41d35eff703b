/*
 * Shows one message passed in by intent extras: the name and time go to text views, and the HTML
 * detail is rendered in a progress web view. When the detail is empty, a no-content label is shown
 * instead. Back, from the title button or the key, closes the screen through
 * IntentUtil.finishActivity.
 */
package com.lorravex.guoshoutong.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.utils.ViewUtil;
import com.lorravex.guoshoutong.views.ProgressWebView;

/**
 * 消息详情查看界面
 *
 */
@ViewUtil.ParentViewInject(R.layout.activity_message_detail)
public class MessageDetailActivity extends MyActivity{
	
	@ViewUtil.ChildViewInject(tag = "标题", value =R.id.titleView)
	private TextView title;
	@ViewUtil.ChildViewInject(tag = "返回", value =R.id.go_back)
	private TextView back;
	@ViewUtil.ChildViewInject(tag = "消息标题", value =R.id.mess_title)
	private TextView messTitle;
	@ViewUtil.ChildViewInject(tag = "消息时间", value =R.id.mess_time)
	private TextView messTime;
	@ViewUtil.ChildViewInject(tag = "失败", value =R.id.no_mess)
	private TextView noContent;
	@ViewUtil.ChildViewInject(tag = "消息内容", value =R.id.mes_web_ontent)
	private ProgressWebView mesContent;
	private String mesDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText("消息详情");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.finishActivity(MessageDetailActivity.this);
			}
		});
		// A missing extra gives null, which leaves the text view empty.
		messTitle.setText(getIntent().getStringExtra("MESSAGE_NAME"));
		messTime.setText(getIntent().getStringExtra("MESSAGE_TIME_EDITOR"));
		
		// These settings are applied before showMessage loads the content, so JavaScript in the
		// message and UTF-8 decoding take effect on the first load.
		WebSettings ws = mesContent.getSettings();
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setJavaScriptEnabled(true);
        ws.setTextSize(WebSettings.TextSize.NORMAL);
        mesDetail = getIntent().getStringExtra("MESSAGE_DETAIL");
        // A null or empty detail, as judged by ResUtil.isEmpty, skips loading and shows the
        // failure label.
        if (ResUtil.isEmpty(mesDetail)) {
        	noContent.setVisibility(View.VISIBLE);
		} else {
			noContent.setVisibility(View.GONE);
			showMessage();
		}
	}
	
	private void showMessage() {
        // The detail is HTML markup, not a URL. Loaded with a base URL it is not read as a data URL,
        // so a "#" or "%" in it stays as it is.
        mesContent.loadDataWithBaseURL(null, mesDetail, "text/html", "UTF-8", null);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back key-down the activity is finished, and the event still goes on to super, whose
		// result is returned.
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
			IntentUtil.finishActivity(this);
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
}
