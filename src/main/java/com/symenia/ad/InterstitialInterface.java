/*
 * Contract for network interstitials and for house interstitials. Network interstitials report
 * their interval, load result, clicks and closing through listener callbacks. House interstitials
 * are requested, checked, shown and closed against a Stage.
 */
package com.symenia.ad;

import com.badlogic.gdx.scenes.scene2d.Stage;

public interface InterstitialInterface {
	public void init();
	public void getInterstitialInterval(InterstitialIntervalListener listener);
	public void requestInterstitial(InterstitialRequestListener listener);
	public void showInterstitial(InterstitialListener listener);
	public void showHouseInterstitial(Stage stage);
	public void requestHouseInterstitial(Stage stage);
	public boolean isHouseInterstitialLoaded(Stage stage);
	public void closeHouseInterstitial();
}
