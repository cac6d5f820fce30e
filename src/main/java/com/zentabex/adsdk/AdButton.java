/*
 * An ImageView that adds itself to the activity's content view as soon as it is constructed, then
 * attaches a touch listener. Its image is the AdManager.adButtonimage resource when that is
 * nonzero; otherwise it is the asset msg.png, scaled by screen density. The first constructor
 * places it top-center and uses AdButtonTouchListener. The second uses caller layout params,
 * removes earlier AdButtons, schedules AdButtonDelayedTask after ten seconds and uses a drag
 * listener bounded by the screen size.
 */
package com.zentabex.adsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class AdButton  extends ImageView {
	private Activity activity;
	private FrameLayout.LayoutParams layoutParams;

	public AdButton(Activity activity, AdManager adManager) {
		super(activity);

		if(AdManager.adButtonimage!= 0){
				setImageResource(AdManager.adButtonimage);
			
			                                               }else{

				try {
					InputStream is = activity.getResources().getAssets().open("msg.png");
					Bitmap bm = BitmapFactory.decodeStream(is);
					is.close();
					DisplayMetrics metrics = activity.getResources().getDisplayMetrics();  
					int width = bm.getWidth();
					int height = bm.getHeight();
					// Treats the bitmap's pixel size as dp and converts it to pixels, e.g. 40 px
					// wide at density 2.0 becomes 80.
					int newWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width,  metrics);
					int newHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,  metrics);
					// Only rescales when density is not 1.0; at density 1.0 the decoded bitmap is
					// used as is.
					if(newWidth!=width||newHeight!=height){
						Bitmap b = Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);
						setImageBitmap(b);
					}else{
						setImageBitmap(bm);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		



		// WRAP_CONTENT sizes the view to its image; the 30 px top margin is raw pixels, not dp.
		layoutParams = new FrameLayout.LayoutParams (android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = 30;
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		this.activity = activity;		

		// Adding here means constructing the button is enough to show it.
		activity.addContentView(this, layoutParams);
		this.setOnTouchListener(new AdButtonTouchListener(this, adManager));
		
	}

	public AdButton(Activity activity, AdManager adManager,
			FrameLayout.LayoutParams l) {
		super(activity);
		// Must be set before removeOldButtons, which looks up the content view through this field.
		this.activity = activity;
		if(AdManager.adButtonimage!=0){
			setImageResource(AdManager.adButtonimage);
		}else{

			try {
				InputStream is = activity.getResources().getAssets().open("msg.png");
				Bitmap bm = BitmapFactory.decodeStream(is);
				is.close();
				DisplayMetrics metrics = activity.getResources().getDisplayMetrics();  
				int width = bm.getWidth();
				int height = bm.getHeight();
				int newWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width,  metrics);
				int newHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,  metrics);
				if(newWidth!=width||newHeight!=height){
					Bitmap b = Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);
					setImageBitmap(b);
				}else{
					setImageBitmap(bm);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Runs before this button is added, so only buttons already in the content view are
		// affected.
		removeOldButtons();

		activity.addContentView(this, l);
		Handler h = new Handler(); 
		// After 10000 ms the task receives this button.
		h.postDelayed(new AdButtonDelayedTask(this), 10000);
		final 
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		final int width = metrics.widthPixels;
		// The drag listener gets the full screen width and the screen height less 50 px.
		final int height = metrics.heightPixels-50;
		this.setOnTouchListener(new AdButtonDragListener(this, adManager,width,height));
		


	}

	
	/**
	 * Delete other instances of the button that could exist
	 */
	public void removeOldButtons() {
		// Buttons are added to the activity's content view, so that is where old ones are.
		ViewGroup v = (ViewGroup) activity.findViewById(android.R.id.content);
		if (v != null) {
			int count = v.getChildCount();
			// Walks backward so removing a child does not shift the indices still to be visited.
			for (int i=count-1; i>=0; i--) {
				View view = v.getChildAt(i);
				if (view instanceof AdButton) {
					v.removeView(v.getChildAt(i));					
				}
			}
		}
	}
}
