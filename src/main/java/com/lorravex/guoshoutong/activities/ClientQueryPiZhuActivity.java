/*
 * Lists the clients returned by a QUERY_CLIENT_PIZHU request for the signed-in user and opens
 * ClientDetailActivity2 for a tapped row. onCreate wires the adapter to the clients list once;
 * findClientList then refills that same list object in the response callback and notifies the
 * adapter, so the adapter never needs a new list. The title comes from the TITLE intent extra.
 */
package com.lorravex.guoshoutong.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.adapters.ClientListAdapter;
import com.lorravex.guoshoutong.models.Client;
import com.lorravex.guoshoutong.models.ClientReq;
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
 * 客户批注查询：列出有批注的客户，点一行打开客户详情
 */
@ViewUtil.ParentViewInject(R.layout.activity_client_pizhu_query)
public class ClientQueryPiZhuActivity extends MyActivity implements AdapterView.OnItemClickListener {

	@ViewUtil.ChildViewInject(tag = "标题", value = R.id.titleView)
	private TextView title;
	@ViewUtil.ChildViewInject(tag = "返回", value = R.id.go_back)
	private TextView back;
	@ViewUtil.ChildViewInject(tag = "客户列表", value = R.id.list_client_pizhu)
	private RefreshListView list;

	/**
	 * Shared with the adapter through setList; it must be changed in place, not replaced.
	 */
	private List<Client> clients = new ArrayList<Client>();
	private ClientListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText(getIntent().getStringExtra("TITLE"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.finishActivity(ClientQueryPiZhuActivity.this);
			}
		});
		// Pull refresh and load-more are both off because the whole list arrives in one response.
		list.setPullRefreshEnable(false);
		list.setPullLoadEnable(false);
		adapter = new ClientListAdapter(this);
		adapter.setList(clients);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		findClientList();
	}

	/**
	 * 请求有批注的客户
	 */
	private void findClientList() {
		ClientReq req = new ClientReq();
		req.setUserId(app.getUserId_2());
		new NetAsyncThread(this, UrlUtil.RequestType.QUERY_CLIENT_PIZHU, req, new OnResponseListener() {
			@Override
			public void onResult(String result) {
				clients.clear();
				try {
					// A reply that ResUtil.isEmpty accepts is parsed as "[]", so the list is
					// cleared and the no-client toast shows instead of a JSON error.
					JSONArray ja = new JSONArray(ResUtil.isEmpty(result) ? "[]" : result);
					for (int i = 0; i < ja.length(); i++) {
						clients.add((Client) JsonUtil.fromJson(ja.getJSONObject(i).toString(), Client.class));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (clients.isEmpty()) {
					ToastUtils.showToast(ClientQueryPiZhuActivity.this, "没有批注客户");
				}
				adapter.notifyDataSetChanged();
			}
		}).startReq(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(this, ClientDetailActivity2.class);
		// The row's Client object is passed whole, so it has to be Serializable or Parcelable for
		// putExtra to accept it.
		i.putExtra("CLIENT", (Client) parent.getItemAtPosition(position));
		IntentUtil.startNewActivityWithData(this, i);
	}
}
