/*
 * Forwards each message to a weakly held RichMediaActivity; once that activity has been collected,
 * messages are dropped instead of keeping it in memory.
 */
package com.zentabex.adsdk;

import android.os.Handler;
import android.os.Message;

import com.zentabex.adsdk.video.RichMediaActivity;

import java.lang.ref.WeakReference;

public class ActivityHandler extends Handler {
	WeakReference activityRef;

	public ActivityHandler(RichMediaActivity activity) {
		activityRef = new WeakReference(activity);
	}

	public void handleMessage(Message msg) {
		RichMediaActivity activity = (RichMediaActivity) activityRef.get();
		if (activity != null) {
			activity.handleMessage(msg);
		}
	}
}
