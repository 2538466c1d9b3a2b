/*
 * Contract for sharing a text under a title; the Android version shows it in a send chooser.
 */
package com.symenia.games.share;

public interface ShareInterface {
	public void shareUrl(String dialog, String title);
}
