/*
 * Callback giving a loaded banner's width and height, or reporting a failed load.
 */
package com.symenia.ad;

public interface BannerListener {
	public void bannerLoaded(int width, int height);
	public void bannerFailedToLoad();
}
