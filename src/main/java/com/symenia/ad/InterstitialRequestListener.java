/*
 * Callback reporting that a requested interstitial loaded or failed with an error.
 */
package com.symenia.ad;

public interface InterstitialRequestListener {
	public void interstitialLoaded();
	public void error();
}
