package com.symenia.tracker;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsTrackerManager implements TrackerInterface {
	
	Tracker tracker;
	GoogleAnalytics analytics;

	String trackerId;
	Activity activity;
	
	public GoogleAnalyticsTrackerManager(String p_trackerId, Activity p_activity){
		this.trackerId = p_trackerId;
		this.activity = p_activity;
	}	
	
	/**
	 * Must run before sendEvent or sendScreenView, which use tracker without a null check.
	 */
	public void initTracker(){
		analytics = GoogleAnalytics.getInstance(activity.getApplicationContext());
        // Queued hits are dispatched every 1800 seconds, which is 30 minutes.
        analytics.setLocalDispatchPeriod(1800);
         
        tracker = analytics.newTracker(trackerId);
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
	}
	
	@Override
	public void sendEvent(String p_category, String p_action, String p_label,
			Long p_value) {
		// The hit is sent on a new thread, so this method returns before it is sent. The thread
		// reads this call's arguments, which a later call can't overwrite.
		new Thread(new Runnable() {
            public void run() {
                tracker.send(new HitBuilders.EventBuilder()
                .setCategory(p_category)
                .setAction(p_action)
                .setLabel(p_label)
                .setValue(p_value)
                .build()
                );
            }
        }).start();
	}

	@Override
	public void sendScreenView(String p_screenName) {
		new Thread(new Runnable() {
            public void run() {
            	// The screen name stays set on the tracker for later hits too. Another thread's
            	// screen name can't come between setting it and sending this hit.
            	synchronized(tracker) {
            		tracker.setScreenName(p_screenName);
            		tracker.send(new HitBuilders.AppViewBuilder().build());
            	}
            }
        }).start();
		
	}
}
