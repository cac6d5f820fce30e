package com.milelio.chuxingzhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.milelio.chuxingzhushou.activity.CircleActivity;
import com.milelio.chuxingzhushou.activity.MapView;
import com.milelio.chuxingzhushou.activity.SearchListActivity;
import com.milelio.chuxingzhushou.adapter.ListAdapter;
import com.milelio.chuxingzhushou.bean.ListItem;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.logic.LogicFace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class SearchTest {

	private CircleActivity home;

	@Before
	public void setUp() {
		home = TestSupport.startHomeAt(39.9087, 116.3975); // Beijing centre
	}

	private SearchListActivity search(String word) {
		return TestSupport.search(home, word);
	}

	/** Waits until the list has more than the given rows (header included). */
	private static ListView rows(SearchListActivity results, int more) {
		ListView list = (ListView) results.findViewById(R.id.search_list);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > more);
		return list;
	}

	private static String text(SearchListActivity a, int id) {
		return ((TextView) a.findViewById(R.id.detail).findViewById(id)).getText().toString();
	}

	@Test
	public void keywordFromHomeBarFillsListWithDistanceAndDirection() {
		ListView list = rows(search("中餐"), 1);
		assertEquals(11, list.getAdapter().getCount()); // header + first page
		ListItem first = (ListItem) list.getAdapter().getItem(1);
		assertEquals("峨嵋酒家(雍和宫店)", first.name); // about 1060 m north, 580 m west
		assertEquals("海淀区", first.address_qu);
		assertEquals("学院路179号", first.address_lu);
		assertEquals("1.2公里", first.distance);
		assertEquals("西北", first.direction);
	}

	@Test
	public void nearbyPlaceInMetres() {
		LogicFace.addressBean.latitude = 39.9100;
		LogicFace.addressBean.longitude = 116.4069;
		ListItem first = (ListItem) rows(search("中餐"), 1).getAdapter().getItem(1);
		assertEquals("同和居(国贸店)", first.name);
		assertEquals("801米", first.distance);
		assertEquals("北", first.direction);
	}

	private static void scrollTo(SearchListActivity results, ListView list, int lastItem) {
		results.onScroll(list, lastItem - 10, 10, list.getAdapter().getCount());
		results.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void scrollingLoadsPagesTwoAndThreeButNotFour() {
		SearchListActivity results = search("店"); // 39 places within 50 km: four pages on the server
		ListView list = rows(results, 1);
		scrollTo(results, list, 11);
		rows(results, 11);
		assertEquals(21, list.getAdapter().getCount());
		scrollTo(results, list, 21);
		rows(results, 21);
		assertEquals(31, list.getAdapter().getCount());
		scrollTo(results, list, 31);
		TestSupport.idle(0);
		sleep(500); // time for a reply that must not come
		TestSupport.idle(0);
		assertEquals(31, list.getAdapter().getCount());
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private static ListItem openRow(SearchListActivity results, ListView list, String reference) {
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			ListItem item = (ListItem) list.getAdapter().getItem(i);
			if (reference.equals(item.reference)) {
				shadowOf(list).performItemClick(i);
				TestSupport.waitFor(() -> !ListAdapter.shouldShow);
				TestSupport.idle(1000);
				return item;
			}
		}
		throw new AssertionError(reference + " not listed");
	}

	@Test
	public void detailWithPhoneDialsWithoutDashes() {
		SearchListActivity results = search("中餐");
		openRow(results, rows(results, 1), "p005");
		assertEquals("同和居(国贸店)", text(results, R.id.name));
		assertEquals("010-3961-2688", text(results, R.id.textview_tel));
		results.findViewById(R.id.relativelayout_tel).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle(0);
		Intent call = shadowOf(results).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01039612688", call.getDataString());
	}

	@Test
	public void detailWithoutPhoneShowsNoPhoneAndDoesNotDial() {
		SearchListActivity results = search("中餐");
		openRow(results, rows(results, 1), "p021");
		String noPhone = results.getString(R.string.nophone);
		assertEquals(noPhone, text(results, R.id.textview_tel));
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog(); // the closed progress dialog
		results.findViewById(R.id.relativelayout_tel).performClick();
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		results.findViewById(R.id.button_sms).performClick();
		Intent sms = shadowOf(results).getNextStartedActivity();
		assertEquals("庆丰包子铺(崇文门店)\n海淀区\n学院路163号\n" + noPhone + "\n", sms.getStringExtra("sms_body"));
	}

	@Test
	public void walkButtonOpensRoutePageThatRunsTheRouteScript() {
		SearchListActivity results = search("中餐");
		ListItem place = openRow(results, rows(results, 1), "p005");
		results.findViewById(R.id.button_walk).performClick();
		MapView route = TestSupport.follow(results);
		WebView web = (WebView) route.findViewById(R.id.webview);
		assertEquals("file:///android_asset/map_html/map.html", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).performSuccessfulPageLoadClientCallbacks(); // the script's own load finishes a page too
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 20 && !main.isIdle(); i++) {
			main.runOneTask();
		}
		assertTrue("the script runs once", main.isIdle());
		assertEquals("javascript:showm(39.9087,116.3975," + place.latitude + "," + place.longitude
				+ ",12,1,'milelio','" + place.address_qu + "," + place.address_lu + "','正在加载…','起点','终点')",
				shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void noResultShowsTip() {
		SearchListActivity results = search("没有这种地方");
		View tip = results.findViewById(R.id.tip);
		TestSupport.waitFor(() -> tip.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, tip.getVisibility());
	}

	@Test
	public void serverUnreachableShowsTipAndTimeoutToast() {
		FusionField.SERVER_URL = "http://127.0.0.1:1";
		SearchListActivity results = search("中餐");
		View tip = results.findViewById(R.id.tip);
		TestSupport.waitFor(() -> tip.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals(results.getString(R.string.timeout_tip), ShadowToast.getTextOfLatestToast());
	}
}
