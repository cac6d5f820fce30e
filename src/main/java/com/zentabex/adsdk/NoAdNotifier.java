/*
 * Runnable that reports no ad to the request's ad manager, passing a Throwable labelled
 * notifyNoAd.
 */
package com.zentabex.adsdk;

class NoAdNotifier implements Runnable {
    final AdRequest adRequest;

    NoAdNotifier(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public void run() {
        Throwable t = new Throwable("notifyNoAd");
        adRequest.adManager.notifyNoAd(t);
    }
}
