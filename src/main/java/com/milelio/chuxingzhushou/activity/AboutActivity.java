/*
 * Shows a horizontal strip of image entries fetched through the AboutLogic singleton, and opens an
 * entry's url in a browser when it is tapped. onCreate registers msgHandler with AboutLogic and
 * sends the request, then picks the Chinese or English layout. Message 300 parses the reply into
 * beans and binds an ImageAdapter, while 301 only redraws that adapter. onDestroy unregisters the
 * handler and frees the bitmaps held by beans.
 */
package com.milelio.chuxingzhushou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.adapter.ImageAdapter;
import com.milelio.chuxingzhushou.bean.TuiSongBean;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.logic.AboutLogic;
import com.milelio.chuxingzhushou.tools.Tools;
import com.milelio.chuxingzhushou.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private HorizontalListView appList;

	private List<TuiSongBean> beans = new ArrayList<TuiSongBean>();

	ImageAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AboutLogic al = AboutLogic.getInstance();
		al.registerHandler(msgHandler);
		al.sendTuisongRequest();
		if(FusionField.isChinese){
			setContentView(R.layout.about);
		}
		else{
			setContentView(R.layout.about_en);
		}
		initView();
	}

	public void initView() {
		appList = (HorizontalListView) findViewById(R.id.listview);
		// The strip's height is forced to 75 pixels only on screens taller than 455
		// (FusionField.screenH); shorter screens keep the layout's height.
		if (FusionField.screenH > 455F) {
			appList.getLayoutParams().height = 75;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// The handler registration is replaced with null before the bitmaps in beans are freed.
		AboutLogic.getInstance().registerHandler(null);
		AboutLogic.getInstance().freeBitmaps(beans);
	}

	private Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			Object object = msg.obj;
			switch (what) {
			case 300:// 更新推送列表
				// beans is replaced by the parsed list and given to the adapter, so the position
				// in onItemClick indexes the same list the strip shows.
				beans = AboutLogic.getInstance().parseTuiSong(object);
				adapter = new ImageAdapter(AboutActivity.this, beans);
				appList.setAdapter(adapter);
				appList.setOnItemClickListener(AboutActivity.this);
				break;
			case 301:// 刷新列表
				// A 301 that arrives before the first 300 finds no adapter and does nothing.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
			
		};
	};

    public void onItemClick(AdapterView<?> parent,
			final View view, int position, long id) {
    	TuiSongBean bean = beans.get(position);
		Tools.startBrowser(this, bean.url);
	}

}
