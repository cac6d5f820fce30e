// Stand-in for the ad SDK's video playback controls: an ad service is not rebuilt here; shows no ad. Shows no controls.
package com.zentabex.adsdk;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.MediaController;

class PlaybackController extends FrameLayout {
	PlaybackController(Context context) {
		super(context);
	}

	void release() {
	}

	void show() {
	}

	void show(int timeout) {
	}

	void onPause() {
	}

	void onPlay() {
	}

	void setMediaPlayer(MediaController.MediaPlayerControl player) {
	}
}
