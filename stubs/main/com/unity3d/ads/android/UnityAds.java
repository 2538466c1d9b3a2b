// Stand-in for the Unity Ads 1.x video-ad network: once initialised it can always show, and a show
// plays nothing but reports show, video started, video completed (not skipped) and hide.
package com.unity3d.ads.android;

import android.app.Activity;

public class UnityAds {
	static IUnityAdsListener listener;

	public static void init(Activity activity, String gameId, IUnityAdsListener adsListener) {
		listener = adsListener;
	}

	public static void setDebugMode(boolean debugMode) {
	}

	public static void setTestMode(boolean testMode) {
	}

	public static void changeActivity(Activity activity) {
	}

	public static boolean canShowAds() {
		return listener != null;
	}

	public static boolean show() {
		if (listener == null) {
			return false;
		}
		listener.onShow();
		listener.onVideoStarted();
		listener.onVideoCompleted(null, false);
		listener.onHide();
		return true;
	}
}
