/*
 * Starts the Unity Ads library on construction and relays its ad events to one replaceable
 * listener. showAds stores the listener and then shows an ad, so events that arrive before the
 * first showAds are dropped.
 */
package com.zenbevio;

import android.app.Activity;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class UnityAdsManager implements UnityAdsInterface{

	Activity activity;
	
	/**
	 * Null until the first showAds; each forwarding callback checks it for null, and a later
	 * showAds replaces it.
	 */
	UnityAdListener listener;
	
	public UnityAdsManager(Activity activity, String gameId){
		this.activity = activity;
		
		UnityAds.init(this.activity, gameId, new IUnityAdsListener(){
			@Override
			public void onHide() {
				if(listener!=null)
					listener.onHide();
			}
			
			@Override
			public void onShow() {
				if(listener!=null)
					listener.onShow();	
			}
			
			@Override
			public void onVideoStarted() {
				if(listener!=null)
					listener.onVideoStarted();
			}
			
			@Override
			public void onVideoCompleted(String rewardItemKey, boolean skipped) {
				if(listener!=null)
					listener.onVideoCompleted(rewardItemKey, skipped);
			}
			
			@Override
			public void onFetchCompleted() {
				if(listener!=null)
					listener.onFetchCompleted();
			}
			
			@Override
			public void onFetchFailed() {
				if(listener!=null)
					listener.onFetchFailed();
			}
		});
		
		UnityAds.setDebugMode(false);
		UnityAds.setTestMode(false);
	}
	
	public void onResume(){
		UnityAds.changeActivity(this.activity);
	}

	@Override
	public boolean canShowAds() {
		return UnityAds.canShowAds();
	}

	@Override
	public void showAds(UnityAdListener listener) {
		// Stored before show so that callbacks from this ad reach this listener.
		this.listener = listener;
		UnityAds.show();
		
	}
}
