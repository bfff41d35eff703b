/*
 * Binds Client rows to client_list_item: a view is inflated only when no recycled one is supplied,
 * then name, sex and phone are written into its three text fields.
 */
package com.lorravex.guoshoutong.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.models.Client;

/**
 * 客户列表：姓名、性别、电话
 */
public class ClientListAdapter extends ListAdapter<Client> {

	public ClientListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses recycled rows; every field is rewritten below, so no stale text survives.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.client_list_item, parent, false);
		}
		Client client = mList.get(position);
		((TextView) convertView.findViewById(R.id.client_item_name)).setText(client.getClientName());
		((TextView) convertView.findViewById(R.id.client_item_sex)).setText(client.getClientSex());
		((TextView) convertView.findViewById(R.id.client_item_info)).setText(client.getClientPhone());
		return convertView;
	}
}
