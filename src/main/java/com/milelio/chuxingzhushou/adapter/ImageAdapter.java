package com.milelio.chuxingzhushou.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.chuxingzhushou.bean.TuiSongBean;

import java.util.List;

/**
 * 推荐应用列表的Adapter：图标在上，名称在下
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	private List<TuiSongBean> beans;

	public ImageAdapter(Context context, List<TuiSongBean> beans) {
		this.context = context;
		this.beans = beans;
	}

	public int getCount() {
		return beans.size();
	}

	public Object getItem(int position) {
		return beans.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is taken to be a row built here, so child 0 must stay the image and
		// child 1 the name.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			row.setGravity(Gravity.CENTER);
			row.addView(new ImageView(context));
			TextView name = new TextView(context);
			name.setTextSize(12);
			name.setSingleLine();
			row.addView(name);
		}
		// An icon that has not arrived yet is null, which leaves the image empty until getView
		// runs again for this position.
		TuiSongBean bean = beans.get(position);
		((ImageView) row.getChildAt(0)).setImageBitmap(bean.icon);
		((TextView) row.getChildAt(1)).setText(bean.name);
		return row;
	}
}
