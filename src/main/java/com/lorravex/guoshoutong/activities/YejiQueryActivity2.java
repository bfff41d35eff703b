/*
 * Shows the signed-in user's Yeji records: onCreate attaches an empty YejiListAdapter, then
 * findYejiList sends a QUERY_YEJI request with the user id. On a non-empty reply it parses the
 * JSON array into Yeji objects and gives the new list to the adapter. The title text comes from
 * the TITLE intent extra.
 */
package com.lorravex.guoshoutong.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.adapters.YejiListAdapter;
import com.lorravex.guoshoutong.models.PolicyReq2;
import com.lorravex.guoshoutong.models.Yeji;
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
 * 业绩查询：每个业务的保费合计和件数
 */
@ViewUtil.ParentViewInject(R.layout.activity_query_yeji)
public class YejiQueryActivity2 extends MyActivity {

	@ViewUtil.ChildViewInject(tag = "标题", value = R.id.titleView)
	private TextView title;

	@ViewUtil.ChildViewInject(tag = "返回", value = R.id.go_back)
	private TextView back;
	@ViewUtil.ChildViewInject(tag = "业绩列表", value = R.id.list_query_yj)
	private ListView list;
	private YejiListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText(getIntent().getStringExtra("TITLE"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.finishActivity(YejiQueryActivity2.this);
			}
		});
		adapter = new YejiListAdapter(YejiQueryActivity2.this);
		// Attached before the request so the list view is ready when the reply arrives.
		list.setAdapter(adapter);
		findYejiList();
	}

	private void findYejiList() {
		PolicyReq2 req = new PolicyReq2();
		req.setUserId(app.getUserId_2());
		new NetAsyncThread(YejiQueryActivity2.this, UrlUtil.RequestType.QUERY_YEJI, req, new OnResponseListener() {
			@Override
			public void onResult(String result) {
				// An empty reply shows the failure toast and leaves earlier results in place.
				if (ResUtil.isEmpty(result)) {
					ToastUtils.showToast(YejiQueryActivity2.this, "业绩查询失败");
					return;
				}
				// Each reply builds its own list; nothing carries over from a previous query.
				List<Yeji> items = new ArrayList<Yeji>();
				try {
					JSONArray ja = new JSONArray(result);
					for (int i = 0; i < ja.length(); i++) {
						items.add((Yeji) JsonUtil.fromJson(ja.getJSONObject(i).toString(), Yeji.class));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				adapter.setList(items);
			}
		}).startReq(true);
	}
}
