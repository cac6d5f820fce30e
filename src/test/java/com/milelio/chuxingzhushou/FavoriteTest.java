/*
 * Robolectric tests of favourites: saving a place from a search detail, the 30-place limit, and
 * deleting by long press. Each test starts home and adds places either through the detail's
 * favourite button or straight through FavoriteLogic. It then reads them back from the favourites
 * list, where row 0 is a title row and places begin at row 1. Two saves of the same place both
 * show has_collection and leave one entry.
 */
package com.milelio.chuxingzhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.milelio.chuxingzhushou.activity.CircleActivity;
import com.milelio.chuxingzhushou.activity.FavoriteActivity;
import com.milelio.chuxingzhushou.activity.SearchListActivity;
import com.milelio.chuxingzhushou.adapter.ListAdapter;
import com.milelio.chuxingzhushou.bean.ListItem;
import com.milelio.chuxingzhushou.logic.FavoriteLogic;
import com.milelio.chuxingzhushou.logic.LogicFace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

	/** Searches 中餐 from home and opens the first result's detail; returns the detail screen. */
	private static SearchListActivity openDetail(CircleActivity home) {
		// Fixed coordinates so the 中餐 search runs around a known point.
		LogicFace.addressBean.latitude = 39.9087; // Beijing centre
		LogicFace.addressBean.longitude = 116.3975;
		SearchListActivity results = TestSupport.search(home, "中餐");
		ListView list = (ListView) results.findViewById(R.id.search_list);
		// A count above one is needed because row 1, the first result, is clicked next.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		shadowOf(list).performItemClick(1);
		TestSupport.waitFor(() -> !ListAdapter.shouldShow); // the detail reply has been shown
		TestSupport.idle(1000);
		return results;
	}

	private static String favouriteToast(SearchListActivity detail) {
		// Returns the text of the latest toast shown, so a click that showed none would return an
		// earlier toast's text.
		detail.findViewById(R.id.btn_favorite).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private static ListView openFavourites() {
		CircleActivity home = TestSupport.startHome();
		home.findViewById(R.id.favorite).performClick();
		FavoriteActivity favourites = TestSupport.follow(home);
		ListView list = (ListView) favourites.findViewById(R.id.search_list);
		// Waits only for an adapter; callers then wait for the row count they expect.
		TestSupport.waitFor(() -> list.getAdapter() != null);
		return list;
	}

	private static ListItem place(String reference) {
		ListItem item = new ListItem();
		// The same string serves as name and reference, so names read back from the list identify
		// each place.
		item.name = reference;
		item.reference = reference;
		return item;
	}

	@Test
	public void favouriteFromDetailIsListedOnceAndKeptAcrossRestart() {
		TestSupport.server();
		SearchListActivity detail = openDetail(TestSupport.startHome());
		ListView results = (ListView) detail.findViewById(R.id.search_list);
		// Name of the first result, row 1, compared later with the saved favourite.
		String name = ((ListItem) results.getAdapter().getItem(1)).name;
		assertEquals(detail.getString(R.string.has_collection), favouriteToast(detail));
		// A second click on the same place must give the same toast, and the list below must still
		// hold one place.
		assertEquals(detail.getString(R.string.has_collection), favouriteToast(detail));
		ListView list = openFavourites(); // startHome begins a new process: read back from storage
		TestSupport.waitFor(() -> list.getAdapter().getCount() > 1);
		assertEquals(2, list.getAdapter().getCount()); // header row + the one saved place
		assertEquals(name, ((ListItem) list.getAdapter().getItem(1)).name);
	}

	@Test
	public void thirtyFirstFavouriteIsRefused() {
		TestSupport.server();
		CircleActivity home = TestSupport.startHome();
		for (int i = 0; i < 30; i++) {
			// Fills storage to 30 directly, so the detail's button makes the 31st attempt.
			FavoriteLogic.getInstance().addFavorite(place("saved" + i));
		}
		SearchListActivity detail = openDetail(home);
		assertEquals(detail.getString(R.string.favorite_full_tip), favouriteToast(detail));
		// The count stays 30, so the refused place was not stored.
		assertEquals(30, FavoriteLogic.getInstance().getFavoriteNums());
	}

	@Test
	public void longPressDeletesOneFavouriteThenAll() {
		TestSupport.startHome();
		FavoriteLogic.getInstance().addFavorite(place("a"));
		// Adding reference "a" a second time returns false and stores nothing.
		assertFalse(FavoriteLogic.getInstance().addFavorite(place("a")));
		FavoriteLogic.getInstance().addFavorite(place("b"));
		FavoriteLogic.getInstance().addFavorite(place("c"));
		ListView list = openFavourites();
		// Four rows: the title row plus a, b and c in that order.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 4);
		// Choice 0 on row 2 deletes only b, leaving a;c;.
		HistoryTest.longPressAndChoose(list, 2, 0);
		assertEquals("a;c;", names(list));
		// Choice 1 deletes every place; the empty list then shows the tip view and storage holds
		// none.
		HistoryTest.longPressAndChoose(list, 1, 1);
		assertEquals("", names(list));
		assertEquals(View.VISIBLE, ((Activity) list.getContext()).findViewById(R.id.tip).getVisibility());
		assertEquals(0, FavoriteLogic.getInstance().getData().size());
	}

	@Test
	public void longPressOnTitleRowOffersNoDelete() {
		TestSupport.startHome();
		FavoriteLogic.getInstance().addFavorite(place("a"));
		ListView list = openFavourites();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// Row 0 is the title row: the long-press handler returns false and opens no dialog, shown
		// by the latest dialog being the same object as before.
		assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("a;", names(list));
	}

	private static String names(ListView list) {
		StringBuilder b = new StringBuilder();
		// Starts at 1 to skip the title row; each name is followed by ";", so an empty list gives
		// "".
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			b.append(((ListItem) list.getAdapter().getItem(i)).name).append(';');
		}
		return b.toString();
	}
}
