/*
 * Loads three key sounds into a SoundPool at construction and plays one by name at the current
 * volume. Nothing plays when sound is off, the screen is locked, or the pool has been released.
 */
package com.milelio.chuxingzhushou.logic;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.milelio.chuxingzhushou.R;

/**
 * 按键音播放
 */
public class SoundPlayer {

	/**
	 * 声音是否打开，是否锁屏
	 */
	public boolean sound = true;
	public boolean onLockScreen = false;

	/**
	 * 音量 0-10
	 */
	public int soundVolume = 10;

	private SoundPool soundPool;
	/**
	 * These are the sample ids returned by load and passed to play.
	 */
	private int single, three, refresh;

	public SoundPlayer(Context context) {
		// At most three sounds play at once.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		single = soundPool.load(context, R.raw.menu, 1);
		three = soundPool.load(context, R.raw.menu_s, 1);
		refresh = soundPool.load(context, R.raw.refresh, 1);
	}

	/**
	 * @param name
	 *            "single"、"three"或"refresh"
	 */
	public void Play(String name) {
		if (!sound || onLockScreen || soundPool == null) {
			return;
		}
		// Any name other than "three" or "refresh", including null, plays the single sound.
		int id = "three".equals(name) ? three : "refresh".equals(name) ? refresh : single;
		// The 0–10 setting is scaled to the 0.0–1.0 range play expects, e.g. 5 → 0.5.
		float volume = soundVolume / 10f;
		soundPool.play(id, volume, volume, 1, 0, 1f);
	}

	/**
	 * 静音
	 */
	public void stopMusic() {
		sound = false;
		soundVolume = 0;
	}

	public void updateVolume(int volume) {
		soundVolume = volume;
		// A volume of 0 also turns sound off, so Play returns early instead of playing silently.
		sound = volume != 0;
	}

	public void ReleaseSrc() {
		if (soundPool != null) {
			soundPool.release();
			// Nulling the pool makes later Play calls return instead of touching a released pool.
			soundPool = null;
		}
	}
}
