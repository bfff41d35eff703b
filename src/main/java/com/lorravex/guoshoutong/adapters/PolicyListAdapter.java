/*
 * Binds each Policy to a row of five text views, adding the 保单号, 投保人, 产品 and 保费 labels in code
 * while the state is shown bare. Rows are inflated once and rebound on reuse.
 */
package com.lorravex.guoshoutong.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.models.Policy;

/**
 * 保单列表：保单号、投保人、产品、保费、状态
 */
public class PolicyListAdapter extends ListAdapter<Policy> {

	public PolicyListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_policy, null);
		}
		// Reads mList directly, the same item getItem(position) would return.
		Policy policy = mList.get(position);
		((TextView) convertView.findViewById(R.id.policy_no)).setText("保单号：" + policy.getPolicyNo());
		((TextView) convertView.findViewById(R.id.policy_state)).setText(policy.getState());
		((TextView) convertView.findViewById(R.id.policy_holder)).setText("投保人：" + policy.getHolder());
		((TextView) convertView.findViewById(R.id.policy_risk_name)).setText("产品：" + policy.getRiskName());
		((TextView) convertView.findViewById(R.id.policy_premium)).setText("保费：" + policy.getPremium() + "元");
		// Every call sets all five texts, so a recycled row never keeps another policy's values.
		return convertView;
	}
}
