/*
 * Robolectric tests of app start. In Chinese the splash shows its intro image, finishes, and leads
 * through the logo to the home dial, whose back key asks before leaving. In the default locale the
 * home screen warns when there is no active network.
 */
package com.milelio.chuxingzhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import com.milelio.chuxingzhushou.activity.CircleActivity;
import com.milelio.chuxingzhushou.activity.LogoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	@Config(qualifiers = "zh")
	public void splashThenLogoThenChineseHomeDialThatAsksBeforeLeaving() {
		TestSupport.freshProcess();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		View intro = main.findViewById(R.id.imageView_intro);
		// The intro image starts hidden and must be showing once five seconds have passed, with
		// Main already finishing.
		assertTrue(intro.getVisibility() != View.VISIBLE);
		TestSupport.idle(5000);
		assertEquals(View.VISIBLE, intro.getVisibility());
		assertTrue(main.isFinishing());
		Activity logo = TestSupport.follow(main);
		// The screen Main starts next must be the logo screen.
		assertTrue(logo instanceof LogoActivity);
		TestSupport.idle(1500);
		CircleActivity home = TestSupport.follow(logo);
		// The Chinese home dial carries kind 1, while the default-locale home below carries 11.
		assertEquals(1, home.getIntent().getIntExtra("kind", 0));
		assertNotNull(home.circleView);
		assertNotNull(home.findViewById(R.id.search));

		// Back on home must show the logoff message; pressing the positive button must then leave
		// home finishing.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.logoff), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle(0);
		assertTrue(home.isFinishing());
	}

	@Test
	public void englishHomeWarnsWithoutNetwork() {
		ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo now returns null, the case Tools.isNetworkAvailable treats as
		// offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		CircleActivity home = TestSupport.startHome();
		// No zh qualifier here, so the default-locale home, kind 11, is expected along with the
		// no_net dialog.
		assertEquals(11, home.getIntent().getIntExtra("kind", 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.no_net), shadowOf(dialog).getMessage().toString());
	}
}
