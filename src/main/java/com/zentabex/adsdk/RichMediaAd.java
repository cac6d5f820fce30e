/*
 * Data holder for a rich-media ad: its type code, timestamp, animation setting and optional video
 * or interstitial part, with plain getters and setters.
 */
package com.zentabex.adsdk;

public class RichMediaAd implements Ad {
	/**
	 * Type codes stored through setType; TYPE_NONE is 0, and VideoCompletionListener checks for
	 * TYPE_VIDEO.
	 */
	public static final int TYPE_BANNER = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_INTERSTITIAL = 4;
    public static final int TYPE_REWARD = 5;
    public static final int TYPE_EXPANDABLE = 6;
    public static final int TYPE_NONE = 0;
	/**
	 * Fixes the version of the serialized form, which matters when the whole ad is passed as an
	 * intent extra.
	 */
	private static final long serialVersionUID = 6443573739926220979L;
	private long timestamp;
	private int type;
	private int animation;
	private VideoAd video;
	private InterstitialAd interstitial;
	public int getAnimation() {
		return animation;
	}
	public void setAnimation(int animation) {
		this.animation = animation;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setInterstitial(InterstitialAd interstitial) {
		this.interstitial = interstitial;
	}
	public void setVideo(VideoAd video) {
		this.video = video;
	}
	public VideoAd getVideo() {
		return video;
	}
	public InterstitialAd getInterstitial() {
		return interstitial;
	}
	public long getTimestamp() {
		return timestamp;
	}
	@Override
	public int getType() {
		return type;
	}
	@Override
	public void setType(int type) {
		this.type = type;
	}
	@Override
	public String toString() {
		// The label reads RichMediaAD and includes the nested video and interstitial through their
		// own toString.
		return "RichMediaAD [timestamp=" + timestamp + ", type=" + type
				+ ", animation=" + animation + ", video=" + video
				+ ", interstitial=" + interstitial + "]";
	}
	
	
}
