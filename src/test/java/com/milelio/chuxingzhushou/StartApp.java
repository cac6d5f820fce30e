package com.milelio.chuxingzhushou;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.chuxingzhushou.activity.CircleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric as its host: Main's splash, the logo page, then prints what the
 * home screen shows. Not part of the normal test run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		TestSupport.server();
		TestSupport.deviceAt(39.9087, 116.3975); // the host device stands in Beijing centre
		CircleActivity home = TestSupport.startHome();
		TextView address = (TextView) home.findViewById(R.id.address);
		TestSupport.waitFor(() -> !"milelio".equals(address.getText().toString()));
		System.out.println("Home screen: " + home.getClass().getSimpleName() + " kind "
				+ home.getIntent().getIntExtra("kind", 0) + ", dial " + home.circleView.getClass().getSimpleName());
		print(home.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
