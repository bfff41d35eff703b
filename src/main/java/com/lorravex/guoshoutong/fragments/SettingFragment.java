/*
 * Settings screen that shows the app version and cache size, and handles update checks, cache
 * clearing, the 2D and about screens, logout and a WeChat share popup. Clearing and exiting both
 * go through a confirmation TipDialog: showTipDialog records the pending action in actionType, and
 * onSure performs it when the dialog is confirmed. The update check sends a request on a
 * NetAsyncThread and compares the server's version number with the app's inner version. Depending
 * on the result, it shows an UpdateTipDialog or a toast. initpop builds the share popup, whose two
 * buttons set pyq to choose timeline or chat before sendReq builds and sends the message.
 */
package com.lorravex.guoshoutong.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyApplication;
import com.lorravex.guoshoutong.MyFragment;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.activities.AboutUsActivity;
import com.lorravex.guoshoutong.activities.D2Activity;
import com.lorravex.guoshoutong.activities.LoginActivity;
import com.lorravex.guoshoutong.models.UpdateReq;
import com.lorravex.guoshoutong.network.NetAsyncThread;
import com.lorravex.guoshoutong.network.OnResponseListener;
import com.lorravex.guoshoutong.utils.AppUtil;
import com.lorravex.guoshoutong.utils.CacheUtils;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.utils.ToastUtils;
import com.lorravex.guoshoutong.utils.UrlUtil;
import com.lorravex.guoshoutong.views.TipDialog;
import com.lorravex.guoshoutong.views.UpdateTipDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingFragment extends MyFragment implements View.OnClickListener,
		TipDialog.TipSureListener {

	private static final int ACTION_CLEAR = 0;
	private static final int ACTION_EXIT = 1;
	/**
	 * Set by showTipDialog just before a dialog opens and read by onSure, so one field serves both
	 * dialogs and the most recently opened one decides the action.
	 */
	private int actionType = ACTION_CLEAR;

	private TextView cacheSize;
	private LinearLayout clearSize;

	private TextView version;
	private TextView versioncode;

	/** 微信分享 */
	private IWXAPI api;
	private PopupWindow popupWindow;
	private View popupWindowView;
	private Button weixin_py, weixin_haoyou, btn_cancel;//微信朋友圈，微信好友
	private static final String appId = "YOUR_WECHAT_APP_ID";
	/**
	 * True targets the WeChat timeline and false a chat session. Each share button sets it
	 * immediately before calling sendReq.
	 */
	private boolean pyq = true;

	/**
	 * Sent to LoginActivity as the EXIT_LOGIN extra when the user logs out.
	 */
	private static final int EXIT_LOGIN = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_set, null);
		initUi(v);
		return v;
	}

	private void initUi(View view) {

		LinearLayout update = view.findViewById(R.id.lin_update);
		update.setOnClickListener(this);
		version = view.findViewById(R.id.version);
		versioncode = view.findViewById(R.id.versioncode);
		MyApplication app = (MyApplication) mActivity.getApplication();

		version.setText(AppUtil.getOutterVersion(app));
		// Both labels show the same outer version string; the second one adds a text prefix.
		versioncode.setText("版本号：" + AppUtil.getOutterVersion(app));
		cacheSize = view.findViewById(R.id.clear_size);
		// The size is computed here once and again in onHiddenChanged whenever the fragment is
		// shown after being hidden.
		cacheSize.setText(CacheUtils.getCacheSize(mActivity));

		clearSize = view.findViewById(R.id.lin_clear);
		clearSize.setOnClickListener(this);
		
		LinearLayout about = view.findViewById(R.id.lin_about);
		about.setOnClickListener(this);
		LinearLayout d2 = view.findViewById(R.id.lin_2d);
		d2.setOnClickListener(this);
		
		Button exit = view.findViewById(R.id.btn_exit);
		exit.setOnClickListener(this);
		initpop();
	}

	private void initpop() {
		api = WXAPIFactory.createWXAPI(getActivity(), appId, true);
		popupWindowView = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_put_in, null);
		// Full-screen and focusable popup. The non-null background drawable lets a focusable
		// PopupWindow close on back or on an outside touch.
		popupWindow = new PopupWindow(popupWindowView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popupAnimation);

		weixin_py = popupWindowView.findViewById(R.id.weixin_py);
		weixin_py.setOnClickListener(this);
		weixin_haoyou = popupWindowView.findViewById(R.id.weixin_haoyou);
		weixin_haoyou.setOnClickListener(this);
		btn_cancel = popupWindowView.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);

	}

	// 分享到微信
	private void sendReq() {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.baidu.com";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "111111";
		msg.description = "11111";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		msg.thumbData = Util.bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// The scene is picked from pyq, so the share button pressed last decides where the message
		// goes.
		req.scene = pyq ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
		// The popup is closed only after the request has been handed to the WeChat API.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	private String buildTransaction(final String type) {
		// The transaction id is the type followed by the current time in milliseconds; for
		// example, "webpage" at 12345 gives "webpage12345", and a null type gives just "12345".
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weixin_haoyou:
			pyq = false;
			// 微信好友
			sendReq();
			break;
		case R.id.weixin_py:
			pyq = true;
			// 微信朋友圈
			sendReq();
			break;
		case R.id.btn_cancel:
			// 取消
			popupWindow.dismiss();
			break;
		case R.id.lin_update:
			getUpdateMessage();
			break;
		case R.id.lin_clear:
			showTipDialog(ACTION_CLEAR, "是否确定清除缓存？");
			break;
		case R.id.lin_2d:
			IntentUtil.startNewActivity(mActivity, D2Activity.class);
			break;
		case R.id.lin_about:
			IntentUtil.startNewActivity(mActivity, AboutUsActivity.class);
			break;
		case R.id.btn_exit:
			showTipDialog(ACTION_EXIT, "是否确定退出？");
			break;
		}

	}

	private void getUpdateMessage() {

		new NetAsyncThread(mActivity, UrlUtil.RequestType.UPDATE, new UpdateReq(),
				new OnResponseListener() {

					@Override
					public void onResult(String result) {
						if (ResUtil.isEmpty(result)) {
							ToastUtils.showToast(mActivity, "版本检测失败");
						} else {
							// The update dialog appears only when the server's integer version is
							// larger; for example, inner 5 with server 6 opens the dialog, while 6
							// with 6 shows a toast.
							int innerCode = AppUtil.getInnerVersion(mActivity);
							try {
								JSONObject jo = new JSONObject(result);
								// A missing "version", "VersionMes" or "isupdate" key throws
								// JSONException, which is only printed, so nothing is shown. A
								// missing downUrl becomes an empty string through optString.
								int newVersion = jo.getInt("version");
								if (innerCode < newVersion) {
									UpdateTipDialog upDialog = new UpdateTipDialog(
											mActivity, jo.getString("VersionMes"),  jo.optString("downUrl"),R.style.myDialog);

									upDialog.setUpdateType(jo
											.getString("isupdate"));
									upDialog.show();
								} else {
									ToastUtils.showToast(mActivity, "当前已是最新版本");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}
				}).startReq(true);

	}

	private void showTipDialog(int type, String message) {
		// The action has to be recorded before the dialog is shown, because onSure reads it later
		// with no other context.
		this.actionType = type;
		TipDialog tip = new TipDialog(mActivity, message);
		tip.setSureListener(this);
		tip.show();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refreshes the cache size when the fragment becomes visible again, so a size changed
		// elsewhere shows up.
		if (!hidden) {
			cacheSize.setText(CacheUtils.getCacheSize(mActivity));
		}
	}

	@Override
	public void onSure() {
		switch (actionType) {
		case ACTION_CLEAR: // 清除缓存
			// The label ends with the fixed text "0.0B", because the second setText writes over
			// the computed size.
			CacheUtils.cleanApplicationData(mActivity);
			cacheSize.setText(CacheUtils.getCacheSize(mActivity));
			cacheSize.setText("0.0B");
			break;
		case ACTION_EXIT: // 退出登录
			// Logout clears the stored account data, then starts LoginActivity with
			// FLAG_ACTIVITY_CLEAR_TOP and the EXIT_LOGIN extra. It then finishes this activity and
			// ends the whole process with System.exit(0).
			MyApplication app = (MyApplication) mActivity.getApplication();
			app.clearData(); // 清除账户信息

			Intent intent = new Intent(mActivity, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EXIT_LOGIN", EXIT_LOGIN);
			IntentUtil.startNewActivityWithData(mActivity, intent);
			mActivity.finish();
			System.exit(0); // 返回值为0代表正常退出
			break;
		default:
			break;
		}
	}
}
