// Stand-in for the ad library's master file manager, which fetches the ad networks' settings from a
// remote master file that cannot be had here: it fetches nothing.
package com.symenia.ad;

import android.app.Activity;

public class MasterFileManager {
	public MasterFileManager(Activity activity) {
	}

	public void obtainMasterFile() {
	}
}
