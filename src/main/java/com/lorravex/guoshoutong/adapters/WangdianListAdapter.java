/*
 * Binds each service outlet to a row of name, address and phone; address and phone get the 地址 and
 * 电话 labels, the name is shown bare.
 */
package com.lorravex.guoshoutong.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.models.Wangdian;

/**
 * 网点列表：名称、地址、电话
 */
public class WangdianListAdapter extends ListAdapter<Wangdian> {

	public WangdianListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_wangdian, null);
		}
		Wangdian wangdian = mList.get(position);
		((TextView) convertView.findViewById(R.id.wangdian_name)).setText(wangdian.getName());
		((TextView) convertView.findViewById(R.id.wangdian_address)).setText("地址：" + wangdian.getAddress());
		((TextView) convertView.findViewById(R.id.wangdian_phone)).setText("电话：" + wangdian.getPhone());
		// All three views are rebound on every call, so a recycled row never keeps another
		// outlet's text.
		return convertView;
	}
}
