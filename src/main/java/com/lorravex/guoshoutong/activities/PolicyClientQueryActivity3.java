/*
 * Shows the policies of one client: the CLIENT_ID and CUST_ID intent extras, plus the signed-in
 * user id, form a QUERY_POLICY_ClIENT request, and the reply refills the list the adapter was
 * given in onCreate. The screen title comes from the TITLE extra, and paging gestures are off
 * because one response carries the whole list.
 */
package com.lorravex.guoshoutong.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.adapters.PolicyListAdapter;
import com.lorravex.guoshoutong.models.Policy;
import com.lorravex.guoshoutong.models.PolicyClientReq;
import com.lorravex.guoshoutong.network.NetAsyncThread;
import com.lorravex.guoshoutong.network.OnResponseListener;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.JsonUtil;
import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.utils.ToastUtils;
import com.lorravex.guoshoutong.utils.UrlUtil;
import com.lorravex.guoshoutong.utils.ViewUtil;
import com.lorravex.guoshoutong.views.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 客户的保单列表，按 CLIENT_ID 和 CUST_ID 查询
 */
@ViewUtil.ParentViewInject(R.layout.activity_policy_client_query3)
public class PolicyClientQueryActivity3 extends MyActivity {

	@ViewUtil.ChildViewInject(tag = "标题", value = R.id.titleView)
	private TextView title;
	@ViewUtil.ChildViewInject(tag = "返回", value = R.id.go_back)
	private TextView back;
	@ViewUtil.ChildViewInject(tag = "保单列表", value = R.id.list_client_policy)
	private RefreshListView list;

	/**
	 * Owned by this activity and shared by reference with the adapter; it is cleared and refilled
	 * in place on each reply.
	 */
	private List<Policy> policies = new ArrayList<Policy>();
	private PolicyListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText(getIntent().getStringExtra("TITLE"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.finishActivity(PolicyClientQueryActivity3.this);
			}
		});
		list.setPullRefreshEnable(false);
		list.setPullLoadEnable(false);
		adapter = new PolicyListAdapter(this);
		adapter.setList(policies);
		list.setAdapter(adapter);
		findPolicyList();
	}

	/**
	 * 请求客户的保单
	 */
	private void findPolicyList() {
		PolicyClientReq req = new PolicyClientReq();
		req.setUserId(app.getUserId_2());
		// A missing extra leaves that id null in the request.
		req.setCLIENT_ID(getIntent().getStringExtra("CLIENT_ID"));
		req.setCUST_ID(getIntent().getStringExtra("CUST_ID"));
		new NetAsyncThread(this, UrlUtil.RequestType.QUERY_POLICY_ClIENT, req, new OnResponseListener() {
			@Override
			public void onResult(String result) {
				policies.clear();
				try {
					// An empty reply becomes an empty array, so the list clears and the no-policy
					// toast appears.
					JSONArray ja = new JSONArray(ResUtil.isEmpty(result) ? "[]" : result);
					for (int i = 0; i < ja.length(); i++) {
						policies.add((Policy) JsonUtil.fromJson(ja.getJSONObject(i).toString(), Policy.class));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (policies.isEmpty()) {
					ToastUtils.showToast(PolicyClientQueryActivity3.this, "该客户没有保单");
				}
				// Called in every case so the view matches the cleared or refilled list.
				adapter.notifyDataSetChanged();
			}
		}).startReq(true);
	}
}
