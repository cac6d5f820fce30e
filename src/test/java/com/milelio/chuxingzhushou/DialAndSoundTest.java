package com.milelio.chuxingzhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.chuxingzhushou.activity.CircleActivity;
import com.milelio.chuxingzhushou.activity.SearchListActivity;
import com.milelio.chuxingzhushou.fusion.FusionField;
import com.milelio.chuxingzhushou.logic.HistoryLogic;
import com.milelio.chuxingzhushou.logic.LogicFace;
import com.milelio.chuxingzhushou.logic.SoundPlayer;
import com.zentabex.adsdk.banner.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The dial reports picks from its render thread, which draws only through the DeviceSurface
 * shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh", shadows = DialAndSoundTest.DeviceSurface.class)
public class DialAndSoundTest {

	/**
	 * A SurfaceView as on a device: the surface is created when the view is attached and frames
	 * draw on a bitmap (Robolectric's own never creates the surface and gives no canvas, so the
	 * dial's render thread would never report a pick).
	 */
	@Implements(SurfaceView.class)
	public static class DeviceSurface extends ShadowSurfaceView {
		/**
		 * The list is static, so tearDown can end every render thread. It is cleared after each
		 * test so holders do not carry over.
		 */
		static final List<FakeSurfaceHolder> live = new ArrayList<FakeSurfaceHolder>();
		/**
		 * Every frame draws on this same 320x480 bitmap.
		 */
		private final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas(Rect dirty) {
				return canvas;
			}
		};

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}

		@Implementation
		protected void onAttachedToWindow() {
			// The holder is recorded before the callbacks run, so tearDown still destroys it if
			// surfaceCreated throws.
			live.add(holder);
			for (SurfaceHolder.Callback c : holder.getCallbacks()) {
				c.surfaceCreated(holder);
			}
		}
	}

	private CircleActivity home;

	@Before
	public void setUp() {
		home = TestSupport.startHomeAt(39.9087, 116.3975); // Beijing centre
	}

	/** Ends the dials' render threads. */
	@After
	public void tearDown() {
		for (ShadowSurfaceView.FakeSurfaceHolder h : DeviceSurface.live) {
			for (SurfaceHolder.Callback c : h.getCallbacks()) {
				c.surfaceDestroyed(h);
			}
		}
		DeviceSurface.live.clear();
	}

	/** A touch at angle deg (clockwise from 3 o'clock) and distance r from the dial's centre. */
	private static void touch(CircleActivity a, int action, double deg, double r) {
		long t = SystemClock.uptimeMillis();
		// Screen y grows downward, so angles run clockwise. For example, deg 90 and r 125 give
		// (screenW/2, screenH/2 + 125), straight below the centre.
		float x = (float) (FusionField.screenW / 2 + r * Math.cos(Math.toRadians(deg)));
		float y = (float) (FusionField.screenH / 2 + r * Math.sin(Math.toRadians(deg)));
		a.circleView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Waits for the dial's pick and opens the screen it starts. */
	private static <T extends android.app.Activity> T picked(CircleActivity a) {
		// The pick arrives from the render thread, so this waits rather than checking at once.
		TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return TestSupport.follow(a);
	}

	private static <T extends android.app.Activity> T tap(CircleActivity a, double deg, double r) {
		touch(a, MotionEvent.ACTION_DOWN, deg, r);
		touch(a, MotionEvent.ACTION_UP, deg, r);
		return picked(a);
	}

	/** Drags round the centre in 5 degree moves; no point lies on the axes. */
	private static <T extends android.app.Activity> T drag(CircleActivity a, double from, double to, double r) {
		touch(a, MotionEvent.ACTION_DOWN, from, r);
		// For example, 100 to 145 moves through 100, 105, ..., 140 and then exactly 145. to - from
		// must be a multiple of 5, or d steps past to and the loop never stops.
		for (double d = from; Math.abs(d - to) > 0.1; d += Math.signum(to - from) * 5) {
			touch(a, MotionEvent.ACTION_MOVE, d, r);
		}
		touch(a, MotionEvent.ACTION_MOVE, to, r);
		touch(a, MotionEvent.ACTION_UP, to, r);
		return picked(a);
	}

	/** The surface is made anew when the home screen shows again. */
	private static void showAgain(CircleActivity a) {
		SurfaceHolder h = a.circleView.getHolder();
		// Destroying then recreating the surface restarts the render thread, as when home shows
		// again.
		a.circleView.surfaceDestroyed(h);
		a.circleView.surfaceCreated(h);
	}

	private static boolean hasAd(CircleActivity a) {
		return ((ViewGroup) a.findViewById(R.id.adsdkContent1)).getChildAt(0) instanceof AdView;
	}

	private static ShadowSoundPool sounds() {
		try {
			// soundPool is private in SoundPlayer, so it is read by reflection; the name must
			// match the field.
			Field f = SoundPlayer.class.getDeclaredField("soundPool");
			f.setAccessible(true);
			return shadowOf((SoundPool) f.get(LogicFace.soundplayer));
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void tapAndDragOnHomeOpenSubDialsAndAPickSearchesItsKeyword() {
		assertTrue(hasAd(home));
		// home sectors run clockwise from about 3 o'clock, 40 degrees apart; sector 2 -> kind 7
		CircleActivity hotels = tap(home, 90, 125);
		assertEquals(7, hotels.getIntent().getIntExtra("kind", 0));
		assertTrue(hasAd(hotels));

		// back at home: a drag of 45 degrees clockwise turns the dial one more sector -> kind 8
		showAgain(home);
		// This drag is at radius 60, where the tap above used 125.
		CircleActivity facilities = drag(home, 100, 145, 60);
		assertEquals(8, facilities.getIntent().getIntExtra("kind", 0));
		assertTrue(hasAd(facilities));

		// sector 2 of kind 8 is SHESHI_MENU[2]
		SearchListActivity list = tap(facilities, 11, 140);
		assertEquals("医院", list.getIntent().getStringExtra("key"));
		assertEquals("医院", HistoryLogic.getInstance().getData().get(0));
	}

	@Test
	public void backStepsBackWhenTheSoundPlayerIsGone() {
		CircleActivity hotels = tap(home, 90, 125);
		LogicFace.soundplayer = null; // as the exit dialog leaves it
		hotels.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The one forward from home is undone, so the count is back to 0.
		assertEquals(0, LogicFace.listCount);
	}

	@Test
	public void soundButtonMutesAndUnmutesAndEachSoundIsPlayed() {
		View sound = home.findViewById(R.id.sound);
		KeyEvent volumeUp = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		home.findViewById(R.id.search).performClick();
		assertTrue(sounds().wasResourcePlayed(R.raw.menu));

		sound.performClick();
		assertEquals(R.drawable.novolume, shadowOf(sound.getBackground()).getCreatedFromResId());
		// While muted, volume up is consumed and returns true. Unmuted, it returns false and the
		// volume stays at 10.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volumeUp));
		sounds().clearPlayed();
		home.findViewById(R.id.search).performClick();
		assertFalse(sounds().wasResourcePlayed(R.raw.menu));

		sound.performClick();
		assertEquals(R.drawable.volume, shadowOf(sound.getBackground()).getCreatedFromResId());
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volumeUp));
		assertEquals(10, LogicFace.soundplayer.soundVolume);

		// a tap that turns the dial plays "three"; rows arriving in the list play "refresh"
		CircleActivity shops = tap(home, -27, 125);
		assertTrue(sounds().wasResourcePlayed(R.raw.menu_s));
		SearchListActivity list = tap(shops, -28, 140);
		assertEquals("超市", list.getIntent().getStringExtra("key"));
		TestSupport.waitFor(() -> sounds().wasResourcePlayed(R.raw.refresh));
		assertTrue(sounds().wasResourcePlayed(R.raw.refresh));
	}
}
