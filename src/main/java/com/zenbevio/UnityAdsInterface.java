/*
 * Lets callers check whether an ad is available, then show one with a listener.
 */
package com.zenbevio;

public interface UnityAdsInterface {
	
	public void showAds(UnityAdListener listener);
	public boolean canShowAds();
}
