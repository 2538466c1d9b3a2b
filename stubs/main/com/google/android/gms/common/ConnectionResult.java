// Stand-in for Google Play services' ConnectionResult. The sign-in stand-in never fails, so none is
// made; the type is here for the game-services manager's failure path.
package com.google.android.gms.common;

import android.app.PendingIntent;

public class ConnectionResult {
	PendingIntent resolution;

	public ConnectionResult(PendingIntent resolution) {
		this.resolution = resolution;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	public PendingIntent getResolution() {
		return resolution;
	}
}
