package com.zentabex.adsdk;

/**
 * Callbacks for one ad's load, display, click and close.
 */
public interface AdListener {
	
	/** Informs the listener that the ad load has succeeded and that the ad is ready to display.
	 * 
	 * @param ad The ad that was successfully loaded up
	 */
	public void adLoadSucceeded(Ad ad);
	
	/** Informs the listener that the ad load failed and that no ads were found to serve.
	 * 
	 * @param exception The reason the ad load failed.
	 */
	public void noAdFound(Throwable exception);
	
	/** Informs the listener that an Ad's presentation has concluded
	 * 
	 * @param ad The ad that has presented
	 * @param isFullscreenAd Whether the ad was shown full-screen.
	 */
	public void adClosed(Ad ad, boolean isFullscreenAd);
	
	/** Informs the listener that the ad has been clicked by the user.
	 * 
	 */
	public void adClicked();
	
	/** Whenever an ad gets shown in the app, this listener is called with an Ad containing the details. 
	 * 
	 * @param ad The ad that is shown
	 * @param isFullscreenAd Whether the ad is shown full-screen.
	 */
	public void adShown(Ad ad, boolean isFullscreenAd);
}
