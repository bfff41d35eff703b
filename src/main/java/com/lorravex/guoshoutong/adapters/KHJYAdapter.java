/*
 * Binds Client2 rows to the shared client_list_item layout and makes each row open
 * QueryKHJYSTActivity with that client. Rows are recycled, so the text and the click listener are
 * set again on every getView call.
 */
package com.lorravex.guoshoutong.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.activities.QueryKHJYSTActivity;
import com.lorravex.guoshoutong.models.Client2;
import com.lorravex.guoshoutong.utils.IntentUtil;

/**
 * 客户经营搜索结果：姓名、性别、出生日期，点一行打开该客户的经营视图
 */
public class KHJYAdapter extends ListAdapter<Client2> {

	public KHJYAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.client_list_item, parent, false);
		}
		// Final so the click listener captures this position's client, not whatever the recycled
		// row showed before.
		final Client2 client = mList.get(position);
		((TextView) convertView.findViewById(R.id.client_item_name)).setText(client.getClientName());
		((TextView) convertView.findViewById(R.id.client_item_sex)).setText(client.getClientSex());
		// 只显示日期部分
		((TextView) convertView.findViewById(R.id.client_item_info)).setText(client.getClientBirth().split(" ")[0]);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, QueryKHJYSTActivity.class);
				intent.putExtra("CLIENT", client);
				// Assumes the adapter's context is an Activity; the cast fails for any other
				// Context.
				IntentUtil.startNewActivityWithData((Activity) mContext, intent);
			}
		});
		return convertView;
	}
}
