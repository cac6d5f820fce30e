/*
 * Detail page for a label tapped in ArActivity. onCreate builds the view, whose page slides up
 * from below. It then reads the item, id and phone number from the intent and hands them, with
 * animHandler and the shared toast, to a Detail object. The first back press asks Detail to hide
 * instead of closing. animHandler closes the page on message 601 by sliding it down, then
 * finishing and calling LogicFace.back.
 */
package com.milelio.chuxingzhushou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.bean.ListItem;
import com.milelio.chuxingzhushou.logic.FavoriteLogic;
import com.milelio.chuxingzhushou.logic.LogicFace;

/** 拍照的详细界面 */
public class CameraDetailActivity extends BaseActivity implements View.OnClickListener {

	private Button button_favorite;
	private RelativeLayout relativeLayout_page;
	/**
	 * Set on the first back press; later presses go to BaseActivity.onKeyDown.
	 */
	private boolean isBack;

	private ListItem item;
	private int id;

	private Detail detailObject;

	private Toast toast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_detail);

		// One toast is reused for all messages here and also given to Detail.
		toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		isBack = false;
		initView();
		initData();
	}

	/**
	 * Description：初始化
	 */
	private void initView() {

		relativeLayout_page = (RelativeLayout) findViewById(R.id.parent);

		// Starts one screen height below its place and rises over 400 ms, holding the start
		// position before it runs.
		TranslateAnimation ta = new TranslateAnimation(0, 0, LogicFace.screenHeight, 0);

		ta.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				LogicFace.soundplayer.Play("refresh");
			}
		});
		ta.setDuration(400);
		ta.setFillBefore(true);
		relativeLayout_page.setAnimation(ta);

		button_favorite = (Button) findViewById(R.id.btn_favorite);
		button_favorite.setOnClickListener(this);
	}

	/**
	 * Description：初始化
	 */
	private void initData() {

		Intent intent = getIntent();
		item = (ListItem) intent.getSerializableExtra("item");
		// A missing id reads as 0.
		id = intent.getIntExtra("id", 0);
		String phoneNumber = intent.getStringExtra("phoneNumber");

		detailObject = new Detail(this, animHandler, toast, true);

		detailObject.initData(item, id, phoneNumber);

	}

	/**
	 * Description：监听
	 */
	@Override
	public void onClick(View v) {
		LogicFace.soundplayer.Play("single");
		if (v.getId() == R.id.btn_favorite) {
			// 添加到收藏夹并保存数据到数据源
			boolean isAdded = FavoriteLogic.getInstance().addFavorite(item);
			if (!isAdded) {
				toast.setText(R.string.has_collection);
				toast.show();
			} else {
				toast.setText(R.string.has_collection);
				toast.show();
			}
		}
	}

	// 系统返回键响应
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;
		// The first back press is consumed and handed to detailObject.hideDetail instead of
		// closing the page.
		if (keyCode == KeyEvent.KEYCODE_BACK && !isBack) {
			if (LogicFace.soundplayer != null) {
				LogicFace.soundplayer.Play("single");
			}
			if (null != toast) {
				toast.cancel();
			}

			detailObject.hideDetail();
			isBack = true;

		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private Handler animHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 601:
				// 页面向下滑出后关闭
				TranslateAnimation ta = new TranslateAnimation(0, 0, 0, LogicFace.screenHeight);
				ta.setDuration(300);
				ta.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The activity is finished only when the slide-out ends.
						finish();
						LogicFace.back();
					}
				});
				// Fill-after keeps the page off screen until finish takes effect.
				ta.setFillAfter(true);
				relativeLayout_page.setAnimation(ta);
				LogicFace.soundplayer.Play("refresh");
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}

	};
}
