/*
 * Runs one request: serializes the request object to JSON, posts it on a new thread, and hands the
 * response text to the listener on the main thread. Without a connection it skips the network and
 * delivers offline data chosen by request type and, for product requests, by insure type. Both
 * paths end in deliver, which also closes the optional loading dialog, so the listener is called
 * once per startReq and gets "" on any failure.
 */
package com.lorravex.guoshoutong.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.models.ProductReq;
import com.lorravex.guoshoutong.utils.JsonUtil;
import com.lorravex.guoshoutong.utils.LogUtil;
import com.lorravex.guoshoutong.utils.OfflineUtil;
import com.lorravex.guoshoutong.utils.UrlUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求：把请求对象以json提交到接口地址，在主线程返回结果。
 * 没有网络时从assets/localData读取离线数据。
 */
public class NetAsyncThread {

	private Context context;
	private UrlUtil.RequestType type;
	private Object req;
	private OnResponseListener listener;
	/**
	 * Bound to the main looper so deliver can be called from the worker thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private Dialog loading;

	public NetAsyncThread(Context context, UrlUtil.RequestType type, Object req, OnResponseListener listener) {
		this.context = context;
		this.type = type;
		this.req = req;
		this.listener = listener;
	}

	/**
	 * @param showDialog 是否显示加载框
	 */
	public void startReq(boolean showDialog) {
		if (showDialog) {
			loading = new Dialog(context, R.style.myDialog_loading);
			loading.setContentView(new ProgressBar(context));
			// Not cancelable, so it stays up until deliver dismisses it.
			loading.setCancelable(false);
			loading.show();
		}
		if (!isNetworkConnected()) {
			String xianzhong = req instanceof ProductReq ? ((ProductReq) req).getInsureType() : null;
			String offline = OfflineUtil.getOfflineString(context, type, xianzhong);
			// Missing offline data becomes "", the same as a failed request.
			deliver(offline == null ? "" : offline);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				deliver(post());
			}
		}).start();
	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 提交请求，失败时返回"" */
	private String post() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(UrlUtil.getUrl(type)).openConnection();
			// 15 seconds to connect and 15 between reads; a timeout lands in the catch and yields
			// "".
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(JsonUtil.toJson(req).getBytes("UTF-8"));
			os.close();
			// Any status other than 200, e.g. 404 or 500, returns "" without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// Copies the body in 1024-byte chunks until read returns -1.
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			is.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			LogUtil.i("NetAsyncThread", type + " " + e);
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 在主线程关闭加载框并返回结果 */
	private void deliver(final String result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Dismissing is skipped when the activity is finishing, but the listener is still
				// called.
				if (loading != null && loading.isShowing()
						&& !(context instanceof Activity && ((Activity) context).isFinishing())) {
					loading.dismiss();
				}
				listener.onResult(result);
			}
		});
	}
}
