/*
 * Base list adapter that holds one list of items and answers count, item and id lookups, leaving
 * only getView to subclasses. setList swaps the whole list and asks the view to redraw.
 */
package com.lorravex.guoshoutong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的父类，子类只需实现getView
 */
public abstract class ListAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	/**
	 * Starts empty, so getCount is 0 before any setList call.
	 */
	protected List<T> mList = new ArrayList<T>();

	public ListAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public void setList(List<T> list) {
		// Keeps the caller's list itself, so later changes to it appear only after another
		// notifyDataSetChanged.
		this.mList = list;
		notifyDataSetChanged();
	}

	public List<T> getList() {
		return mList;
	}

	@Override
	public int getCount() {
		// A null list passed to setList counts as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id of an item is simply its position.
		return position;
	}
}
