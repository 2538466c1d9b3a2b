// Stand-in for the Tapjoy SDK: its calls do nothing.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
	public static void connect(Context context, String sdkKey, Hashtable<String, Object> connectFlags) {
	}

	public static void onActivityStart(Activity activity) {
	}

	public static void onActivityStop(Activity activity) {
	}
}
