/*
 * Shows one text view per product holding its name from getpName, inflating a row only when no
 * recycled view is offered.
 */
package com.lorravex.guoshoutong.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.models.Product;

/**
 * 产品列表适配器：产品名称
 */
public class ProductListAdapter extends ListAdapter<Product> {

	public ProductListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.product_list_item, null);
		}
		TextView name = convertView.findViewById(R.id.product_name);
		// Positions come from getCount, so they stay within the list set through setList.
		name.setText(getItem(position).getpName());
		return convertView;
	}
}
