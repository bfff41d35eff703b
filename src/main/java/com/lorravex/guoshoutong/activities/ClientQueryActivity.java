/*
 * Lists the user's clients for one risk-type tab at a time, paged from the server and filtered
 * locally by a resource-type radio group. Tabs are built from app.getXians(); clicking one, or
 * pulling to refresh, resets the page to 1, clears clients and calls findClientList(0), while
 * load-more calls findClientList(1) for the next page. Each response is parsed into Client objects
 * in clients, and refreshList copies those whose userType matches currentRes into newList, the
 * list the adapter shows. Tapping a row opens ClientDetailActivity2 with that client.
 */
package com.lorravex.guoshoutong.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.adapters.ClientListAdapter;
import com.lorravex.guoshoutong.models.Client;
import com.lorravex.guoshoutong.models.ClientReq;
import com.lorravex.guoshoutong.models.Xian;
import com.lorravex.guoshoutong.network.NetAsyncThread;
import com.lorravex.guoshoutong.network.OnResponseListener;
import com.lorravex.guoshoutong.utils.DateUtil;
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
import org.json.JSONObject;

@ViewUtil.ParentViewInject(R.layout.activity_query_client)
public class ClientQueryActivity extends MyActivity implements
		RadioGroup.OnCheckedChangeListener, RefreshListView.IXListViewListener, AdapterView.OnItemClickListener {

	@ViewUtil.ChildViewInject(tag = "标题", value = R.id.titleView)
	private TextView title;

	@ViewUtil.ChildViewInject(tag = "返回", value = R.id.go_back)
	private TextView back;
	@ViewUtil.ChildViewInject(tag = "险种", value = R.id.client_query_tabs)
	private RadioGroup xianzhongs;
	@ViewUtil.ChildViewInject(tag = "资源类型", value = R.id.client_query_res)
	private RadioGroup reses;
	@ViewUtil.ChildViewInject(tag = "客户列表", value = R.id.list_query_kh)
	private RefreshListView list;
	private ClientListAdapter adapter;

	/**
	 * Number of tabs; it is set before any tab is built because each tab's width is screenWidth
	 * divided by it.
	 */
	private int count = 0;
	/**
	 * Next page to request. It is sent and then incremented, and it is reset to 1 on a tab click
	 * and on a refresh.
	 */
	private int currentPager = 1;

	/**
	 * Tag of the checked resource-type radio button, where empty means no filter. currentXz is the
	 * risk code of the last tab clicked and is sent with each request.
	 */
	private String currentRes;
	private String currentXz = null;

	/**
	 * clients holds every client loaded for the current tab; newList holds only the ones that pass
	 * the resource filter.
	 */
	private List<Client> clients = new ArrayList<Client>();
	private List<Client> newList = new ArrayList<Client>();

	private Handler mHandler;
	/**
	 * Guards refresh: it is cleared when a delayed refresh starts its request and set again in
	 * onLoaded, so a second pull before the answer arrives does nothing.
	 */
	private Boolean sure = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText(getIntent().getStringExtra("TITLE"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.finishActivity(ClientQueryActivity.this);
			}
		});
		initUI();
	}

	private void initUI() {
		// Building the tabs clicks the first one, which already starts the first page request.
		addXianZhong();
		adapter = new ClientListAdapter(ClientQueryActivity.this);
		adapter.setList(newList);
		list.setAdapter(adapter);
		reses.setOnCheckedChangeListener(this);
		// Clicking the first child checks it and fires onCheckedChanged, since the listener was
		// set on the line above; that calls refreshList, so the adapter must already be set.
		reses.getChildAt(0).performClick();
		mHandler = new Handler();
		list.setPullLoadEnable(true);
		list.setPullRefreshEnable(true);
		list.setXListViewListener(this);
		list.setOnItemClickListener(this);
	}

	/**
	 * 增加险种标签
	 */
	private void addXianZhong() {
		List<Xian> xians = app.getXians();
		count = xians.size();
		for (int i = 0; i < count; i++) {
			String code = xians.get(i).getBusinessId();
			String name = xians.get(i).getBusinessName();
			xianzhongs.addView(getXianzhongItem(i, name, code), i);
		}
		xianzhongs.getChildAt(0).performClick();
	}

	/**
	 * 获取每一个险种
	 */
	@SuppressLint("NewApi")
	private RadioButton getXianzhongItem(int index, String name,
			final String code) {
		RadioButton button = (RadioButton) ResUtil.getView(ClientQueryActivity.this,
				R.layout.xianzhong);
		// With a screen width of 720 and 3 tabs, each tab is 240 wide.
		button.setHeight(screenHigh);
		button.setWidth(screenWidth / count);
		button.setText(name);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The code captured for this tab becomes the risk code, and the list restarts from
				// page 1 with the old clients dropped.
				currentXz =  code;
				currentPager = 1;
				clients.clear();
				findClientList(0);
			}
		});
		return button;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int childId) {
		View resTag = group.findViewById(childId);
		// The filter only applies to clients already loaded; changing it sends no request.
		currentRes = (String) resTag.getTag();
		refreshList();
	}

	/**
	 * 请求客户列表
	 * 
	 * @param newType
	 */
	private void findClientList(final int newType) {
		ClientReq req = new ClientReq();
		req.setUserId(app.getUserId_2());
		req.setRiskCode(currentXz);
		req.setPage(currentPager++ + "");
		new NetAsyncThread(ClientQueryActivity.this, UrlUtil.RequestType.QUERY_CLIENT, req,
				new OnResponseListener() {
					@Override
					public void onResult(String result) {
						// Runs on every response, empty or not, so the refresh and load-more
						// indicators stop and refresh is allowed again.
						onLoaded();
						// An empty answer or an empty array only shows a toast; the list is not
						// redrawn and the page counter has still advanced.
						if (ResUtil.isEmpty(result)) {
							ToastUtils.showToast(ClientQueryActivity.this,
									"没有更多客户了");
						} else {
							try {
 
								JSONArray ja = new JSONArray(result);
								if (ja.length() == 0) {
									ToastUtils.showToast(ClientQueryActivity.this,
											"没有更多客户了");
									return;
								}
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo_item = ja.getJSONObject(i);

									Client client = (Client) JsonUtil.fromJson(
											jo_item.toString(), Client.class);

									// Refresh (0) inserts the batch at the front in its own order,
									// so [c, d] plus [a, b] gives [a, b, c, d]. Load-more (1)
									// appends.
									if (newType == 0) {
										clients.add(i, client);
									} else {
										clients.add(client);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							refreshList();
						}

					}
				}).startReq(false);
	}

	private void refreshList() {
		// newList is cleared and refilled rather than replaced, because it is the object passed to
		// the adapter in initUI. With currentRes "1", a client of userType "1" is kept and ones of
		// "2" or with no type are dropped.
		newList.clear();
		for (Client client : clients) {
			String status = client.getUserType();
			if (ResUtil.isEmpty(currentRes)) {
				newList.add(client);
			} else {
				if (!ResUtil.isEmpty(status) && status.equals(currentRes)) {
					newList.add(client);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void onLoaded() {
		list.stopRefresh();
		list.stopLoadMore();
		list.setRefreshTime(DateUtil.getCurrentDateTime());
		sure = true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Sends the tapped Client under "CLIENT", along with its id and the current risk code.
		Intent i = new Intent(ClientQueryActivity.this, ClientDetailActivity2.class);
		i.putExtra("CLIENT_ID", ((Client) parent.getItemAtPosition(position))
				.getClientId());
		i.putExtra("RISK_CODE", currentXz);
		i.putExtra("CLIENT", (Client) parent.getItemAtPosition(position));
		IntentUtil.startNewActivityWithData(ClientQueryActivity.this, i);
	}

	@Override
	public void onRefresh() {
		// Waits one second, then starts the reload only if sure shows no earlier refresh is still
		// pending.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (sure) {
					sure = false;
					// Like a tab click, a refresh reloads from page 1.
					currentPager = 1;
					clients.clear();
					findClientList(0);
				}
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Load-more has no sure guard; it asks for currentPager, which already points past
				// the last page requested, and appends the results.
				findClientList(1);
			}
		}, 1000);
	}

	// 实体键退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on key-down finishes the screen, and the event still goes on to super.onKeyDown.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				IntentUtil.finishActivity(ClientQueryActivity.this);
				break;

			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
