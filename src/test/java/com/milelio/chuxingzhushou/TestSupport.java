package com.milelio.chuxingzhushou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.milelio.chuxingzhushou.activity.CircleActivity;
import com.milelio.chuxingzhushou.activity.SearchListActivity;
import com.milelio.chuxingzhushou.adapter.FavoriteAdapter;
import com.milelio.chuxingzhushou.adapter.ListAdapter;
import com.milelio.chuxingzhushou.bean.AddressBean;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.logic.LogicFace;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import stubs.server.PlaceServer;

/** Shared test steps: a fresh process state, the stand-in server, and the way from Main to home. */
public class TestSupport {

	private static PlaceServer server;

	/** Starts the stand-in server once and points the app at it. */
	public static PlaceServer server() {
		if (server == null) {
			server = PlaceServer.start(0);
		}
		FusionField.SERVER_URL = server.getUrl();
		return server;
	}

	/** Static state as in a new process: singletons dropped, counters and flags back to start. */
	public static void freshProcess() {
		for (String name : new String[] { "logic.DBHelper", "logic.HistoryLogic", "logic.FavoriteLogic",
				"logic.SearchListLogic", "logic.GetAddressLogic", "logic.AboutLogic",
				"logic.ApplicationLogic", "service.http.ConnectionLogic" }) {
			try {
				Class<?> c = Class.forName("com.milelio.chuxingzhushou." + name);
				for (Field f : c.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
						f.setAccessible(true);
						if (f.get(null) instanceof SQLiteOpenHelper) {
							((SQLiteOpenHelper) f.get(null)).close();
						}
						f.set(null, null);
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		LogicFace.listCount = 0;
		LogicFace.soundplayer = null;
		LogicFace.addressList.clear();
		LogicFace.ars.clear();
		LogicFace.isResetShown = false;
		LogicFace.addressBean = new AddressBean();
		LogicFace.targetAddressBean = new AddressBean();
		ListAdapter.shouldShow = ListAdapter.isDetailShow = ListAdapter.isShowed = false;
		FavoriteAdapter.shouldShow = FavoriteAdapter.isDetailShow = FavoriteAdapter.isShowed = false;
		FusionField.hasSend = false;
		try {
			Field f = CircleActivity.class.getDeclaredField("isGPSChecked");
			f.setAccessible(true);
			f.set(null, false);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts the app against the stand-in server, the user being at the given point. */
	public static CircleActivity startHomeAt(double lat, double lng) {
		server();
		CircleActivity home = startHome();
		LogicFace.addressBean.latitude = lat;
		LogicFace.addressBean.longitude = lng;
		return home;
	}

	/** The device reports a GPS fix at the given point. */
	public static void deviceAt(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	/** Lets the main looper run what is due, for the given time. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits (bounded) for background work to post to the main looper, running what arrives. */
	public static void waitFor(java.util.function.BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Opens the activity that the given one started last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		try {
			Class<T> c = (Class<T>) Class.forName(next.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(c, next);
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Searches the word from the home dial's search bar and opens the result list. */
	public static SearchListActivity search(CircleActivity home, String word) {
		home.findViewById(R.id.search).performClick();
		((EditText) home.findViewById(R.id.edittext_search)).setText(word);
		home.findViewById(R.id.imagebutton_search).performClick();
		return follow(home);
	}

	/** Starts the app at Main, lets the splash and logo page run out and returns the home dial. */
	public static CircleActivity startHome() {
		freshProcess();
		Activity main = Robolectric.buildActivity(Main.class).setup().get();
		idle(5000);
		Activity logo = follow(main);
		idle(1500);
		return follow(logo);
	}
}
