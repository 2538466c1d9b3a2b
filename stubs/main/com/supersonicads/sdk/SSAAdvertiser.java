// Stand-in for the Supersonic advertiser SDK: its calls do nothing.
package com.supersonicads.sdk;

import android.content.Context;

public interface SSAAdvertiser {
	void reportAppStarted(Context context);
}
