/*
 * Lists results for the "key" extra, fetched page by page through the SearchListLogic singleton
 * and appended as the user scrolls to the end. Tapping a result fetches its shop details and opens
 * a Detail view, swapping the map button for the favourite button. msgHandler receives list pages
 * (300) or failures (500, 520), shopHandler receives the detail JSON, and animHandler receives 600
 * and 601 to switch between list and detail. The static ListAdapter.shouldShow is true while the
 * list is in front and false in detail, and the back key uses it.
 */
package com.milelio.chuxingzhushou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.adapter.ListAdapter;
import com.milelio.chuxingzhushou.bean.KMLBean;
import com.milelio.chuxingzhushou.bean.ListItem;
import com.milelio.chuxingzhushou.bean.MyListBean;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.logic.FavoriteLogic;
import com.milelio.chuxingzhushou.logic.LogicFace;
import com.milelio.chuxingzhushou.logic.SearchListLogic;
import com.milelio.chuxingzhushou.tools.IntentUtils;
import com.milelio.chuxingzhushou.tools.JSONException;
import com.milelio.chuxingzhushou.tools.JSONObject;

import java.util.ArrayList;

/**
 * 搜索结果列表页面
 * 
 */
public class SearchListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener, View.OnClickListener
{

	// 列表视图
	private ListView listView;
	private ListAdapter adapter;
	// 显示没有数据提示
	private TextView textView_tip;
	// 访问的数据
	private ArrayList<ListItem> itemArrayList = new ArrayList<ListItem>();
	private String key; // 搜索或站点的关键字
	/**
	 * Rows up to and including the last visible one (first visible plus visible count); it is also
	 * the offset sent with each list request.
	 */
	private int lastItem = 0;
	private int count;// 请求的次数，从0开始
	/**
	 * itemArrayList position of the entry shown in detail, which the favourite button saves.
	 */
	private int index;
	/**
	 * Expected row count after the pages loaded so far, compared with lastItem to decide when the
	 * next page is due.
	 */
	private int items_perpage;
	/**
	 * The adapter is attached to the list once, on the first non-empty page.
	 */
	private boolean isAdapterSetted;
	private WebView webView;
	private Toast toast;
	/**
	 * Highest lastItem seen so far; rows are marked as shown only when scrolling passes it.
	 */
	private int oldCount;
	// 详情类
	private Detail detailObject;
	// map、收藏和ar按钮
	private Button button_mapview, button_favorite, button_ar;

	/**
	 * Lets only the first back press in list mode reach the default handling; later presses are
	 * consumed.
	 */
	private boolean isBack = false;
	/**
	 * Last parsed page result, handed back to SearchListLogic with each further request.
	 */
	private MyListBean listBean = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchlist);
		// One toast is reused, so new text replaces the old message instead of queueing another.
		toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		initView();
		initData();
		// The first request goes out with lastItem 0 and listBean still null.
		sendRequest(listBean);
		//本页面显示条目
		ListAdapter.shouldShow = true;
		webView = (WebView) findViewById(R.id.webview_test);

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Resetting hasClick here lets the map button open the map again after the user comes
		// back.
		hasClick = false;
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/map_html/map.html");

	}

	// 初始化组件
	private void initView()
	{
		listView = (ListView) findViewById(R.id.search_list);
		textView_tip = (TextView) findViewById(R.id.tip);
		// 按钮
		button_mapview = (Button) findViewById(R.id.btn_mapview);
		button_favorite = (Button) findViewById(R.id.btn_favorite);
		button_ar = (Button) findViewById(R.id.btn_camera);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		button_mapview.setOnClickListener(this);
		button_favorite.setOnClickListener(this);
		// The favourite button stays disabled until showDetail swaps it in and show() enables it.
		button_favorite.setEnabled(false);
		button_ar.setOnClickListener(this);
	}

	/**
	 * 初始化数据 count加载更多时，增加此变量
	 */
	private void initData()
	{
		count = 0;
		adapter = new ListAdapter(this, itemArrayList, animHandler);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// 获取搜索或站点的关键字
		key = getIntent().getExtras().getString("key");
		detailObject = new Detail(this, animHandler, toast, false);
	}

	/**
	 * 发送列表请求
	 */
	private void sendRequest(MyListBean listBean)
	{
		// msgHandler is registered again before each list request because onItemClick registers
		// shopHandler with the same SearchListLogic instance.
		SearchListLogic.getInstance().registerHandler(msgHandler);
		SearchListLogic.getInstance().initProgressDialog(this);
		SearchListLogic.getInstance().sendGetListRequest(key,lastItem,listBean);
	}

	@Override
	public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount,
			int totalItemCount)
	{
		// Example: first visible 5 and 7 visible give lastItem 12; if oldCount was 10 it becomes
		// 12 and adapter items 11 down to 1 get isShowed set.
		lastItem = firstVisibleItem + visibleItemCount;
		if (lastItem > oldCount && lastItem != oldCount && adapter != null
				&& adapter.getList().size() > 0)
		{
			oldCount = lastItem;
			for (int i = lastItem - 1; i >= 1; i--)
			{
				adapter.getItem(i).isShowed = true;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView v, int state)
	{
		// A page is requested only when scrolling stops with lastItem equal to items_perpage and
		// to 11 or 21, that is when the last loaded row is visible at one of those two counts.
		if (lastItem == items_perpage && state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& (lastItem == 21 || lastItem == 11))
		{
			sendRequest(listBean);
		}
	}
	
	/**
	 * item点击事件
	 * currentPosition为当前点击item的位置
	 */
	int currentPosition;//点击的位置
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Position 0 is ignored and position p reads itemArrayList at p - 1; currentPosition is
		// kept for shopHandler, which answers later.
		if (position != 0)
		{
			currentPosition = position;
			ListItem item = itemArrayList.get(position - 1);
			SearchListLogic.getInstance().registerHandler(shopHandler);
			SearchListLogic.getInstance().initProgressDialog(this);
			SearchListLogic.getInstance().sendShopRequest(item.reference);
		}
	}
	
	/**
	 * 显示详情方法
	 */
	private void showDetail(int position,String telephone)
	{
		// Only the first entry into detail mode clears shouldShow, plays the refresh sound and
		// redraws the list. The map button then shrinks away and the favourite button grows in its
		// place.
		index = position - 1;
		detailObject.initData(itemArrayList.get(position - 1), position - 1,telephone);
		if (ListAdapter.shouldShow)
		{
			ListAdapter.shouldShow = false;
			LogicFace.soundplayer.Play("refresh");
			adapter.notifyDataSetChanged();
		}
		hide(button_mapview, button_favorite);
	}

	/**
	 * 控制零件隐藏
	 * 
	 * @param hideButton
	 *            需要隐藏的零件
	 * @param showButton
	 *            隐藏结束后需要显示的零件
	 */
	public void hide(final Button hideButton, final Button showButton)
	{
		// The steps are chained: only when the to_small animation ends is hideButton made
		// invisible and disabled and the other button shown.
		hideButton.clearAnimation();
		Animation hideAnim = AnimationUtils.loadAnimation(this, R.anim.to_small);
		hideButton.startAnimation(hideAnim);
		hideAnim.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				hideButton.setVisibility(View.INVISIBLE);
				hideButton.setEnabled(false);
				show(showButton);
			}
		});
	}

	/**
	 * 显示零件
	 */
	public void show(final Button button)
	{
		// The button becomes visible and enabled only when the to_big animation ends, so it cannot
		// be pressed while growing.
		button.clearAnimation();
		Animation showAnim = AnimationUtils.loadAnimation(this, R.anim.to_big);
		button.startAnimation(showAnim);
		showAnim.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				button.setVisibility(View.VISIBLE);
				button.setEnabled(true);
			}
		});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Long clicks are consumed with no action.
		return true;
	}

	private boolean hasClick;

	/**
	 * 返回按键事件处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back first cancels the toast. In detail mode it restores list mode and hides the detail;
		// in list mode only the first press reaches the default handling. Other keys go straight
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (toast != null)
			{
				toast.cancel();
			}
			// 当前为详情页面
			if (!ListAdapter.shouldShow)
			{
				ListAdapter.shouldShow = true;
				detailObject.hideDetail();
			}
			else
			{
				if (!isBack)
				{
					isBack = true;
					return super.onKeyDown(keyCode, event);
				}
			}
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	private Handler msgHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
				case 300:
					Object kmlObject = msg.obj;
					// A null result with nothing loaded shows the no-data tip; a null result after
					// earlier pages changes nothing but still closes the dialog below.
					if (kmlObject == null && itemArrayList.size() == 0)
					{
						textView_tip.setVisibility(View.VISIBLE);
						break;
					}
					if (kmlObject != null)
					{
						// 解析返回数据
						listBean = SearchListLogic.getInstance().parseKMLArray(kmlObject);
						ArrayList<KMLBean> tempArrayList = listBean.dataList;
						int size = tempArrayList.size();
						if (size > 0)
						{
							itemArrayList.addAll(SearchListLogic.getInstance().parseKMLList(tempArrayList));
							if (adapter != null)
							{
								adapter.setList(itemArrayList);
								if (!isAdapterSetted)
								{
									listView.setAdapter(adapter);
									isAdapterSetted = true;
								}
								LogicFace.soundplayer.Play("refresh");
								adapter.notifyDataSetChanged();
								System.gc();
							}
							// 累计已加载的条目数
							if (count == 0)
							{
								// With ITEMS_PERPAGE = N, items_perpage is N + 1 after the first
								// page and 2N + 1 after the second, so it counts row 0 as well as
								// the loaded results.
								items_perpage = FusionField.ITEMS_PERPAGE + 1;
							}
							else
							{
								items_perpage += FusionField.ITEMS_PERPAGE;
							}
							count++;
						}
						else
						{
							if (itemArrayList.size() == 0)
							{
								textView_tip.setVisibility(View.VISIBLE);
							}
						}
					}
					break;
				case 500:
				case 520:
					// The timeout toast appears only while this page is LogicFace.currentActivity,
					// so it stays hidden while the map page is in front.
					if (LogicFace.currentActivity instanceof SearchListActivity)
					{
						if (itemArrayList.size() == 0 && textView_tip != null)
						{
							textView_tip.setVisibility(View.VISIBLE);
						}
						toast.setText(R.string.timeout_tip);
						toast.show();
					}
					break;
			}
			// 重置标志
			SearchListLogic.getInstance().closeProgressDialog();
			LogicFace.isResetShown = false;
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v)
	{
		System.gc();
		LogicFace.soundplayer.Play("single");
		switch (v.getId())
		{
		// 收藏
			case R.id.btn_favorite:
				// At 30 or more saved favourites nothing is added and only the full tip is shown.
				if (FavoriteLogic.getInstance().getFavoriteNums() >= 30)
				{
					// 最大收藏
					toast.setText(R.string.favorite_full_tip);
					toast.show();
					break;
				}
				// 保存数据到收藏夹
				ListItem item = itemArrayList.get(index);
				if (!FavoriteLogic.getInstance().addFavorite(item))
				{
					toast.setText(R.string.has_collection);
					toast.show();
					break;
				}
				toast.setText(R.string.has_collection);
				toast.show();
				break;
			// AR
			case R.id.btn_camera:
				if (itemArrayList.size() > 0)
				{
					// All loaded results are appended to the shared LogicFace.ars list before the
					// AR page opens.
					LogicFace.ars.addAll(itemArrayList);
					IntentUtils.pageForwardNoHistory(this, ArActivity.class);
				}
				break;
			// MAP
			case R.id.btn_mapview:
				int size = itemArrayList.size();
				// 防止多次启动相同的页面
				if (size > 0 && !hasClick)
				{
					hasClick = true;
					int i = 0;
					// Two results at 39.9,116.4 and 31.2,121.5 give "[39.9,116.4]:[31.2,121.5]";
					// only the last group has no colon after it.
					StringBuffer buff = new StringBuffer();
					for (ListItem listItem : itemArrayList)
					{
						i++;
						if (i != size)
						{
							buff.append("[").append(listItem.latitude).append(",")
									.append(listItem.longitude).append("]").append(":");
						}
						else
						{
							buff.append("[").append(listItem.latitude).append(",")
									.append(listItem.longitude).append("]");
						}
					}
					IntentUtils.pageForwardWithParameter(this, MyMapActivity.class, "point",
							buff.toString());
				}
			default:
				break;
		}

	}

	private Handler animHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			// 显示详情
				case 600:
					// 600 hides the list behind the detail view, and 601 shows it again and swaps
					// the favourite button back to the map button.
					listView.setVisibility(View.INVISIBLE);
					detailObject.showDetail();
					break;
				// 隐藏详情，显示本页
				case 601:
					listView.setVisibility(View.VISIBLE);
					hide(button_favorite, button_mapview);
					LogicFace.soundplayer.Play("refresh");
					adapter.notifyDataSetChanged();
					break;
			}
			super.handleMessage(msg);
		}
	};
	
    private Handler shopHandler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            JSONObject jo = (JSONObject) msg.obj;
            // Status OK opens the detail with the phone number parsed from the reply,
            // REQUEST_DENIED opens it with a null number, and any other or missing status leaves
            // the page unchanged.
            if(jo.has("status"))
            {
                try
                {
                    String status = jo.getString("status");
                    if(status.equals("OK"))
                    {
                        String phoneNumber = SearchListLogic.getInstance().parseShop(jo);
                        SearchListActivity.this.showDetail(currentPosition,phoneNumber);
                    }
                    else if(status.equals("REQUEST_DENIED"))
                    {
                        SearchListActivity.this.showDetail(currentPosition,null);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            super.handleMessage(msg);
        };
    };
}
