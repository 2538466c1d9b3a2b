/*
 * Checks what the save data keeps across a restart of the game, and the daily limit on video ads.
 * The first test changes sound, instruction count, hints, completion and best time through the
 * screens. It then shows SymeNiaScreen and waits for the title screen, after which
 * game.saveDataManager is a different object whose values must all match. The second test calls
 * canPlayVideoAd and setVideoAdPlayed directly on the SaveDataManager.
 */
package com.symenia.games.block.puzzle.brain.screen;

import static com.symenia.games.block.puzzle.brain.DesktopHost.button;
import static com.symenia.games.block.puzzle.brain.DesktopHost.freshSave;
import static com.symenia.games.block.puzzle.brain.DesktopHost.game;
import static com.symenia.games.block.puzzle.brain.DesktopHost.idle;
import static com.symenia.games.block.puzzle.brain.DesktopHost.onGl;
import static com.symenia.games.block.puzzle.brain.DesktopHost.onStage;
import static com.symenia.games.block.puzzle.brain.DesktopHost.run;
import static com.symenia.games.block.puzzle.brain.DesktopHost.show;
import static com.symenia.games.block.puzzle.brain.DesktopHost.tap;
import static com.symenia.games.block.puzzle.brain.DesktopHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.symenia.games.block.puzzle.brain.DesktopHost;
import com.symenia.games.block.puzzle.brain.enums.LevelCategoryEnum;
import com.symenia.games.block.puzzle.brain.savedatamanager.SaveDataManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class ProgressTest {

    @BeforeClass
    public static void startGame() throws Exception {
        DesktopHost.start();
    }

    @Test
    public void soundAndAllProgressSurviveARestart() throws Exception {
        freshSave();
        show(() -> new TitleScreen(game));
        // Tapping sound_on turns sound off; getSoundEnabled and the sound_off style check at the
        // end both confirm this.
        tap(button("sound_on"));
        final GameScreen screen = show(() -> new GameScreen(game, LevelCategoryEnum.extra, 2, 1));
        // The extra category opens its instructions window on the first start, and cancel closes
        // it before the hint is used.
        tap(button("cancel"));
        waitFor(() -> !onStage(screen.instructionsWindow));
        tap(button("hint"));
        waitFor(() -> onStage(screen.useHintWindow));
        tap(button("ok"));
        waitFor(() -> !onStage(screen.useHintWindow));
        run(screen::levelComplete);
        SaveDataManager before = onGl(() -> game.saveDataManager);
        // The best time is read before the restart so it can be compared exactly, with a delta of
        // 0.
        float best = before.getBestTime(LevelCategoryEnum.extra, 2, 1);

        // Showing SymeNiaScreen leads back to the title screen. The wait also requires idle(), so
        // the title screen is settled before the save manager is read.
        run(() -> game.setScreen(new SymeNiaScreen(game)));
        waitFor(() -> game.getScreen() instanceof TitleScreen && idle());
        SaveDataManager after = onGl(() -> game.saveDataManager);
        // A different instance means the values below come from the reload, not from the object
        // used before.
        assertNotSame(before, after);
        assertTrue(after.isLevelComplete(LevelCategoryEnum.extra, 2, 1));
        assertEquals(1, after.getCompletedLevels(LevelCategoryEnum.extra, 2));
        assertEquals(best, after.getBestTime(LevelCategoryEnum.extra, 2, 1), 0f);
        // One completed extra level with one hint used gives 70 experience and leaves the player
        // at level 1.
        assertEquals(70, after.saveData.getLevelExperience());
        assertEquals(1, after.getLevel());
        // Two hints are left after the one used, and the extra instructions were counted once.
        assertEquals(2, after.hints);
        assertEquals(1, after.getInstructionsCount(LevelCategoryEnum.extra));
        assertFalse(after.getFirstPlay());
        assertFalse(after.getSoundEnabled());
        Button sound = onGl(() -> ((TitleScreen) game.getScreen()).soundButton);
        assertSame(onGl(() -> game.assetManager.titleSkin.get("sound_off", Button.ButtonStyle.class)), sound.getStyle());
    }

    @Test
    public void videoAdsStopAtTheDailyLimitNotAtTheHintCap() throws Exception {
        freshSave();
        SaveDataManager save = onGl(() -> game.saveDataManager);
        int limit = game.gameParameters.getMisc().getVideoAdsLimitPerDay();
        // The loop only proves something if the daily limit exceeds the hint cap, so this is
        // checked first; otherwise stopping at the cap could not be told apart from stopping at
        // the limit.
        assertTrue(limit > game.gameParameters.getMisc().getMaxHintsAllowed());
        // Each of the first limit checks must pass, and the check after them must fail. With limit
        // 5, checks after 0 through 4 plays pass, and the check after the 5th play fails.
        for (int played = 0; played < limit; played++) {
            assertTrue("after " + played + " videos", onGl(save::canPlayVideoAd));
            run(save::setVideoAdPlayed);
        }
        assertFalse(onGl(save::canPlayVideoAd));
    }
}
