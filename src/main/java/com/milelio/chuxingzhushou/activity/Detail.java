/*
 * Builds the slide-up detail panel for one list entry inside a host activity's layout and handles
 * its buttons. The host constructs it once, fills it with initData, then calls showDetail;
 * hideDetail animates it away and sends message 601 to the host's handler when the animation ends.
 * initData also writes the item's coordinates and address into the static
 * LogicFace.targetAddressBean, and the same object stays registered as the click listener for all
 * of its buttons. Shared static flags on ListAdapter and FavoriteAdapter are reset when the panel
 * closes.
 */
package com.milelio.chuxingzhushou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.adapter.FavoriteAdapter;
import com.milelio.chuxingzhushou.adapter.ListAdapter;
import com.milelio.chuxingzhushou.bean.ListItem;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.logic.LogicFace;
import com.milelio.chuxingzhushou.tools.DialogUtil;
import com.milelio.chuxingzhushou.tools.IntentUtils;
import com.milelio.chuxingzhushou.tools.Tools;

/**
 * 
 * 详细信息页面
 */
public class Detail implements View.OnClickListener {

	/**
	 * Root view of the panel, looked up in the host activity; every other view field is found
	 * inside it.
	 */
	public RelativeLayout relativeLayout_detail;
	private RelativeLayout relativeLayout_left;
	private ImageView imageView_mark;
	private ImageView imageView_arrow;
	private RelativeLayout layout_in;
	private TextView textView_distance;
	private TextView textView_direction;
	private TextView textView_name;
	private TextView textView_addressqu;
	private TextView textView_addresslu;
	private Button button_drive;
	private Button button_walk;
	private Button button_sms;
	private Button button_map;
	private Button button_email;
	private RelativeLayout relativelayout_tel;
	private TextView textView_tel;
	private Activity hostActivity;
	private ListItem listItem;
	String phoneNumber;
	/**
	 * Offsets recorded by the last showDetail and reused by hideDetail as the slide-out start;
	 * before any showDetail both are 0.
	 */
	private int show_x, show_y;
	private Handler handler;
	private Toast toast;
	/**
	 * When true, the constructor registers the listeners and makes the panel visible at once;
	 * otherwise the panel keeps its layout visibility until showDetail.
	 */
	private boolean visible;

	// 显示详细信息页面
	public Detail(Activity activity, Handler handler, Toast toast,
			boolean visible) {
		this.hostActivity = activity;
		this.handler = handler;
		this.toast = toast;
		this.visible = visible;
		// initView must run here because every later method uses the view fields it fills.
		initView();
	}

	private void initView() {
		relativeLayout_detail = (RelativeLayout) hostActivity
				.findViewById(R.id.detail);
		relativeLayout_left = (RelativeLayout) relativeLayout_detail
				.findViewById(R.id.relativelayout_left);
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) relativeLayout_left.getLayoutParams();
		// Only heights up to 480, exactly 800 and exactly 854 get a new top margin (50, 85 and
		// 93); any other height, such as 720, keeps the margin from the layout.
		if (LogicFace.screenHeight <= 480) {
			params.topMargin = 50;
		} else if (LogicFace.screenHeight == 800) {
			params.topMargin = 85;
		} else if (LogicFace.screenHeight == 854) {
			params.topMargin = 93;
		}
		relativeLayout_left.setLayoutParams(params);
		imageView_mark = (ImageView) relativeLayout_detail
				.findViewById(R.id.imageView_mark);
		imageView_arrow = (ImageView) relativeLayout_detail
				.findViewById(R.id.imageView_arrow);
		layout_in = (RelativeLayout) relativeLayout_detail
				.findViewById(R.id.layout_in);
		textView_distance = (TextView) relativeLayout_detail
				.findViewById(R.id.distance);
		textView_direction = (TextView) relativeLayout_detail
				.findViewById(R.id.direction);
		textView_name = (TextView) relativeLayout_detail.findViewById(R.id.name);
		textView_addressqu = (TextView) relativeLayout_detail
				.findViewById(R.id.textview_address_qu);
		textView_addresslu = (TextView) relativeLayout_detail
				.findViewById(R.id.textview_address_lu);
		button_drive = (Button) relativeLayout_detail
				.findViewById(R.id.button_drive);
		button_walk = (Button) relativeLayout_detail
				.findViewById(R.id.button_walk);
		button_sms = (Button) relativeLayout_detail
				.findViewById(R.id.button_sms);
		button_map = (Button) relativeLayout_detail
				.findViewById(R.id.button_map);
		button_email = (Button) relativeLayout_detail
				.findViewById(R.id.button_email);
		relativelayout_tel = (RelativeLayout) relativeLayout_detail
				.findViewById(R.id.relativelayout_tel);
		textView_tel = (TextView) relativeLayout_detail
				.findViewById(R.id.textview_tel);
		if (visible) {
			registerListener();
			relativeLayout_detail.setVisibility(View.VISIBLE);
		}

	}

	// 监听器
	public void registerListener() {
		// setOnClickListener also makes each view clickable again, which undoes
		// unRegisterListener.
		relativeLayout_left.setOnClickListener(this);
		relativelayout_tel.setOnClickListener(this);
		button_drive.setOnClickListener(this);
		button_walk.setOnClickListener(this);
		button_sms.setOnClickListener(this);
		button_map.setOnClickListener(this);
		button_email.setOnClickListener(this);
	}

	/**
	 * Only clickability is turned off; the listeners stay attached, so a later registerListener
	 * call restores clicks without creating new listeners.
	 */
	public void unRegisterListener() {
		relativeLayout_left.setClickable(false);
		relativelayout_tel.setClickable(false);
		button_drive.setClickable(false);
		button_walk.setClickable(false);
		button_sms.setClickable(false);
		button_map.setClickable(false);
		button_email.setClickable(false);
	}

	/*
	 * 展示时初始化信息
	 */
	public void initData(ListItem listItem, int position, String phoneNumber) {
		// Keeps the item and number for onClick; phoneNumber decides whether the phone row opens a
		// dialog.
		this.listItem = listItem;
		this.phoneNumber = phoneNumber;
		// Marker images exist only for positions 0 through 29, looked up by name, so position 7
		// shows "mark7" and position 30 or more hides the marker.
		if (position <= 29) {
			imageView_mark.setVisibility(View.VISIBLE);
			imageView_mark.setImageResource(Tools
					.getImage("mark" + position));
		} else {
			imageView_mark.setVisibility(View.INVISIBLE);
		}
		// The three styles cycle with the position, so position 4 gives 4 % 3 = 1 and uses
		// cell_d_2 and cell_icon_2.
		if (position % 3 == 0) {
			imageView_arrow.setImageResource(R.drawable.cell_d_1);
			layout_in.setBackgroundResource(R.drawable.cell_icon_1);
		} else if (position % 3 == 1) {
			imageView_arrow.setImageResource(R.drawable.cell_d_2);
			layout_in.setBackgroundResource(R.drawable.cell_icon_2);
		} else if (position % 3 == 2) {
			imageView_arrow.setImageResource(R.drawable.cell_d_3);
			layout_in.setBackgroundResource(R.drawable.cell_icon_3);
		}
		textView_distance.setText(listItem.distance);
		textView_direction.setText(listItem.direction);
		textView_name.setText(listItem.name);
		textView_addressqu.setText(listItem.address_qu);
		textView_addresslu.setText(listItem.address_lu);
		// When there is no number the placeholder text is shown. phoneNumber stays null, which
		// later stops the call dialog.
		if (phoneNumber == null) {
			textView_tel.setText(hostActivity.getResources().getString(R.string.nophone));
		} else {
			textView_tel.setText(phoneNumber);
		}
		// The target is static and shared, so it keeps this item's location until the next
		// initData call.
		LogicFace.targetAddressBean.latitude = listItem.latitude;
		LogicFace.targetAddressBean.longitude = listItem.longitude;
		// A non-null road part is joined after the district with a comma, giving "qu,lu"; without
		// it only the district is stored.
		if (listItem.address_lu != null) {
			LogicFace.targetAddressBean.address = listItem.address_qu
					+ "," + listItem.address_lu;
		} else {
			LogicFace.targetAddressBean.address = listItem.address_qu;
		}
	}

	/**
	 * 展示详细页面
	 */
	public void showDetail() {
		// Listeners are re-enabled here because hideDetail left every view non-clickable.
		registerListener();
		show_x = relativeLayout_detail.getLeft();
		show_y = relativeLayout_detail.getTop();
		// x stays at show_x while y moves from the screen height FusionField.screenH to show_y, so
		// the panel slides up from the bottom over 200 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(show_x,
				show_x, FusionField.screenH, show_y);
		translateAnimation.setDuration(200);
		// Fill-after keeps the panel at the animation's final offset once it ends.
		translateAnimation.setFillAfter(true);
		// Clearing first stops any slide-out still running, so the new slide-in replaces it.
		relativeLayout_detail.clearAnimation();
		relativeLayout_detail.setAnimation(translateAnimation);
		relativeLayout_detail.setVisibility(View.VISIBLE);

	}

	/**
	 * 隐藏详细页面
	 */
	public void hideDetail() {
		// Reverses the slide-in, from show_y down to the screen height, taking 400 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(show_x,
				show_x, show_y, FusionField.screenH);
		translateAnimation.setDuration(400);
		translateAnimation.setFillAfter(true);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Message 601 reaches the host's handler once the panel has left the screen; in
				// FavoriteActivity it shows the list again and refreshes the adapter.
				handler.sendEmptyMessage(601);
			}
		});
		relativeLayout_detail.clearAnimation();
		relativeLayout_detail.setAnimation(translateAnimation);
		// Visibility becomes GONE at once, while the attached animation still plays the slide-out.
		relativeLayout_detail.setVisibility(View.GONE);
		// These static flags mark the detail as closed for both list adapters and let the next
		// item open it again.
		ListAdapter.isDetailShow = false;
		FavoriteAdapter.isDetailShow = false;
		ListAdapter.shouldShow = true;
		unRegisterListener();
	}

	@Override
	public void onClick(View v) {
		// Every click, whatever the view, plays the "single" sound first.
		LogicFace.soundplayer.Play("single");
		Intent it = null;
		switch (v.getId()) {
		case R.id.relativelayout_left:
			if (toast != null) {
				toast.cancel();
			}
			// Closing through the left area runs the same path as the back key in
			// FavoriteActivity.
			hideDetail();
			break;
		case R.id.relativelayout_tel:
			String telString= textView_tel.getText().toString();
			// The check uses phoneNumber, not the text, because the text holds a placeholder when
			// there is no number. Dashes are removed before dialing.
			if (phoneNumber != null) {
				telString = telString.replaceAll("-", "");
				DialogUtil.confirmDialogTel(hostActivity, hostActivity.getResources().getText(R.string.tel)
						+ telString, telString);
			}
			break;
		// Drive, map and walk all open MapView and differ only in the "model" extra: drive "2",
		// map "0", walk "1".
		case R.id.button_drive:
			IntentUtils.pageForwardWithParameter(hostActivity, MapView.class,
					"model", "2");
			break;
		case R.id.button_map:
			IntentUtils.pageForwardWithParameter(hostActivity, MapView.class,
					"model", "0");
			break;
		case R.id.button_walk:
			IntentUtils.pageForwardWithParameter(hostActivity, MapView.class,
					"model", "1");
			break;
		case R.id.button_sms:
			 // The message body is built from the panel's current text, so when there is no number
			 // the tel line holds the placeholder text.
			 it = new Intent(Intent.ACTION_VIEW);
			 it.putExtra("sms_body", textView_name.getText()+"\n"+textView_addressqu.getText()+"\n"+textView_addresslu.getText()+"\n"+textView_tel.getText()+"\n");
             it.setType("vnd.android-dir/mms-sms");
             hostActivity.startActivity(it); 
		break;
		case R.id.button_email:
			 // Sends the same four lines as the SMS body as plain text, through a chooser titled
			 // with the choose_client string.
			 it = new Intent(android.content.Intent.ACTION_SEND);
			 it.putExtra(android.content.Intent.EXTRA_TEXT,textView_name.getText()+"\n"+textView_addressqu.getText()+"\n"+textView_addresslu.getText()+"\n"+textView_tel.getText()+"\n");
			 it.setType("text/plain");  
			 hostActivity.startActivity(Intent.createChooser(it, hostActivity.getResources().getText(R.string.choose_client)));
		break;
		}
	}
}
