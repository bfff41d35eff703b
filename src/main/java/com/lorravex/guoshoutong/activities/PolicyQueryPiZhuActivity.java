/*
 * Lists the signed-in user's policies from QUERY_PIZHU_POLICY; a tap fetches that policy's PiZhu
 * detail and opens a PizhuDialog with it. The list request builds a fresh list per reply and hands
 * it to the adapter. The detail request uses the tapped policy number as both policy number and
 * user code, with the account's cell type as risk type, and the dialog is given that same request
 * object along with the fetched text.
 */
package com.lorravex.guoshoutong.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.adapters.PolicyListAdapter;
import com.lorravex.guoshoutong.models.PizhuQueryReq;
import com.lorravex.guoshoutong.models.Policy;
import com.lorravex.guoshoutong.models.PolicyReq2;
import com.lorravex.guoshoutong.network.NetAsyncThread;
import com.lorravex.guoshoutong.network.OnResponseListener;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.JsonUtil;
import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.utils.ToastUtils;
import com.lorravex.guoshoutong.utils.UrlUtil;
import com.lorravex.guoshoutong.utils.ViewUtil;
import com.lorravex.guoshoutong.views.PizhuDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保单批注查询：列出保单，点击一张保单查看并修改它的批注
 */
@ViewUtil.ParentViewInject(R.layout.activity_query_policy_pizhu)
public class PolicyQueryPiZhuActivity extends MyActivity implements AdapterView.OnItemClickListener {

	@ViewUtil.ChildViewInject(tag = "标题", value = R.id.titleView)
	private TextView title;

	@ViewUtil.ChildViewInject(tag = "返回", value = R.id.go_back)
	private TextView back;
	@ViewUtil.ChildViewInject(tag = "保单列表", value = R.id.list_query_pizhu)
	private ListView list;
	private PolicyListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText(getIntent().getStringExtra("TITLE"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.finishActivity(PolicyQueryPiZhuActivity.this);
			}
		});
		adapter = new PolicyListAdapter(PolicyQueryPiZhuActivity.this);
		list.setAdapter(adapter);
		// Taps go to onItemClick, which queries that row's detail before any dialog shows.
		list.setOnItemClickListener(this);
		findPolicyList();
	}

	//查询保单
	private void findPolicyList() {
		PolicyReq2 req = new PolicyReq2();
		req.setUserId(app.getUserId_2());
		new NetAsyncThread(PolicyQueryPiZhuActivity.this, UrlUtil.RequestType.QUERY_PIZHU_POLICY, req, new OnResponseListener() {
			@Override
			public void onResult(String result) {
				// An empty reply is treated as a failure: a toast shows and the adapter keeps
				// whatever it had.
				if (ResUtil.isEmpty(result)) {
					ToastUtils.showToast(PolicyQueryPiZhuActivity.this, "保单查询失败");
					return;
				}
				// A new list per reply, replacing the adapter's list rather than changing a shared
				// one.
				List<Policy> items = new ArrayList<Policy>();
				try {
					JSONArray ja = new JSONArray(result);
					for (int i = 0; i < ja.length(); i++) {
						items.add((Policy) JsonUtil.fromJson(ja.getJSONObject(i).toString(), Policy.class));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				adapter.setList(items);
			}
		}).startReq(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Policy policy = (Policy) parent.getItemAtPosition(position);
		// Final because the response callback passes it on to the dialog.
		final PizhuQueryReq req = new PizhuQueryReq();
		req.setUserForId(app.getUserId_2());
		req.setPolicyNo(policy.getPolicyNo());
		req.setRiskType(app.getCellType());
		req.setUsType("1");
		// 保单或客户号
		req.setUserCode(policy.getPolicyNo());

		new NetAsyncThread(PolicyQueryPiZhuActivity.this, UrlUtil.RequestType.QUERY_DETAIL_PIZHU, req, new OnResponseListener() {
			@Override
			public void onResult(String result) {
				// 没有批注时内容为空，仍然打开批注框
				String content = "";
				if (!ResUtil.isEmpty(result)) {
					try {
						// Only the postil field is read; if it is missing, the exception leaves
						// content empty.
						content = new JSONObject(result).getString("postil");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Opened for every reply, empty or not, so a policy with no text still gets the
				// dialog with empty content.
				PizhuDialog dialog = new PizhuDialog(PolicyQueryPiZhuActivity.this, req, content);
				dialog.show();
			}
		}).startReq(true);
	}
}
