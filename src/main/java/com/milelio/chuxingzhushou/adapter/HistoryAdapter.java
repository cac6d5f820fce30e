/*
 * Adapts a list of strings to a list view, one text row per string, and reuses recycled rows.
 */
package com.milelio.chuxingzhushou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.chuxingzhushou.R;

import java.util.List;

/**
 * 文字列表的Adapter（搜索记录、地址记录）
 */
public class HistoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> list;

	public HistoryAdapter(Context context, List<String> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * This only swaps the reference. The view shows the new list after the adapter's data-changed
	 * notification or its next redraw.
	 */
	public void setList(List<String> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already holds the inflated layout, so only its text is reset. The
		// position indexes straight into the current list.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.history_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.history_item_title)).setText(list.get(position));
		return convertView;
	}
}
