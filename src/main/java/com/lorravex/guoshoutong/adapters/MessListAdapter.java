/*
 * Shows each message as a row of title and time, and greys the title when the message's notice id
 * is in the read-messages table. The read state is looked up through the application's DbHelper
 * each time a row is bound.
 */
package com.lorravex.guoshoutong.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorravex.guoshoutong.MyApplication;
import com.lorravex.guoshoutong.R;
import com.lorravex.guoshoutong.models.Message;

/**
 * 消息列表适配器：标题（已读的显示灰色）和时间
 */
public class MessListAdapter extends ListAdapter<Message> {

	public MessListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; a recycled row is rebound
		// fully.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mes_list_item, null);
		}
		TextView title = convertView.findViewById(R.id.mes_title);
		TextView time = convertView.findViewById(R.id.mes_time);
		Message message = getItem(position);
		title.setText(message.getTitle());
		time.setText(message.getTime());
		// 已读的消息标题显示灰色
		MyApplication app = (MyApplication) mContext.getApplicationContext();
		boolean readed = message.isReaded(app.getDbHelper(), message.getNoticeId());
		// Both colours are set explicitly because a recycled row may still carry the grey of a
		// read message.
		title.setTextColor(mContext.getResources().getColor(readed ? R.color.gray : R.color.black));
		return convertView;
	}
}
