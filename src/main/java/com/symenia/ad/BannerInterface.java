/*
 * Contract for a banner ad network plus a house ad placed on a libGDX Stage, with results sent to
 * a BannerListener.
 */
package com.symenia.ad;

import com.badlogic.gdx.scenes.scene2d.Stage;

public interface BannerInterface {
	public void init();
	public void showBanner(BannerListener listener);
	public void setBannerVisible(boolean visible);
	public void showHouseAd(Stage stage, BannerListener listener);
	public void requestHouseAd(Stage stage);
}
