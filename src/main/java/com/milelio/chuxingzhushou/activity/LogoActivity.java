/*
 * Shows a splash layout chosen by FusionField.isChinese, then after one second decrements
 * LogicFace.listCount, opens CircleActivity with "kind" set to 1 for Chinese or 11 otherwise, and
 * finishes. Every key press is swallowed while it is shown.
 */
package com.milelio.chuxingzhushou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.logic.LogicFace;
import com.milelio.chuxingzhushou.tools.IntentUtils;

/**
 * 
 * LOGO启动页面
 */
public class LogoActivity extends Activity {
	public Handler logoHandler = new Handler() {
		public void handleMessage(Message msg) {
			LogicFace.listCount--;
			if (FusionField.isChinese) {
				IntentUtils.pageForwardWithParameter(LogoActivity.this,
						CircleActivity.class, "kind", 1);
			} else {
				IntentUtils.pageForwardWithParameter(LogoActivity.this,
						CircleActivity.class, "kind", 11);
			}

			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Records this activity as the current one in the shared LogicFace state.
		LogicFace.currentActivity = this;
		if (FusionField.isChinese) {
			setContentView(R.layout.logo);
		} else {
			setContentView(R.layout.logo_en);
		}
		// The message's what value is not read; only the 1000 ms delay matters.
		logoHandler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for every key, back included, keeps the splash from being left early.
		return true;
	}
}
