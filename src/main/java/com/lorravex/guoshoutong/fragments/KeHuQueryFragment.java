/*
 * Shows a fixed menu of query actions in a list and opens the matching query screen when a row is
 * tapped. initUI fills the shared querys list with three QueryAction entries, each holding a
 * title, an icon and a code. The inner adapter draws its rows from that same list. onItemClick
 * reads the tapped QueryAction back and switches on its code. Each of the three added codes starts
 * its own activity and passes the row title as the "TITLE" extra, while codes that are not in the
 * menu do nothing when matched.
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

import com.lorravex.guoshoutong.MyFragment;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.activities.ClientQueryActivity;
import com.lorravex.guoshoutong.activities.ClientQueryPiZhuActivity;
import com.lorravex.guoshoutong.activities.QueryKHJYActivity2;
import com.lorravex.guoshoutong.models.QueryAction;
import com.lorravex.guoshoutong.utils.IntentUtil;
import com.lorravex.guoshoutong.utils.ResUtil;
import com.lorravex.guoshoutong.views.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class KeHuQueryFragment extends MyFragment implements AdapterView.OnItemClickListener {
    private List<QueryAction> querys = new ArrayList<QueryAction>();
    /**
     * onItemClick matches rows by these codes, so each value must differ from every other code
     * here and from 7 to 9, because duplicate case labels do not compile.
     */
    private final static int QUERY_INSURED = 1,
            QUERY_YEJI = 2,
            QUERY_SHOURU = 3,
            QUERY_CLIENT = 4,
            QUERY_LIPEI = 5,
            QUERY_WANGDIAN = 6;

    private final static int QUERY_INSURED_PIZHU = 7;
    private final static int QUERY_CLIENT_PIZHU = 8;
    private final static int QUERY_KEHUJINGYING = 9;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing no parent to inflate means the root of fragment_quer gets no layout params from
        // container.
        View view = inflater.inflate(R.layout.fragment_quer, null);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        // Rows appear in the order they are added here, and getItemId returns that position. A new
        // view starts from an empty menu.
        querys.clear();
        querys.add(new QueryAction("客户查询", R.drawable.action_kh,QUERY_CLIENT));
        querys.add(new QueryAction("客户批注查询", R.drawable.client_pizhu_query,QUERY_CLIENT_PIZHU));
        querys.add(new QueryAction("客户经营查询", R.drawable.action_kh,QUERY_KEHUJINGYING));
        RefreshListView queryList = view.findViewById(R.id.list_query);
        // Both pull gestures are turned off because the menu is built locally and never reloads.
        queryList.setPullRefreshEnable(false);
        queryList.setPullLoadEnable(false);
        queryList.setAdapter(new QueryActionAdapter());
        queryList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The returned object is the QueryAction that initUI built, and its code, not the row
        // position, decides which screen opens.
        QueryAction action = (QueryAction) parent.getItemAtPosition(position);
        switch (action.getCode()) {
            case QUERY_INSURED:
                break;

            case QUERY_INSURED_PIZHU:
                break;
            case QUERY_CLIENT:
                Intent query_client = new Intent(mActivity, ClientQueryActivity.class);
                // The target screen receives the menu title, so renaming the row in initUI also
                // renames that screen's title.
                query_client.putExtra("TITLE", action.getTitle());
                IntentUtil.startNewActivityWithData(mActivity, query_client);
                break;
            case QUERY_CLIENT_PIZHU:
                Intent query_client_pizhu = new Intent(mActivity, ClientQueryPiZhuActivity.class);
                query_client_pizhu.putExtra("TITLE", action.getTitle());
                IntentUtil.startNewActivityWithData(mActivity, query_client_pizhu);
                break;
            case QUERY_YEJI:
                break;
            case QUERY_SHOURU:
                break;
            case QUERY_WANGDIAN:
                break;
            case QUERY_LIPEI:
                break;

            case QUERY_KEHUJINGYING:
                Intent query_kehujingying = new Intent(mActivity, QueryKHJYActivity2.class);
                query_kehujingying.putExtra("TITLE", action.getTitle());
                IntentUtil.startNewActivityWithData(mActivity, query_kehujingying);
                break;
        }
    }

    private class QueryActionAdapter extends BaseAdapter {

        public QueryActionAdapter() {
            super();
        }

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
            // A new row is inflated on every call instead of reusing convertView, which costs
            // little with only three rows.
            View view = ResUtil.getView(mActivity, R.layout.query_list_item);
            TextView title = view.findViewById(R.id.query_title);
            title.setText(querys.get(position).getTitle());
            ImageView image = view.findViewById(R.id.query_logo);
            // The icon is set as the ImageView background rather than its image source.
            image.setBackgroundResource(querys.get(position).getDrawableId());
            return view;
        }
    }
}
