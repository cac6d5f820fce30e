/*
 * Shows one of several circular menu screens, chosen by the integer "kind" passed in the launching
 * intent, and turns each tapped entry into either another CircleActivity with a new kind or a
 * search that is first recorded in history. Kinds 1 and 11 are the two menu screens with buttons.
 * They wire those buttons to onClick and build an AnimationBar, which onResume, onClick and
 * onKeyDown then drive to show and hide the search and location panels. Entry taps arrive as
 * messages on menuHandler and are routed by toIntent according to the current kind. Each screen
 * also hosts an ad banner, released in onDestroy.
 */
package com.milelio.chuxingzhushou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zentabex.adsdk.Ad;
import com.zentabex.adsdk.AdListener;
import com.zentabex.adsdk.banner.AdView;
import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.logic.ApplicationLogic;
import com.milelio.chuxingzhushou.logic.HistoryLogic;
import com.milelio.chuxingzhushou.logic.LogicFace;
import com.milelio.chuxingzhushou.tools.DialogUtil;
import com.milelio.chuxingzhushou.tools.IntentUtils;
import com.milelio.chuxingzhushou.tools.Tools;
import com.milelio.chuxingzhushou.view.CircleView;

/**
 * Acts as the click listener for the menu buttons and as the ad banner's listener; every ad
 * callback is empty.
 */
public class CircleActivity extends BaseActivity implements View.OnClickListener,AdListener {
	
	/**
	 * Read from the intent's "kind" extra; onCreate uses it to pick the layout and toIntent uses
	 * it to choose where a tapped entry leads.
	 */
	private int kind;
	
	private RelativeLayout layout;
	private AdView mAdView;
	
	private Button search, history, favorite,change, info,sound;
	
	/**
	 * Tracks whether sound is on; seeded from the player's volume in onCreate and flipped by the
	 * sound button.
	 */
	private boolean hasSound=true;
	
	/**
	 * Created only for kinds 1 and 11 and null on every other screen, which is why the handlers
	 * and key code check it before use.
	 */
	private AnimationBar animationBar;
	
	public CircleView circleView;

	public static boolean run = true;
	/**
	 * Static, so the network and GPS check in onResume runs once per process rather than once for
	 * each screen opened.
	 */
	private static boolean isGPSChecked=false;

	
	/**
	 * Passes the message's what value to toIntent, which reads it as the index of the chosen menu
	 * entry.
	 */
	public Handler menuHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			toIntent(msg.what);
		}
	};
	
	/**
	 * Any message, whatever its what, re-runs the GPS check; on screens without an animation bar
	 * it does nothing.
	 */
	public Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (animationBar != null) {
				animationBar.checkGPS();
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FusionField.hasSend is shared static state, so only the first CircleActivity created
		// sends the version request.
		if (!FusionField.hasSend) {
			FusionField.hasSend = true;
			ApplicationLogic.getInstance().sendVersionRequest();
		}
		// A missing extra gives 0, and no case below handles 0.
		kind = getIntent().getIntExtra("kind", 0);
		setKind(kind);
		// Cases 1 and 11 run the same button setup and differ only in the layout they inflate.
		switch (kind) {
		case 1:
			setContentView(R.layout.home);
			search = (Button) findViewById(R.id.search);
			history = (Button) findViewById(R.id.history);
			favorite = (Button) findViewById(R.id.favorite);
			change = (Button) findViewById(R.id.change);
			info = (Button) findViewById(R.id.info);
			sound = (Button) findViewById(R.id.sound);
			// The icon and hasSound follow the player's volume: any nonzero volume means sound is
			// on.
			if(LogicFace.soundplayer.soundVolume!=0){
				hasSound=true;
				sound.setBackgroundResource(R.drawable.volume);
			}else{
				hasSound=false;
				sound.setBackgroundResource(R.drawable.novolume);
			}
			// The info button is moved only when the screen width is exactly 480, to a top margin
			// of 140 and a right margin of 18.
			if (FusionField.screenW == 480) {
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) info.getLayoutParams();
				param.topMargin = 140;
				param.rightMargin = 18;
			}
			search.setOnClickListener(this);
			history.setOnClickListener(this);
			favorite.setOnClickListener(this);
			change.setOnClickListener(this);
			info.setOnClickListener(this);
			sound.setOnClickListener(this);
			// The bar is handed to setBar, and onClick, onResume and onKeyDown use this same
			// instance.
			animationBar = new AnimationBar(this);
			setBar(animationBar);
			break;
		case 2:
			setContentView(R.layout.yule);
			break;
		case 3:
			setContentView(R.layout.liren);
			break;
		case 4:
			setContentView(R.layout.gouwu);
			break;
		case 5:
			setContentView(R.layout.meishi);
			break;
		case 6:
			setContentView(R.layout.aiche);
			break;
		case 7:
			setContentView(R.layout.jiudian);
			break;
		case 8:
			setContentView(R.layout.sheshi);
			break;
		case 9:
			setContentView(R.layout.fuwu);
			break;
		case 10:
			setContentView(R.layout.jiansheng);
			break;
		case 11:
			setContentView(R.layout.home_en);
			search = (Button) findViewById(R.id.search);
			history = (Button) findViewById(R.id.history);
			favorite = (Button) findViewById(R.id.favorite);
			change = (Button) findViewById(R.id.change);
			info = (Button) findViewById(R.id.info);
			sound = (Button) findViewById(R.id.sound);
			
			if(LogicFace.soundplayer.soundVolume!=0){
				hasSound=true;
				sound.setBackgroundResource(R.drawable.volume);
			}else{
				hasSound=false;
				sound.setBackgroundResource(R.drawable.novolume);
			}
			if (FusionField.screenW == 480) {
				RelativeLayout.LayoutParams param_en = (RelativeLayout.LayoutParams) info.getLayoutParams();
				param_en.topMargin = 140;
				param_en.rightMargin = 18;
			}
			search.setOnClickListener(this);
			history.setOnClickListener(this);
			favorite.setOnClickListener(this);
			change.setOnClickListener(this);
			info.setOnClickListener(this);
			sound.setOnClickListener(this);
			animationBar = new AnimationBar(this);
			setBar(animationBar);
			break;
		case 12:
			setContentView(R.layout.transportation);
			break;
		case 13:
			setContentView(R.layout.accomodation);
			break;
		case 14:
			setContentView(R.layout.restaurants);
			break;
		case 15:
			setContentView(R.layout.shopping);
			break;
		case 16:
			setContentView(R.layout.automotive);
			break;
		case 17:
			setContentView(R.layout.services);
			break;
		case 18:
			setContentView(R.layout.attractions);
			break;
		case 19:
			setContentView(R.layout.entertainment);
			break;
		}
		// These lookups run for every kind, so each layout is expected to contain a view with id
		// cv and a container with id adsdkContent1.
		circleView = (CircleView) findViewById(R.id.cv);
		
		layout = (RelativeLayout)findViewById(R.id.adsdkContent1);
		mAdView = new AdView(this, "http://zentabex.com/request","YOUR_ADSDK_APP_ID", true, true);
		mAdView.setAdListener(this);
		layout.addView(mAdView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// With no network, only a dialog is shown and the GPS check is skipped. The flag is still
		// set, so the check is not retried on later resumes.
		if(!isGPSChecked){
			if(!Tools.isNetworkAvailable(this))
				DialogUtil.networkConfirmDialogDismiss(this, R.string.no_net);
			else if (animationBar != null){
				animationBar.checkGPS();
			}
			isGPSChecked=true;
		}
	}
	
    @Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Only buttons wired in kinds 1 and 11 reach this method, so animationBar is set whenever
	 * search or change is tapped.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			LogicFace.soundplayer.Play("single");
			animationBar.showSearchBar();
			break;
		case R.id.sound:
			// Turning sound off stops the music. Turning it on sets the volume to a fixed 10, not
			// to the level it had before.
			if(hasSound){
				hasSound=false;
				LogicFace.soundplayer.stopMusic();
				sound.setBackgroundResource(R.drawable.novolume);
				
			}else{
				hasSound=true;
				LogicFace.soundplayer.updateVolume(10);
				sound.setBackgroundResource(R.drawable.volume);
			}
			break;
		case R.id.history:
			LogicFace.soundplayer.Play("single");
			IntentUtils.pageForwardNoHistory(this, HisToryActivity.class);
			break;
		case R.id.favorite:
			LogicFace.soundplayer.Play("single");
			IntentUtils.pageForwardNoHistory(this, FavoriteActivity.class);
			break;
		case R.id.info:
			LogicFace.soundplayer.Play("single");
			IntentUtils.pageForwardNoHistory(this, AboutActivity.class);
			break;
		case R.id.change:
			LogicFace.soundplayer.Play("single");
			animationBar.showLocationBar();
			break;
		}
	}

	/**
	 * Maps a tapped entry index to the next screen. On kinds 1 and 11 it opens another
	 * CircleActivity with a new kind. On every other kind it stores the entry's label from that
	 * kind's FusionField array in history and opens SearchListActivity with the label as "key".
	 * For example, kind 1 with what 0 opens kind 5, and there what 2 stores MEISHI_MENU[2] and
	 * searches for it.
	 */
	public void toIntent(int what) {
		switch (kind) {
		// From kind 1, entries 0 to 5 lead to kinds 5 to 10 and entries 6 to 8 lead to kinds 2 to
		// 4; any other index does nothing.
		case 1:
			switch (what) {
			case 0:
				IntentUtils.pageForwardWithParameter(this, CircleActivity.class, "kind", 5);
				break;
			case 1:
				IntentUtils.pageForwardWithParameter(this, CircleActivity.class, "kind", 6);
				break;
			case 2:
				IntentUtils.pageForwardWithParameter(this, CircleActivity.class, "kind", 7);
				break;
			case 3:
				IntentUtils.pageForwardWithParameter(this, CircleActivity.class, "kind", 8);
				break;
			case 4:
				IntentUtils.pageForwardWithParameter(this, CircleActivity.class, "kind", 9);
				break;
			case 5:
				IntentUtils.pageForwardWithParameter(this, CircleActivity.class, "kind", 10);
				break;
			case 6:
				IntentUtils.pageForwardWithParameter(this, CircleActivity.class, "kind", 2);
				break;
			case 7:
				IntentUtils.pageForwardWithParameter(this, CircleActivity.class, "kind", 3);
				break;
			case 8:
				IntentUtils.pageForwardWithParameter(this, CircleActivity.class, "kind", 4);
				break;
			}
			break;
		case 2:
			// what indexes the array directly, so it must be below that array's length.
			HistoryLogic.getInstance().addHistory(FusionField.YULE_MENU[what]);
			IntentUtils.pageForwardWithParameter(this, SearchListActivity.class, "key", FusionField.YULE_MENU[what]);
			break;
		case 3:
			HistoryLogic.getInstance().addHistory(FusionField.LIREN_MENU[what]);
			IntentUtils.pageForwardWithParameter(this, SearchListActivity.class, "key", FusionField.LIREN_MENU[what]);
			break;
		case 4:
			HistoryLogic.getInstance().addHistory(FusionField.GOUWU_MENU[what]);
			IntentUtils.pageForwardWithParameter(this, SearchListActivity.class, "key", FusionField.GOUWU_MENU[what]);
			break;
		case 5:
			HistoryLogic.getInstance().addHistory(FusionField.MEISHI_MENU[what]);
			IntentUtils.pageForwardWithParameter(this, SearchListActivity.class, "key", FusionField.MEISHI_MENU[what]);
			break;
		case 6:
			HistoryLogic.getInstance().addHistory(FusionField.AICHE_MENU[what]);
			IntentUtils.pageForwardWithParameter(this, SearchListActivity.class, "key", FusionField.AICHE_MENU[what]);
			break;
		case 7:
			HistoryLogic.getInstance().addHistory(FusionField.JIUDIAN_MENU[what]);
			IntentUtils.pageForwardWithParameter(this, SearchListActivity.class, "key", FusionField.JIUDIAN_MENU[what]);
			break;
		case 8:
			HistoryLogic.getInstance().addHistory(FusionField.SHESHI_MENU[what]);
			IntentUtils.pageForwardWithParameter(this, SearchListActivity.class, "key", FusionField.SHESHI_MENU[what]);
			break;
		case 9:
			HistoryLogic.getInstance().addHistory(FusionField.FUWU_MENU[what]);
			IntentUtils.pageForwardWithParameter(this, SearchListActivity.class, "key", FusionField.FUWU_MENU[what]);
			break;
		case 10:
			HistoryLogic.getInstance().addHistory(FusionField.YUNDONG_MENU[what]);
			IntentUtils.pageForwardWithParameter(this, SearchListActivity.class, "key", FusionField.YUNDONG_MENU[what]);
			break;
		// Kind 11 follows the same pattern: entries 0 to 5 lead to kinds 14 to 19, and entries 6
		// and 7 lead to kinds 12 and 13.
		case 11:
			switch (what) {
			case 0:
				IntentUtils.pageForwardWithParameter(this, CircleActivity.class, "kind", 14);
				break;
			case 1:
				IntentUtils.pageForwardWithParameter(this, CircleActivity.class, "kind", 15);
				break;
			case 2:
				IntentUtils.pageForwardWithParameter(this, CircleActivity.class, "kind", 16);
				break;
			case 3:
				IntentUtils.pageForwardWithParameter(this, CircleActivity.class, "kind", 17);
				break;
			case 4:
				IntentUtils.pageForwardWithParameter(this, CircleActivity.class, "kind", 18);
				break;
			case 5:
				IntentUtils.pageForwardWithParameter(this, CircleActivity.class, "kind", 19);
				break;
			case 6:
				IntentUtils.pageForwardWithParameter(this, CircleActivity.class, "kind", 12);
				break;
			case 7:
				IntentUtils.pageForwardWithParameter(this, CircleActivity.class, "kind", 13);
				break;
			}
			break;
		case 12:
			HistoryLogic.getInstance().addHistory(FusionField.TRANSPORTATION_MENU[what]);
			IntentUtils.pageForwardWithParameter(this, SearchListActivity.class, "key", FusionField.TRANSPORTATION_MENU[what]);
			break;
		case 13:
			HistoryLogic.getInstance().addHistory(FusionField.ACCO_MENU[what]);
			IntentUtils.pageForwardWithParameter(this, SearchListActivity.class, "key", FusionField.ACCO_MENU[what]);
			break;
		case 14:
			HistoryLogic.getInstance().addHistory(FusionField.RESTAURANTS_MENU[what]);
			IntentUtils.pageForwardWithParameter(this, SearchListActivity.class, "key", FusionField.RESTAURANTS_MENU[what]);
			break;
		case 15:
			HistoryLogic.getInstance().addHistory(FusionField.SHOP_MENU[what]);
			IntentUtils.pageForwardWithParameter(this, SearchListActivity.class, "key", FusionField.SHOP_MENU[what]);
			break;
		case 16:
			HistoryLogic.getInstance().addHistory(FusionField.AUTOMOTIVE_MENU[what]);
			IntentUtils.pageForwardWithParameter(this, SearchListActivity.class, "key", FusionField.AUTOMOTIVE_MENU[what]);
			break;
		case 17:
			HistoryLogic.getInstance().addHistory(FusionField.SERVICES_MENU[what]);
			IntentUtils.pageForwardWithParameter(this, SearchListActivity.class, "key", FusionField.SERVICES_MENU[what]);
			break;
		case 18:
			HistoryLogic.getInstance().addHistory(FusionField.ATTRACTIONS_MENU[what]);
			IntentUtils.pageForwardWithParameter(this, SearchListActivity.class, "key", FusionField.ATTRACTIONS_MENU[what]);
			break;
		case 19:
			HistoryLogic.getInstance().addHistory(FusionField.ENTERTAINMENT_MENU[what]);
			IntentUtils.pageForwardWithParameter(this, SearchListActivity.class, "key", FusionField.ENTERTAINMENT_MENU[what]);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the location panel before the search panel. Only one panel closes per press,
		// and the key is then consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (animationBar != null && animationBar.isLocationChangeShow) {
				animationBar.hideLocationBar();
				return true;
			} 
			else if (animationBar != null && animationBar.isSearchShow) {
				animationBar.hideSearchBar();
				return true;
			} 
		} 
		else if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH) {
			if (animationBar != null && animationBar.isLocationChangeShow) {
				Tools.hideKeyboard();
				animationBar.hideBarHandler.sendEmptyMessageDelayed(1, 200);
				return true;
			}
			else if (animationBar != null && animationBar.isSearchShow) {
				Tools.hideKeyboard();
				animationBar.hideBarHandler.sendEmptyMessageDelayed(2, 300);
				return true;
			}
		}
		// no bar open: let the default handling take the key
		return super.onKeyDown(keyCode, event);
	}

	
    @Override
    protected void onDestroy() {
    	// Both cleanups run before super.onDestroy, and each is guarded in case onCreate did not
    	// create its object.
    	if(circleView!=null)
    		circleView.clear();
    	 if (mAdView != null) {
			mAdView.release();
		}
    	super.onDestroy();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }

	@Override
	public void adClicked() {
	}

	@Override
	public void adClosed(Ad ad, boolean isFullscreenAd) {
	}

	@Override
	public void adLoadSucceeded(Ad ad) {
	}

	@Override
	public void adShown(Ad ad, boolean isFullscreenAd) {
	}

	@Override
	public void noAdFound(Throwable exception) {
	}
}
