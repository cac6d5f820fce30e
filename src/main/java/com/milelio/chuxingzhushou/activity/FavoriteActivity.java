/*
 * Shows the saved favorites in a list and opens the shared Detail panel for a tapped entry.
 * Favorites are read from FavoriteLogic on a background thread and handed to animHandler, which
 * builds the adapter on the UI thread. A tap asks SearchListLogic for the place details, and
 * shopHandler receives the reply and fills the panel with the phone number it finds. The back key
 * closes the panel first and only then leaves the screen.
 */
package com.milelio.chuxingzhushou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.adapter.ListAdapter;
import com.milelio.chuxingzhushou.bean.ListItem;
import com.milelio.chuxingzhushou.logic.FavoriteLogic;
import com.milelio.chuxingzhushou.logic.LogicFace;
import com.milelio.chuxingzhushou.logic.SearchListLogic;
import com.milelio.chuxingzhushou.tools.DialogUtil;
import com.milelio.chuxingzhushou.tools.JSONException;
import com.milelio.chuxingzhushou.tools.JSONObject;

import java.util.ArrayList;

/**
 * 
 * 收藏
 */
public class FavoriteActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * The list's row 0 is a header, so list position p maps to itemArrayList index p - 1.
	 */
	private ListView listView;
	private ListAdapter adapter;
	private ArrayList<ListItem> itemArrayList = new ArrayList<ListItem>();
	private TextView textView_tip;
	private Toast toast;
	private boolean isBack = false;
	private Detail detailObject;
	int currentPosition;
	private WebView webView;
	/**
	 * Runs on the UI thread and receives both the load results and the panel's show and hide
	 * messages.
	 */
	private Handler animHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Case 0 reloads the favorites and swaps them into the existing adapter.
				itemArrayList = FavoriteLogic.getInstance().getData();
				if (itemArrayList.size() == 0) {
					textView_tip.setVisibility(View.VISIBLE);
				}
				adapter.setList(itemArrayList);
				LogicFace.soundplayer.Play("refresh");
				adapter.notifyDataSetChanged();
				break;
			// Case 1 follows the first background load; an empty list only shows the tip and
			// leaves the ListView without an adapter.
			case 1:
				if (itemArrayList.size() == 0) {
					textView_tip.setVisibility(View.VISIBLE);
					break;
				}
				LogicFace.soundplayer.Play("refresh");
				// This is the only place that attaches an adapter to the ListView; the adapter
				// built in initData is replaced here.
				adapter = new ListAdapter(FavoriteActivity.this, itemArrayList,
						animHandler);
				listView.setAdapter(adapter);
				break;
			// 600 hides the list and slides the panel in; 601, sent when hideDetail's animation
			// ends, shows the list again.
			case 600:
				listView.setVisibility(View.INVISIBLE);
				detailObject.showDetail();
				break;
			case 601:
				listView.setVisibility(View.VISIBLE);
				LogicFace.soundplayer.Play("refresh");
				adapter.notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite);
		// One toast is created here and reused; the back key cancels it.
		toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		initView();
		initData();
		sendRequest(true);
		// Starts with the panel marked as closed, which onKeyDown and showDetail depend on.
		ListAdapter.shouldShow = true;
		webView= (WebView) findViewById(R.id.webview_test);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JavaScript is enabled and the bundled map page is reloaded on every resume.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/map_html/map.html");
	}
	private void initView() {
		listView = (ListView) findViewById(R.id.search_list);
		textView_tip = (TextView) findViewById(R.id.tip);
		listView.setOnItemClickListener(this);
	}

	private void initData() {
		adapter = new ListAdapter(this, itemArrayList, animHandler);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// The panel is built hidden, without listeners or a toast; it only appears through message
		// 600.
		detailObject = new Detail(this, animHandler, null, false);
	}

	private void sendRequest(boolean isFirst) {
		// The handler is registered before the thread starts, so FavoriteLogic can post to it
		// during the load.
		FavoriteLogic.getInstance().registerHandler(animHandler);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The list is read off the UI thread and only used after message 1 arrives on the
				// UI thread.
				itemArrayList = FavoriteLogic.getInstance().getData();
				animHandler.sendEmptyMessage(1);
			}

		}).start();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 显示详细信息
		if (position != 0) {
			// Saved because the details come back later in shopHandler, which calls showDetail
			// with this position.
			currentPosition = position;
			// Position 3, for example, reads favorite index 2.
			ListItem item = itemArrayList.get(position - 1);
			SearchListLogic.getInstance().registerHandler(shopHandler);
			SearchListLogic.getInstance().initProgressDialog(this);
			SearchListLogic.getInstance().sendShopRequest(item.reference);
		}
	}

	private Handler shopHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only replies with a "status" key are handled: "OK" shows the panel with the parsed
			// number, "REQUEST_DENIED" shows it with no number, and any other status shows
			// nothing.
			JSONObject value = (JSONObject) msg.obj;
			String phoneNumber = null;
			if (value.has("status")) {
				try {
					String status = value.getString("status");
					if (status.equals("OK")) {
						phoneNumber = SearchListLogic.getInstance().parseShop(
								value);
						showDetail(phoneNumber);
					} else if (status.equals("REQUEST_DENIED")) {
						showDetail(null);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			super.handleMessage(msg);
		}
	};

	public void showDetail(String phoneNumber) {

		// Passing currentPosition - 1 makes the panel's marker and style match the list index, so
		// list position 1 uses "mark0".
		detailObject.initData(itemArrayList.get(currentPosition - 1),
				currentPosition - 1, phoneNumber);

		// The flag flips only once per opening, so a second reply while the panel is open refills
		// it without another refresh.
		if (ListAdapter.shouldShow) {
			ListAdapter.shouldShow = false;
			LogicFace.soundplayer.Play("refresh");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isReturned = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (toast != null) {
				toast.cancel();
			}
			// shouldShow false means the panel is open; back then closes it and the key is
			// consumed.
			if (!ListAdapter.shouldShow) {
				ListAdapter.shouldShow = true;
				detailObject.hideDetail();
			} else {
				// Only the first back press is passed to the activity; later presses are consumed.
				if (!isBack) {
					isBack = true;
					isReturned = super.onKeyDown(keyCode, event);
				} else {
					isReturned = true;
				}
			}
		} else {
			isReturned = super.onKeyDown(keyCode, event);
		}
		return isReturned;
	}

	/**
	 * Long press opens a delete dialog for the favorite's id; the header row returns false so the
	 * press is not consumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 标题行（position 0）不是收藏项
		if (position == 0) {
			return false;
		}
		ListItem item = adapter.getItem(position);
		DialogUtil.deleteListDialog(this, item.id);
		return true;
	}

}
