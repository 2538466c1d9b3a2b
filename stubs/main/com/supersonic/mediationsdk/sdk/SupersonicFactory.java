// Stand-in for the Supersonic mediation SDK's factory: its agent does nothing.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

public class SupersonicFactory {
	public static Supersonic getInstance() {
		return new Supersonic() {
			@Override
			public void onPause(Activity activity) {
			}

			@Override
			public void onResume(Activity activity) {
			}
		};
	}
}
