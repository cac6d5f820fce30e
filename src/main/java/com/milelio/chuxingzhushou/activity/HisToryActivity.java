/*
 * Lists the saved search keywords from HistoryLogic and reruns a search when one is tapped. Any
 * message to the registered handler re-reads the history and refreshes the adapter, and an empty
 * history shows the tip. Tapping an entry opens SearchListActivity with the keyword as "key", and
 * a long press offers to delete it.
 */
package com.milelio.chuxingzhushou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.adapter.HistoryAdapter;
import com.milelio.chuxingzhushou.logic.HistoryLogic;
import com.milelio.chuxingzhushou.tools.DialogUtil;
import com.milelio.chuxingzhushou.tools.IntentUtils;

import java.util.List;

/**
 * 
 * 历史记录
 */
public class HisToryActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ListView list;
	private HistoryAdapter adapter;
	private TextView tip;
	/**
	 * The message content is ignored; every message triggers a full reload from HistoryLogic.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			List<String> value = HistoryLogic.getInstance().getData();
			if (value.size() == 0) {
				tip.setVisibility(View.VISIBLE);
			}
			adapter.setList(value);
			adapter.notifyDataSetChanged();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		list = (ListView) findViewById(R.id.history_list);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) list.getLayoutParams();
		// The list starts 59/79 of the title image's height down; multiplication happens first in
		// integer math, so a height of 100 gives 5900 / 79 = 74.
		params.topMargin = getResources().getDrawable(R.drawable.title_bg).getIntrinsicHeight()*59/79;
		tip = (TextView) findViewById(R.id.tip);
		initData();

	}

	public void initData() {
		// Registered before the first read so later changes can post to this handler.
		HistoryLogic.getInstance().registerHandler(handler);
		List<String> value = HistoryLogic.getInstance().getData();
		if (value.size() == 0) {
			tip.setVisibility(View.VISIBLE);
		}
		adapter = new HistoryAdapter(HisToryActivity.this, value);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String value = (String) adapter.getItem(position);
		IntentUtils.pageForwardWithParameter(this, SearchListActivity.class, "key", value);

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The delete dialog is keyed by the row's visible title text rather than by the adapter
		// position.
		TextView text = (TextView) view.findViewById(R.id.history_item_title);
		DialogUtil.deleteListDialog(this, (String) text.getText());
		return true;
	}

}
