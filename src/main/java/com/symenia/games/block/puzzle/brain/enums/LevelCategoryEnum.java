/*
 * Four level categories as lower-case constants; name() returns exactly these spellings.
 */
package com.symenia.games.block.puzzle.brain.enums;

public enum LevelCategoryEnum {
	classic,
	extra,
	rotation,
	extra_rotation
}
