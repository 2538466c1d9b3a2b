/*
 * Callback told when the in-app purchase connection is made or lost.
 */
package com.symenia.iap;

public interface IAPInitListener {
	public void connected();
	public void disconnected();
}
