package com.symenia.games.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares the text through Android's chooser of the apps that take ACTION_SEND.
 */
public class AndroidShareManager implements ShareInterface {
	Activity activity;

	public AndroidShareManager(Activity p_activity) {
		activity = p_activity;
	}

	@Override
	public void shareUrl(String dialog, String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, dialog);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
