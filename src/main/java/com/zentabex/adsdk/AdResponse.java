/*
 * Holds one ad's parsed fields as a plain mutable value object: display text, image and click
 * URLs, banner size, refresh value, flags and a priority. Each field is set and read through its
 * own accessor, with type coming through the Ad interface, and nothing is validated or derived.
 */
package com.zentabex.adsdk;

public class AdResponse implements Ad {

	public final static String WEB_TYPE = "web";
	public final static String OTHER_TYPE = "other";

	/**
	 * Serialization version identifier; changing it stops instances serialized earlier from being
	 * read back.
	 */
	private static final long serialVersionUID = 3271938798582141269L;
	private int refresh;
	private int type;
	private int bannerWidth;
	private int bannerHeight;

	private String text;
	private String imageUrl;
	private ClickMode clickType;
	private String clickUrl;
	private String urlType;
	private boolean scale;
	private boolean skipPreflight;
	/**
	 * Defaults to 0 and, unlike the other fields, is left out of toString.
	 */
	private int priority = 0;

	public int getBannerHeight() {
		return bannerHeight;
	}

	public void setBannerHeight(int bannerHeight) {
		this.bannerHeight = bannerHeight;
	}

	public void setClickType(ClickMode clickType) {
		this.clickType = clickType;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public void setScale(boolean scale) {
		this.scale = scale;
	}

	public int getBannerWidth() {
		return bannerWidth;
	}

	public void setBannerWidth(int bannerWidth) {
		this.bannerWidth = bannerWidth;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setSkipPreflight(boolean skipPreflight) {
		this.skipPreflight = skipPreflight;
	}

	public ClickMode getClickType() {
		return clickType;
	}

	public void setRefresh(int refresh) {
		this.refresh = refresh;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getRefresh() {
		return refresh;
	}

	public String getText() {
		return text;
	}

	@Override
	public int getType() {
		return type;
	}

	public String getUrlType() {
		return urlType;
	}

	public boolean isScale() {
		return scale;
	}

	public boolean isSkipPreflight() {
		return skipPreflight;
	}

	public int getPriority() {
		return priority;
	}

	/**
	 * Stores the int as given, with no range check.
	 */
	@Override
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Builds a debug string of every field except priority, showing null for unset references and
	 * 0 or false for unset primitives.
	 */
	@Override
	public String toString() {
		return "Response [refresh=" + refresh + ", type=" + type
				+ ", bannerWidth=" + bannerWidth + ", bannerHeight="
				+ bannerHeight + ", text=" + text + ", imageUrl=" + imageUrl
				+ ", clickType=" + clickType + ", clickUrl=" + clickUrl
				+ ", urlType=" + urlType + ", scale=" + scale
				+ ", skipPreflight=" + skipPreflight + "]";
	}

}
