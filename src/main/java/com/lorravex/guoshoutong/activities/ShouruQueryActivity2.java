/*
 * Fetches the signed-in user's Shouru records with a QUERY_SHOURU request and shows them in a
 * plain ListView. onCreate attaches an empty adapter first, then findShouruList sends the request;
 * the reply is parsed element by element into a new list that replaces the adapter's data. The
 * title comes from the TITLE intent extra.
 */
package com.lorravex.guoshoutong.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.adapters.ShouruListAdapter;
import com.lorravex.guoshoutong.models.PolicyReq2;
import com.lorravex.guoshoutong.models.Shouru;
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
 * 收入查询：每月的手续费收入
 */
@ViewUtil.ParentViewInject(R.layout.activity_query_shouru)
public class ShouruQueryActivity2 extends MyActivity {

	@ViewUtil.ChildViewInject(tag = "标题", value = R.id.titleView)
	private TextView title;

	@ViewUtil.ChildViewInject(tag = "返回", value = R.id.go_back)
	private TextView back;
	@ViewUtil.ChildViewInject(tag = "收入列表", value = R.id.list_query_sr)
	private ListView list;
	private ShouruListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText(getIntent().getStringExtra("TITLE"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.finishActivity(ShouruQueryActivity2.this);
			}
		});
		adapter = new ShouruListAdapter(ShouruQueryActivity2.this);
		// The adapter is attached before the request so the list exists while the reply is
		// pending.
		list.setAdapter(adapter);
		findShouruList();
	}

	private void findShouruList() {
		PolicyReq2 req = new PolicyReq2();
		// Only the user id is set; the PolicyReq2 type is shared with the other query screens.
		req.setUserId(app.getUserId_2());
		new NetAsyncThread(ShouruQueryActivity2.this, UrlUtil.RequestType.QUERY_SHOURU, req, new OnResponseListener() {
			@Override
			public void onResult(String result) {
				// An empty reply is reported as a failed query and the adapter keeps its previous
				// contents.
				if (ResUtil.isEmpty(result)) {
					ToastUtils.showToast(ShouruQueryActivity2.this, "收入查询失败");
					return;
				}
				List<Shouru> items = new ArrayList<Shouru>();
				try {
					JSONArray ja = new JSONArray(result);
					for (int i = 0; i < ja.length(); i++) {
						items.add((Shouru) JsonUtil.fromJson(ja.getJSONObject(i).toString(), Shouru.class));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				adapter.setList(items);
			}
		}).startReq(true);
	}
}
