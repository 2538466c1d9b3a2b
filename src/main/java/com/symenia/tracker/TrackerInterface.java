/*
 * Contract for analytics: setting up the tracker, sending events with a category, action, label
 * and boxed Long value, and sending screen views.
 */
package com.symenia.tracker;

public interface TrackerInterface {
	public void initTracker();
	public void sendEvent(String category, String action, String label, Long value);
	public void sendScreenView(String screenName);
}
