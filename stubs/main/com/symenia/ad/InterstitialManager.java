// Stand-in for the ad library's Android interstitial manager, whose ad networks cannot be had here.
// It answers as a network that always fills and shows nothing: a request reports a loaded
// interstitial, and a show is counted in shows and reports the interstitial closed. The interval
// comes from the remote master file, which cannot be had, so it is never answered. House
// interstitials (the maker's own promotions) never load, and back is never consumed.
package com.symenia.ad;

import android.app.Activity;

import com.badlogic.gdx.scenes.scene2d.Stage;

public class InterstitialManager implements InterstitialInterface {
	public int shows;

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
		listener.interstitialLoaded();
	}

	@Override
	public void showInterstitial(InterstitialListener listener) {
		shows++;
		listener.interstitialClosed();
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
