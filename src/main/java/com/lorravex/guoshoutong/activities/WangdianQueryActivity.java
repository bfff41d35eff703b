/*
 * Lists Wangdian entries for the signed-in account's organisation. onCreate attaches an empty
 * adapter, then findWangdianList sends a QUERY_INTERNETLIST request and puts the parsed reply into
 * the adapter. Unlike the sibling query screens, the request is keyed by the org number from
 * UserInfo rather than by user id.
 */
package com.lorravex.guoshoutong.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.adapters.WangdianListAdapter;
import com.lorravex.guoshoutong.models.PolicyReq2;
import com.lorravex.guoshoutong.models.Wangdian;
import com.lorravex.guoshoutong.network.NetAsyncThread;
import com.lorravex.guoshoutong.network.OnResponseListener;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.JsonUtil;
import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.utils.ToastUtils;
import com.lorravex.guoshoutong.utils.UrlUtil;
import com.lorravex.guoshoutong.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 网点查询：本机构的网点
 */
@ViewUtil.ParentViewInject(R.layout.activity_query_wangdian)
public class WangdianQueryActivity extends MyActivity {

	@ViewUtil.ChildViewInject(tag = "标题", value = R.id.titleView)
	private TextView title;

	@ViewUtil.ChildViewInject(tag = "返回", value = R.id.go_back)
	private TextView back;
	@ViewUtil.ChildViewInject(tag = "网点列表", value = R.id.list_query_wd)
	private ListView list;
	private WangdianListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title text is chosen by the screen that opened this one, through the TITLE extra.
		title.setText(getIntent().getStringExtra("TITLE"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.finishActivity(WangdianQueryActivity.this);
			}
		});
		adapter = new WangdianListAdapter(WangdianQueryActivity.this);
		list.setAdapter(adapter);
		findWangdianList();
	}

	private void findWangdianList() {
		PolicyReq2 req = new PolicyReq2();
		// Needs a UserInfo from login; the org number is the only field set on the request.
		req.setOrgnum(app.getUserInfo().getOrgnum());
		new NetAsyncThread(WangdianQueryActivity.this, UrlUtil.RequestType.QUERY_INTERNETLIST, req, new OnResponseListener() {
			@Override
			public void onResult(String result) {
				// An empty reply gives a failure toast and the adapter keeps its current items.
				if (ResUtil.isEmpty(result)) {
					ToastUtils.showToast(WangdianQueryActivity.this, "网点查询失败");
					return;
				}
				// A fresh list for each reply, handed over whole with setList.
				List<Wangdian> items = new ArrayList<Wangdian>();
				try {
					JSONArray ja = new JSONArray(result);
					for (int i = 0; i < ja.length(); i++) {
						items.add((Wangdian) JsonUtil.fromJson(ja.getJSONObject(i).toString(), Wangdian.class));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				adapter.setList(items);
			}
		}).startReq(true);
	}
}
