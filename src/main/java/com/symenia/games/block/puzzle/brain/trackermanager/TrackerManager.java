/*
 * Wraps an optional analytics TrackerInterface. The constructor initialises it once, and screen
 * views and events are forwarded only when one was supplied, so a null interface turns every call
 * into a no-op.
 */
package com.symenia.games.block.puzzle.brain.trackermanager;

import com.symenia.tracker.TrackerInterface;

public class TrackerManager {

    TrackerInterface trackerInterface;

    public TrackerManager(TrackerInterface trackerInterface) {
        this.trackerInterface = trackerInterface;
        if (this.trackerInterface != null)
            this.trackerInterface.initTracker();
    }

    public void sendScreenView(String screen) {
        if (trackerInterface != null)
            trackerInterface.sendScreenView(screen);
    }

    public void sendEvent(String category, String action, String label, long value) {
        if (trackerInterface != null)
            trackerInterface.sendEvent(category, action, label, value);
    }
}
