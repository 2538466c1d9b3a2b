// Stand-in for the Supersonic mediation SDK: its calls do nothing.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

public interface Supersonic {
	void onPause(Activity activity);
	void onResume(Activity activity);
}
