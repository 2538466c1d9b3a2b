// Stand-in for the ad library's Android interstitial manager, whose ad networks cannot be had here:
// no interstitial or house interstitial ever loads, and back is never consumed.
package com.symenia.ad;

import android.app.Activity;

import com.badlogic.gdx.scenes.scene2d.Stage;

public class InterstitialManager implements InterstitialInterface {
	public InterstitialManager(Activity activity, MasterFileManager masterFileManager) {
	}

	public void onCreate() {
	}

	public void onStart() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void init() {
	}

	@Override
	public void getInterstitialInterval(InterstitialIntervalListener listener) {
	}

	@Override
	public void requestInterstitial(InterstitialRequestListener listener) {
	}

	@Override
	public void showInterstitial(InterstitialListener listener) {
	}

	@Override
	public void showHouseInterstitial(Stage stage) {
	}

	@Override
	public void requestHouseInterstitial(Stage stage) {
	}

	@Override
	public boolean isHouseInterstitialLoaded(Stage stage) {
		return false;
	}

	@Override
	public void closeHouseInterstitial() {
	}
}
