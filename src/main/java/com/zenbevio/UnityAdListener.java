/*
 * Callbacks for ad events, which UnityAdsManager forwards from the Unity Ads library.
 */
package com.zenbevio;

public interface UnityAdListener {

	void onHide();
	void onShow();
	void onVideoStarted();
	void onVideoCompleted(String rewardItemKey, boolean skipped);
	void onFetchCompleted();
	void onFetchFailed();
}
