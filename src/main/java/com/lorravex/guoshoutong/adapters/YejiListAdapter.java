/*
 * Binds each performance record to a row of business name, premium total with 保费 and 元, and policy
 * count with 件数.
 */
package com.lorravex.guoshoutong.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.models.Yeji;

/**
 * 业绩列表：每个业务的保费合计和件数
 */
public class YejiListAdapter extends ListAdapter<Yeji> {

	public YejiListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_yeji, null);
		}
		// Count is a string shown as received, e.g. "12" gives 件数：12.
		Yeji yeji = mList.get(position);
		((TextView) convertView.findViewById(R.id.yeji_name)).setText(yeji.getBusinessName());
		((TextView) convertView.findViewById(R.id.yeji_premium)).setText("保费：" + yeji.getPremium() + "元");
		((TextView) convertView.findViewById(R.id.yeji_count)).setText("件数：" + yeji.getCount());
		return convertView;
	}
}
