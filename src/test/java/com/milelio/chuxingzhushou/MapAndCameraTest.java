package com.milelio.chuxingzhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.MapView;
import com.milelio.chuxingzhushou.activity.ArActivity;
import com.milelio.chuxingzhushou.activity.CameraDetailActivity;
import com.milelio.chuxingzhushou.activity.MyMapActivity;
import com.milelio.chuxingzhushou.activity.SearchListActivity;
import com.milelio.chuxingzhushou.bean.ListItem;
import com.milelio.chuxingzhushou.logic.FavoriteLogic;
import com.milelio.chuxingzhushou.logic.LogicFace;
import com.milelio.chuxingzhushou.tools.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapAndCameraTest {

	private ListView list;
	private SensorManager sensors;

	/** The 中餐 result list around the given point, reached from home. */
	private SearchListActivity results(double lat, double lng) {
		SearchListActivity results = TestSupport.search(TestSupport.startHomeAt(lat, lng), "中餐");
		list = (ListView) results.findViewById(R.id.search_list);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		return results;
	}

	private ListItem item(int i) {
		return (ListItem) list.getAdapter().getItem(i + 1); // row 0 is the header
	}

	/** Web-Mercator pixels at zoom 14 (256-px tiles). */
	private static PointF px(double lat, double lng) {
		double s = Math.sin(Math.toRadians(lat)), world = 256 << 14;
		return new PointF((float) (lng / 360 * world), (float) (-Math.log((1 + s) / (1 - s)) / (4 * Math.PI) * world));
	}

	@Test
	public void mapShowsUserAndNumberedResultMarkersAndFreesThem() {
		SearchListActivity results = results(39.9087, 116.3975);
		results.findViewById(R.id.btn_mapview).performClick();
		ActivityController<MyMapActivity> c = Robolectric.buildActivity(MyMapActivity.class,
				shadowOf(results).getNextStartedActivity()).setup();
		MapView view = c.get().mapView;
		List<Bitmap> marks = new ArrayList<Bitmap>();
		List<PointF> at = new ArrayList<PointF>();
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap b, float x, float y, Paint p) {
				marks.add(b);
				at.add(new PointF(x, y));
			}
		});
		assertEquals(11, at.size()); // the user at the centre, then results 9 .. 0
		assertEquals(new PointF(view.getWidth() / 2, view.getHeight() / 2), at.get(0));
		PointF user = px(39.9087, 116.3975);
		for (int i = 0; i < 10; i++) {
			PointF p = px(item(i).latitude, item(i).longitude);
			assertEquals(view.getWidth() / 2 + p.x - user.x, at.get(10 - i).x, 1);
			assertEquals(view.getHeight() / 2 + p.y - user.y, at.get(10 - i).y, 1);
			assertEquals(Tools.getImage("mark" + i), shadowOf(marks.get(10 - i)).getCreatedFromResId());
		}
		c.pause().stop().destroy();
		for (int i = 1; i < 11; i++) {
			assertTrue(marks.get(i).isRecycled());
		}
	}

	/** The camera view from the result list, on a device with an orientation sensor. */
	private ArActivity camera(SearchListActivity results) {
		sensors = (SensorManager) results.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		results.findViewById(R.id.btn_camera).performClick();
		ArActivity ar = TestSupport.follow(results);
		SurfaceView surface = (SurfaceView) ar.findViewById(R.id.surfaceView1);
		for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(surface.getHolder());
		}
		return ar;
	}

	/** Held in landscape, the camera faces the sensor's azimuth + 90. */
	private void face(int heading) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
				.setValues(new float[] { (heading + 270) % 360, 0, 0 }).build());
	}

	@Test
	public void labelsWithin15DegreesOfHeadingComeAndGo() {
		double lat = 39.93, lng = 116.3915; // just south of 砂锅居, so one place lies near north
		View body = camera(results(lat, lng)).findViewById(R.id.body);
		double[] bearing = new double[10];
		for (int i = 0; i < 10; i++) {
			bearing[i] = ArActivity.getAngle(LogicFace.addressBean, item(i).latitude, item(i).longitude);
			double flat = Math.toDegrees(Math.atan2((item(i).longitude - lng) * Math.cos(Math.toRadians(lat)), item(i).latitude - lat));
			assertEquals(0, (bearing[i] - flat + 540) % 360 - 180, 0.5);
		}
		for (int h = 0; h < 360; h += 5) {
			face(h);
			for (int i = 0; i < 10; i++) {
				double off = Math.abs(bearing[i] - h);
				assertEquals(h + "° " + bearing[i], Math.min(off, 360 - off) < 15, body.findViewById(i) != null);
			}
		}
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void labelTapOpensDetailWhoseFavouriteSaves() {
		ArActivity ar = camera(results(39.9087, 116.3975));
		face(270); // 晋阳饭庄 (268.7°) and 小吊梨汤 (273.2°)
		View label = ar.findViewById(R.id.body).findViewById(8);
		assertEquals("小吊梨汤(建国门店)", text(label, R.id.textView_name));
		label.performClick();
		TestSupport.waitFor(() -> shadowOf(ar).peekNextStartedActivity() != null);
		CameraDetailActivity detail = TestSupport.follow(ar);
		View page = detail.findViewById(R.id.parent);
		assertEquals("小吊梨汤(建国门店)", text(page, R.id.name));
		assertEquals("010-9654-6926", text(page, R.id.textview_tel));
		assertEquals(R.drawable.mark8, shadowOf(((ImageView) page.findViewById(R.id.imageView_mark)).getDrawable()).getCreatedFromResId());
		page.findViewById(R.id.btn_favorite).performClick();
		assertEquals(detail.getString(R.string.has_collection), ShadowToast.getTextOfLatestToast());
		assertEquals("小吊梨汤(建国门店)", FavoriteLogic.getInstance().getData().get(0).name);
		int pages = LogicFace.listCount;
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestSupport.idle(1000);
		assertTrue(detail.isFinishing());
		assertEquals(pages - 1, LogicFace.listCount);
	}
}
