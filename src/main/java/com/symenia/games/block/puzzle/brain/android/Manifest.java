package com.symenia.games.block.puzzle.brain.android;

/**
 * Holds the C2D_MESSAGE permission name as a compile-time string constant for code that references
 * it.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.symenia.games.block.puzzle.brain.android.permission.C2D_MESSAGE";
    }
}
