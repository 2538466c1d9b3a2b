/*
 * Callback told when an interstitial is clicked or closed.
 */
package com.symenia.ad;

public interface InterstitialListener {
	public void interstitialClicked();
	public void interstitialClosed();
}
