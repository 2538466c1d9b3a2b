// Stand-in for Google Analytics: it hands out trackers that keep and log their hits on the device.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	static GoogleAnalytics instance;

	public static GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public void setLocalDispatchPeriod(int seconds) {
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
