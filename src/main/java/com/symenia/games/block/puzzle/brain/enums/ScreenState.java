/*
 * Three screen states, declared fade-in, idle, fade-out, so ordinal() follows that order.
 */
package com.symenia.games.block.puzzle.brain.enums;

public enum ScreenState {
	STATE_FADE_IN,
	STATE_IDLE,
	STATE_FADE_OUT;
}
