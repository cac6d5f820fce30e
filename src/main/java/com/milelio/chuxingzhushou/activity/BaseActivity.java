/*
 * Base for the app's activities. It records the front activity in LogicFace.currentActivity on
 * create and resume. When a saved bundle is present, it restores the list count and reinitialises
 * LogicFace. It also filters the volume and back keys, and ends the process when the display
 * language differs from FusionField.lan.
 */
package com.milelio.chuxingzhushou.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.logic.LogicFace;
import com.milelio.chuxingzhushou.tools.DialogUtil;

/** 所有Activity的基类 */
public abstract class BaseActivity extends Activity {

	protected static Boolean isExit = false;
	protected static Boolean hasTask = false;

	private AnimationBar animationBar;
	public RelativeLayout relay;

	private int kind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogicFace.currentActivity = this;
		// A non-null bundle means the activity is being recreated; the listCount read back is the
		// value onSaveInstanceState stored, already reduced by one.
		if (null != savedInstanceState) {
			FusionField.hasSend = true;
			LogicFace.listCount = savedInstanceState.getInt("listCount");
			LogicFace.init(this);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		LogicFace.currentActivity = this;

		// ArActivity skips the relay lookup; every other subclass gets relay from R.id.parent.
		if (!(LogicFace.currentActivity instanceof ArActivity)) {
			initview();
		}

	}

	protected void setBar(AnimationBar animationBar) {
		this.animationBar = animationBar;
	}

	protected void setKind(int kind) {
		this.kind = kind;
	}

	private void initview() {
		relay = (RelativeLayout) findViewById(R.id.parent);
		LayoutInflater.from(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.gc();

		// 声音关闭或锁屏时屏蔽音量键
		if ((LogicFace.soundplayer != null) && ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP))) {
			// Volume keys are consumed unless sound is on and the lock-screen flag is off.
			if (!(LogicFace.soundplayer.sound && !LogicFace.soundplayer.onLockScreen)) {
				return true;
			}
		}

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With a count of 0 the exit dialog is shown and the key is consumed; otherwise
			// LogicFace.back runs and the key still falls through to super.
			if (LogicFace.listCount == 0) {
				DialogUtil.backDialog(this);
				return true;
			} else {

				if (LogicFace.soundplayer != null) {
					LogicFace.soundplayer.Play("single");
				}
				LogicFace.back();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	protected void onDestroy() {
		super.onDestroy();

	}

	public void onConfigurationChanged(Configuration newConfig) {

		// On a language mismatch the sound resources are released and the process is killed, so
		// super is not reached.
		if (!newConfig.locale.getDisplayLanguage().equals(FusionField.lan)) {

			if (LogicFace.soundplayer != null) {
				LogicFace.soundplayer.onLockScreen = true;
				LogicFace.soundplayer.ReleaseSrc();
			}
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isChinese", FusionField.isChinese);
		// Stored one lower than the current count and read back into LogicFace.listCount by
		// onCreate on recreation.
		outState.putInt("listCount", LogicFace.listCount - 1);
	}

}
