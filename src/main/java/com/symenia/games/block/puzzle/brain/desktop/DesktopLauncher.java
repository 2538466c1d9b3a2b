package com.symenia.games.block.puzzle.brain.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.enums.MarketEnum;

/**
 * Desktop start: the game with no platform interfaces, in a portrait window with the 720x1280
 * aspect.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Block Puzzle Deluxe");
        config.setWindowedMode(450, 800);
        new Lwjgl3Application(new BlockPuzzleDeluxeGame(MarketEnum.GOOGLE_PLAY, null, null, null, null, null, null, null), config);
    }
}
