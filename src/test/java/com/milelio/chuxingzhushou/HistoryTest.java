/*
 * Robolectric tests of search history. Searches made from home are stored newest first with
 * repeats merged, are read back after a new home start, and start the same search again when
 * tapped. A long press deletes one entry or all. longPressAndChoose is shared with FavoriteTest.
 */
package com.milelio.chuxingzhushou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.milelio.chuxingzhushou.activity.CircleActivity;
import com.milelio.chuxingzhushou.activity.HisToryActivity;
import com.milelio.chuxingzhushou.activity.SearchListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	private static void search(CircleActivity home, String word) {
		home.findViewById(R.id.search).performClick();
		((EditText) home.findViewById(R.id.edittext_search)).setText(word);
		home.findViewById(R.id.imagebutton_search).performClick();
		// getNextStartedActivity also takes the intent off the queue, so each search checks only
		// its own started screen.
		assertEquals(word, shadowOf(home).getNextStartedActivity().getStringExtra("key"));
	}

	private static HisToryActivity openHistory() {
		CircleActivity home = TestSupport.startHome();
		home.findViewById(R.id.history).performClick();
		return TestSupport.follow(home);
	}

	private static String titles(ListView list) {
		Adapter a = list.getAdapter();
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++) {
			// Each row view is built afresh from the adapter, so titles are read without needing
			// layout.
			View row = a.getView(i, null, list);
			b.append(((TextView) row.findViewById(R.id.history_item_title)).getText()).append(';');
		}
		return b.toString();
	}

	/** Long press on a row, then the dialog's choice: 0 deletes this one, 1 deletes all. */
	static void longPressAndChoose(ListView list, int position, int choice) {
		// A fresh row view is passed, as a real long press would hand the listener one; the id
		// argument repeats the position.
		View row = list.getAdapter().getView(position, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
		TestSupport.idle(100);
	}

	@Test
	public void searchesAreKeptNewestFirstAcrossRestartAndTapSearchesAgain() {
		CircleActivity home = TestSupport.startHome();
		search(home, "咖啡");
		search(home, "银行");
		// Repeating 咖啡 moves it to the top instead of adding a second row, giving 咖啡;银行;.
		search(home, "咖啡");
		HisToryActivity history = openHistory(); // startHome begins a new process: read back from storage
		ListView list = (ListView) history.findViewById(R.id.history_list);
		assertEquals("咖啡;银行;", titles(list));
		// Row 1 is 银行; tapping it must start SearchListActivity with that word as key.
		shadowOf(list).performItemClick(1);
		Intent again = shadowOf(history).getNextStartedActivity();
		assertEquals(SearchListActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("银行", again.getStringExtra("key"));
	}

	@Test
	public void longPressDeletesOneThenAll() {
		CircleActivity home = TestSupport.startHome();
		search(home, "a");
		search(home, "b");
		search(home, "c");
		home.findViewById(R.id.history).performClick();
		HisToryActivity history = TestSupport.follow(home);
		ListView list = (ListView) history.findViewById(R.id.history_list);
		// Rows are c, b, a; choice 0 on row 1 deletes b, leaving c;a;.
		longPressAndChoose(list, 1, 0);
		assertEquals("c;a;", titles(list));
		// Choice 1 deletes all entries, and the tip view then shows.
		longPressAndChoose(list, 0, 1);
		assertEquals("", titles(list));
		assertEquals(View.VISIBLE, history.findViewById(R.id.tip).getVisibility());
		// A new start reads the emptied history back, showing that deletion reached storage.
		assertEquals("", titles((ListView) openHistory().findViewById(R.id.history_list)));
	}

}
