// Stand-in for the Supersonic advertiser SDK's factory: its advertiser does nothing.
package com.supersonicads.sdk;

import android.content.Context;

public class SSAFactory {
	public static SSAAdvertiser getAdvertiserInstance() {
		return new SSAAdvertiser() {
			@Override
			public void reportAppStarted(Context context) {
			}
		};
	}
}
