package com.milelio.chuxingzhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Adapter;

import com.milelio.chuxingzhushou.activity.AboutActivity;
import com.milelio.chuxingzhushou.activity.CircleActivity;
import com.milelio.chuxingzhushou.bean.TuiSongBean;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.view.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Version check on the first home screen, and the About page's app list, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VersionAndAboutTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	private AlertDialog updateDialog(CircleActivity home) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && home.getString(R.string.update).equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	@Test
	@Config(qualifiers = "zh")
	public void newerServerVersionOffersUpdate() {
		CircleActivity home = TestSupport.startHome();
		TestSupport.waitFor(() -> updateDialog(home) != null);
		AlertDialog dialog = updateDialog(home);
		assertNotNull(dialog);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle(0);
		Intent browser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(FusionField.SERVER_URL + "/download", browser.getDataString());
	}

	@Test
	@Config(qualifiers = "zh")
	public void sameVersionShowsNothing() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
		CircleActivity home = TestSupport.startHome();
		// waits the full bounded time: a dialog would show well within it
		TestSupport.waitFor(() -> updateDialog(home) != null);
		assertEquals(null, updateDialog(home));
	}

	@Test
	public void aboutListsServerAppsWithIconsAndOpensOne() {
		TestSupport.freshProcess();
		FusionField.isChinese = true;
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		HorizontalListView list = (HorizontalListView) about.findViewById(R.id.listview);
		TestSupport.waitFor(() -> list.getAdapter() != null && iconsLoaded(list.getAdapter()));
		Adapter adapter = list.getAdapter();
		assertEquals(3, adapter.getCount());
		assertTrue(iconsLoaded(adapter));
		assertEquals("公交通", ((TuiSongBean) adapter.getItem(0)).name);
		list.performItemClick(adapter.getView(1, null, list), 1, 1);
		Intent browser = shadowOf(about).getNextStartedActivity();
		assertEquals("https://example.com/apps/weather", browser.getDataString());
	}

	private static boolean iconsLoaded(Adapter adapter) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((TuiSongBean) adapter.getItem(i)).icon == null) {
				return false;
			}
		}
		return adapter.getCount() > 0;
	}
}
