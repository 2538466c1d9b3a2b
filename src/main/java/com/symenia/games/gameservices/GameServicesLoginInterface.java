/*
 * Callbacks for the game services connection succeeding, failing or being suspended, and for
 * achievement data arriving.
 */
package com.symenia.games.gameservices;

public interface GameServicesLoginInterface {
	public void connected();
	public void connectionFailed();
	public void connectionSuspended();
	public void achievementsDataObtained();
}
