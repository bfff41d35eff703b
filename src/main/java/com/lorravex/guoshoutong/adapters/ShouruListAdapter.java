/*
 * Binds each monthly income record to a row showing the month and its fee with the 手续费收入 label and
 * 元 unit.
 */
package com.lorravex.guoshoutong.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.models.Shouru;

/**
 * 收入列表：每月的手续费收入
 */
public class ShouruListAdapter extends ListAdapter<Shouru> {

	public ShouruListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_shouru, null);
		}
		// The fee string is shown as received, e.g. fee "350.5" displays as 手续费收入：350.5元.
		Shouru shouru = mList.get(position);
		((TextView) convertView.findViewById(R.id.shouru_month)).setText(shouru.getMonth());
		((TextView) convertView.findViewById(R.id.shouru_fee)).setText("手续费收入：" + shouru.getFee() + "元");
		return convertView;
	}
}
