/*
 * Sign-in screen that chains two requests: a LOGIN call whose User reply is stored in
 * MyApplication, then a MESSAGE_LIST call for page 1 of status 1 messages, whose items are
 * appended to the shared message list before MainActivity is started and this screen finishes. A
 * failed or empty login reply only shows a toast and leaves the screen open. The message step
 * opens MainActivity even if its reply is empty or unparseable.
 */
package com.lorravex.guoshoutong.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.models.LoginReq;
import com.lorravex.guoshoutong.models.Message;
import com.lorravex.guoshoutong.models.MessageListReq;
import com.lorravex.guoshoutong.models.User;
import com.lorravex.guoshoutong.network.NetAsyncThread;
import com.lorravex.guoshoutong.network.OnResponseListener;
import com.lorravex.guoshoutong.utils.DateUtil;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.JsonUtil;
import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.utils.ToastUtils;
import com.lorravex.guoshoutong.utils.UrlUtil;
import com.lorravex.guoshoutong.utils.ViewUtil;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 登录
 */
@ViewUtil.ParentViewInject(R.layout.activity_login)
public class LoginActivity extends MyActivity implements View.OnClickListener {

	/** 登录用户的体系类型，消息列表按它查询 */
	public static String cellCode;

	@ViewUtil.ChildViewInject(tag = "标题", value = R.id.titleView)
	private TextView title;
	@ViewUtil.ChildViewInject(tag = "返回", value = R.id.go_back)
	private TextView back;
	@ViewUtil.ChildViewInject(tag = "用户名", value = R.id.login_user)
	private EditText userId;
	@ViewUtil.ChildViewInject(tag = "密码", value = R.id.login_password)
	private EditText password;
	@ViewUtil.ChildViewInject(tag = "登录", value = R.id.btn_login)
	private Button login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText(getString(R.string.app_name));
		back.setVisibility(View.GONE);
		login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String id = userId.getText().toString();
		String pwd = password.getText().toString();
		// Both fields must be non-empty before any request is sent; otherwise only a toast is
		// shown.
		if (ResUtil.isEmpty(id) || ResUtil.isEmpty(pwd)) {
			ToastUtils.showToast(this, "用户名和密码不能为空");
			return;
		}
		LoginReq req = new LoginReq();
		req.setUserId(id);
		req.setPassword(pwd);
		new NetAsyncThread(this, UrlUtil.RequestType.LOGIN, req, new OnResponseListener() {
			@Override
			public void onResult(String result) {
				User user = ResUtil.isEmpty(result) ? null : (User) JsonUtil.fromJson(result, User.class);
				// A reply without a userId counts as bad credentials, the same as an empty reply.
				if (user == null || user.getUserId() == null) {
					ToastUtils.showToast(LoginActivity.this, "用户名或密码错误");
					return;
				}
				app.setUser(user);
				// Kept static so later code can read the account's cell type; it is set before
				// loadMessages, which sends it as the business type.
				cellCode = user.getCellType();
				loadMessages();
			}
		}).startReq(true);
	}

	/** 取第一页消息，首页据此显示未读条数 */
	private void loadMessages() {
		MessageListReq req = new MessageListReq();
		// Relies on the login reply having carried a UserInfo; its org number scopes the message
		// query.
		req.setOrgnum(app.getUserInfo().getOrgnum());
		req.setStatus("1");
		req.setPage("1");
		req.setBusinessType(cellCode);
		req.setTime(DateUtil.getCurrentDateTime());
		new NetAsyncThread(this, UrlUtil.RequestType.MESSAGE_LIST, req, new OnResponseListener() {
			@Override
			public void onResult(String result) {
				if (!ResUtil.isEmpty(result)) {
					try {
						JSONArray ja = new JSONArray(result);
						for (int i = 0; i < ja.length(); i++) {
							app.getMessages().add((Message) JsonUtil.fromJson(ja.getJSONObject(i).toString(), Message.class));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Started only after the messages are appended, so the next screen sees the filled
				// list.
				IntentUtil.startNewActivityWithData(LoginActivity.this, new Intent(LoginActivity.this, MainActivity.class));
				finish();
			}
		}).startReq(false);
	}
}
