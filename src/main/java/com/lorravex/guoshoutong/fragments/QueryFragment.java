/*
 * Builds a fixed menu of query entries and opens the matching query screen when an entry is
 * tapped. initUI fills querys with QueryAction items, each holding a title, an icon and an integer
 * code. It hands them to an inner adapter on a list view that has pull actions turned off.
 * onItemClick takes the tapped QueryAction back from the list and switches on its code. Most codes
 * start an activity with the entry's title as the TITLE extra, while the claim code calls
 * Plugins.toClaimQuery with the current user id.
 */
package com.lorravex.guoshoutong.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyActivity;
import com.lorravex.guoshoutong.MyFragment;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.activities.ClientQueryActivity;
import com.lorravex.guoshoutong.activities.ClientQueryPiZhuActivity;
import com.lorravex.guoshoutong.activities.PolicyQueryActivity2;
import com.lorravex.guoshoutong.activities.PolicyQueryPiZhuActivity;
import com.lorravex.guoshoutong.activities.QueryKHJYActivity2;
import com.lorravex.guoshoutong.activities.ShouruQueryActivity2;
import com.lorravex.guoshoutong.activities.WangdianQueryActivity;
import com.lorravex.guoshoutong.activities.YejiQueryActivity2;
import com.lorravex.guoshoutong.models.QueryAction;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.views.RefreshListView;
import com.sinosoft.mobilebiz.chinalife.Plugins;

import java.util.ArrayList;
import java.util.List;

public class QueryFragment extends MyFragment implements AdapterView.OnItemClickListener {

	/**
	 * Read live by QueryActionAdapter for count, items and rows, so it has to be filled before the
	 * adapter is set on the list.
	 */
	private List<QueryAction> querys = new ArrayList<QueryAction>();

	/**
	 * Each code is stored in a QueryAction and matched in onItemClick. Codes must stay distinct,
	 * because the switch picks the target screen by this value alone.
	 */
	private static final int QUERY_INSURED = 1; // 保单查询
	private static final int QUERY_YEJI = 2; // 业绩查询
	private static final int QUERY_SHOURU = 3; // 手续费收入查询
	private static final int QUERY_CLIENT = 4; // 客户查询
	private static final int QUERY_LIPEI = 5; // 理赔查询
	private static final int QUERY_WANGDIAN = 6; // 网点查询
	private static final int QUERY_INSURED_PIZHU = 7; // 保单批注查询
	private static final int QUERY_CLIENT_PIZHU = 8; // 客户批注查询
	private static final int QUERY_KEHUJINGYING = 9;// 客户经营

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_quer, null);
		initUI(view);
		return view;
	}

	private void initUI(View view) {
		// The order of these adds is the display order of the menu. A new view starts from an
		// empty menu.
		querys.clear();
		querys.add(new QueryAction("保单查询", R.drawable.action_bd, QUERY_INSURED));
		querys.add(new QueryAction("业绩查询", R.drawable.action_yj, QUERY_YEJI));
		querys.add(new QueryAction("收入查询", R.drawable.action_sr, QUERY_SHOURU));
		querys.add(new QueryAction("理赔查询", R.drawable.action_lp, QUERY_LIPEI));
		querys.add(new QueryAction("网点查询", R.drawable.action_wd, QUERY_WANGDIAN));
		querys.add(new QueryAction("保单批注查询", R.drawable.policy_pizhu_query, QUERY_INSURED_PIZHU));

		RefreshListView queryList = view.findViewById(R.id.list_query);
		// Both pull gestures are off because the menu is built locally and has nothing to reload
		// or page.
		queryList.setPullRefreshEnable(false);
		queryList.setPullLoadEnable(false);
		queryList.setAdapter(new QueryActionAdapter());
		queryList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast relies on QueryActionAdapter.getItem returning the QueryAction stored at that
		// position in querys.
		QueryAction action = (QueryAction) parent.getItemAtPosition(position);
		switch (action.getCode()) {
		case QUERY_INSURED:
			
			Intent query_insured = new Intent(mActivity,
					PolicyQueryActivity2.class);
			query_insured.putExtra("TITLE", action.getTitle());
			IntentUtil.startNewActivityWithData(mActivity, query_insured);
			break;
		case QUERY_YEJI:
			Intent query_yeji = new Intent(mActivity,
					YejiQueryActivity2.class);
			query_yeji.putExtra("TITLE", action.getTitle());
			IntentUtil.startNewActivityWithData(mActivity, query_yeji);
			break;
		case QUERY_SHOURU:
			Intent query_shouru = new Intent(mActivity,
					ShouruQueryActivity2.class);
			query_shouru.putExtra("TITLE", action.getTitle());
			IntentUtil.startNewActivityWithData(mActivity, query_shouru);
			break;
		case QUERY_CLIENT:
			Intent query_client = new Intent(mActivity,
                    ClientQueryActivity.class);
			query_client.putExtra("TITLE", action.getTitle());
			IntentUtil.startNewActivityWithData(mActivity, query_client);
			break;
		case QUERY_LIPEI:
			// The claim query goes through Plugins instead of an Intent and gets no TITLE. It
			// passes the user id held by the application object on MyActivity between fixed string
			// arguments.
			Plugins plugins = new Plugins();
			plugins.toClaimQuery(mActivity, "1", MyActivity.app.getUserId_2(), "0", "0");
			break;

		case QUERY_WANGDIAN:
			Intent query_wangdian = new Intent(mActivity,
					WangdianQueryActivity.class);
			query_wangdian.putExtra("TITLE", action.getTitle());
			IntentUtil.startNewActivityWithData(mActivity, query_wangdian);
			break;
		case QUERY_KEHUJINGYING:
			Intent query_kehujingying = new Intent(mActivity,
					QueryKHJYActivity2.class);
			query_kehujingying.putExtra("TITLE", action.getTitle());
			IntentUtil.startNewActivityWithData(mActivity, query_kehujingying);
			break;
			
		
		case QUERY_INSURED_PIZHU:
			Intent query_insured_pizhu = new Intent(mActivity,
					PolicyQueryPiZhuActivity.class);
			query_insured_pizhu.putExtra("TITLE", action.getTitle());
			IntentUtil.startNewActivityWithData(mActivity, query_insured_pizhu);
			break;
		case QUERY_CLIENT_PIZHU:
			Intent query_client_pizhu = new Intent(mActivity,
					ClientQueryPiZhuActivity.class);
			query_client_pizhu.putExtra("TITLE", action.getTitle());
			IntentUtil.startNewActivityWithData(mActivity, query_client_pizhu);
			break;
		// A code with no matching case does nothing on tap.
		default:
			break;
		}
	}

	/**
	 * Adapter over querys: the item id is simply the position, and getView inflates a fresh
	 * query_list_item row on each call.
	 */
	private class QueryActionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return querys.size();
		}

		@Override
		public Object getItem(int position) {
			return querys.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = ResUtil.getView(mActivity, R.layout.query_list_item);
			TextView title = view.findViewById(R.id.query_title);
			title.setText(querys.get(position).getTitle());
			ImageView image = view.findViewById(R.id.query_logo);
			// The icon is applied as the view's background from the entry's drawable id.
			image.setBackgroundResource(querys.get(position).getDrawableId());
			return view;
		}

	}
}
