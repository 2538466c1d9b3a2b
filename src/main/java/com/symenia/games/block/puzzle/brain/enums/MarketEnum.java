/*
 * Two store markets as constants, one for each app store platform.
 */
package com.symenia.games.block.puzzle.brain.enums;

public enum MarketEnum {
	GOOGLE_PLAY,
	APPLE_STORE
}
