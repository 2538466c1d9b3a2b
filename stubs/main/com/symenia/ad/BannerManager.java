// Stand-in for the ad library's Android banner manager, whose ad networks cannot be had here. It
// answers as a network that always fills and shows nothing: a banner request reports a loaded
// 320x50 banner. House ads (the maker's own promotions) never load, so their listener is not called.
package com.symenia.ad;

import android.app.Activity;

import com.badlogic.gdx.scenes.scene2d.Stage;

public class BannerManager implements BannerInterface {
	public BannerManager(Activity activity, MasterFileManager masterFileManager) {
	}

	public void onCreate() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	@Override
	public void init() {
	}

	@Override
	public void showBanner(BannerListener listener) {
		listener.bannerLoaded(320, 50);
	}

	@Override
	public void setBannerVisible(boolean visible) {
	}

	@Override
	public void showHouseAd(Stage stage, BannerListener listener) {
	}

	@Override
	public void requestHouseAd(Stage stage) {
	}
}
