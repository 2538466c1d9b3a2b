/*
 * Callback receiving the interstitial interval once it has been obtained.
 */
package com.symenia.ad;

public interface InterstitialIntervalListener {
	public void interstitialIntervalObtained(int interval);
}
