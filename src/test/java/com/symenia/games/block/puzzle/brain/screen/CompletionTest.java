/*
 * Drives level completion on the desktop game, started once for the class. It solves levels
 * through real drags, follows the Next button's choice of level, and checks the save data's
 * experience, hint and best-time rules. freshSave resets the save at the start of each test, so
 * results do not depend on test order.
 */
package com.symenia.games.block.puzzle.brain.screen;

import static com.symenia.games.block.puzzle.brain.DesktopHost.button;
import static com.symenia.games.block.puzzle.brain.DesktopHost.freshSave;
import static com.symenia.games.block.puzzle.brain.DesktopHost.game;
import static com.symenia.games.block.puzzle.brain.DesktopHost.leaves;
import static com.symenia.games.block.puzzle.brain.DesktopHost.onGl;
import static com.symenia.games.block.puzzle.brain.DesktopHost.run;
import static com.symenia.games.block.puzzle.brain.DesktopHost.show;
import static com.symenia.games.block.puzzle.brain.DesktopHost.tap;
import static com.symenia.games.block.puzzle.brain.DesktopHost.waitFor;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.solve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.symenia.games.block.puzzle.brain.DesktopHost;
import com.symenia.games.block.puzzle.brain.enums.LevelCategoryEnum;
import com.symenia.games.block.puzzle.brain.savedatamanager.SaveDataManager;
import com.symenia.games.block.puzzle.brain.ui.gamescreen.LevelCompleteWindow;
import com.symenia.games.block.puzzle.brain.ui.gamescreen.LevelUpWindow;

import org.junit.BeforeClass;
import org.junit.Test;

public class CompletionTest {

    @BeforeClass
    public static void startGame() throws Exception {
        DesktopHost.start();
    }

    /**
     * True when a top-level HUD actor is of the given type; actors nested inside groups are not
     * searched.
     */
    static boolean onStage(Class<? extends Actor> type) {
        for (Actor actor : game.hudStage.getActors()) {
            if (type.isInstance(actor)) {
                return true;
            }
        }
        return false;
    }

    static String text(Object label) {
        return ((com.badlogic.gdx.scenes.scene2d.ui.Label) label).getText().toString();
    }

    /**
     * The first clear of classic 2-1 gives 60 level experience. Clearing level 2 then passes the
     * level maximum: the window shows level 2, hints go from the fresh 3 to 4, and 20 experience
     * carries into the new level.
     */
    @Test
    public void anExactFillStopsTheClockShowsTheWindowAndALevelUpAddsAHint() throws Exception {
        freshSave();
        final GameScreen first = show(() -> new GameScreen(game, LevelCategoryEnum.classic, 2, 1));
        solve();
        assertEquals(GameScreen.GameStateEnum.STATE_LEVEL_COMPLETE, onGl(() -> first.gameState));
        float stopped = onGl(() -> first.time);
        // Ten more frames must leave the time unchanged, showing the clock stopped at completion.
        DesktopHost.frames(10);
        assertEquals(stopped, onGl(() -> first.time), 0f);
        assertTrue(onGl(() -> onStage(LevelCompleteWindow.class)));
        // The best label must show the stopped time, formatted from milliseconds as seconds times
        // 1000.
        assertEquals(onGl(() -> game.timeHelper.formatTime((long) (stopped * 1000)).toString()), onGl(() -> text(first.bestLabel)));
        assertEquals(60, (int) onGl(() -> game.saveDataManager.saveData.getLevelExperience()));

        tap(button("next_level"));
        leaves(first);
        final GameScreen second = (GameScreen) onGl(() -> game.getScreen());
        assertEquals(2, (int) onGl(() -> second.level));
        solve();
        waitFor(() -> onStage(LevelUpWindow.class));
        assertEquals("2", onGl(() -> text(second.levelLabel)));
        assertEquals(4, (int) onGl(() -> game.saveDataManager.hints));
        assertEquals(20, (int) onGl(() -> game.saveDataManager.saveData.getLevelExperience()));
    }

    /**
     * Each case finishes a level and follows Next. After classic 2-2 comes 3 pieces, after
     * rotation 3-2 the next category, and after extra_rotation 3-2 the first category again.
     */
    @Test
    public void nextWrapsToTheNextPieceCountThenTheNextCategoryThenTheFirst() throws Exception {
        freshSave();
        assertNext(LevelCategoryEnum.classic, 2, 2, LevelCategoryEnum.classic, 3, 1);
        assertNext(LevelCategoryEnum.rotation, 3, 2, LevelCategoryEnum.extra_rotation, 2, 1);
        assertNext(LevelCategoryEnum.extra_rotation, 3, 2, LevelCategoryEnum.classic, 2, 1);
    }

    void assertNext(LevelCategoryEnum category, int pieces, int level, LevelCategoryEnum nextCategory, int nextPieces, int nextLevel) throws Exception {
        final GameScreen screen = show(() -> new GameScreen(game, category, pieces, level));
        // The state is set to in play before levelComplete is called directly, so no pieces need
        // dragging.
        run(() -> screen.gameState = GameScreen.GameStateEnum.STATE_IN_PLAY);
        run(screen::levelComplete);
        tap(button("next_level"));
        leaves(screen);
        GameScreen next = (GameScreen) onGl(() -> game.getScreen());
        assertEquals(nextCategory, next.category);
        assertEquals(nextPieces, next.pieces);
        assertEquals(nextLevel, next.level);
    }

    /**
     * Every category, piece count 2 to 3 and level 1 to 2 is saved once with a time of 10, summing
     * the experience each first clear returns; saving classic 2-1 again must return 0.
     */
    @Test
    public void experienceCarriesOverEveryLevelUpAndIsGivenOnlyOnTheFirstClear() throws Exception {
        freshSave();
        SaveDataManager save = onGl(() -> game.saveDataManager);
        int total = 0;
        for (LevelCategoryEnum category : LevelCategoryEnum.values()) {
            for (int pieces = 2; pieces <= 3; pieces++) {
                for (int level = 1; level <= 2; level++) {
                    final int p = pieces, l = level;
                    total += onGl(() -> save.saveStage(category, p, l, 10));
                }
            }
        }
        assertEquals(0, (int) onGl(() -> save.saveStage(LevelCategoryEnum.classic, 2, 1, 10)));
        // Expected level: each level's maximum is subtracted while the rest still covers it. For
        // example, a total of 150 with a level-1 maximum of 100 ends at level 2 with 50 left.
        int level = 1, rest = total;
        while (rest >= save.getLevelMaxExperience(level)) {
            rest -= save.getLevelMaxExperience(level);
            level++;
        }
        assertTrue("several level-ups", level > 3);
        assertEquals(total, save.saveData.getTotalExperience());
        assertEquals(level, save.getLevel());
        assertEquals(rest, save.saveData.getLevelExperience());
        assertEquals(save.getLevelMaxExperience(level), save.saveData.getLevelMaxExperience());
        // A fresh save has 3 hints and each level-up adds one.
        assertEquals(3 + level - 1, save.hints);
    }

    /**
     * Times 30, 20 and 25 for extra 3-2 leave 20 as best, since only a lower time replaces it.
     */
    @Test
    public void aBestTimeIsKeptOnlyWhenLower() throws Exception {
        freshSave();
        SaveDataManager save = onGl(() -> game.saveDataManager);
        onGl(() -> save.saveStage(LevelCategoryEnum.extra, 3, 2, 30f));
        onGl(() -> save.saveStage(LevelCategoryEnum.extra, 3, 2, 20f));
        onGl(() -> save.saveStage(LevelCategoryEnum.extra, 3, 2, 25f));
        assertEquals(20f, save.getBestTime(LevelCategoryEnum.extra, 3, 2), 0f);
        // Saving level 2 must not mark level 1 complete, and the level list for extra with 3
        // pieces must exist.
        assertFalse(save.isLevelComplete(LevelCategoryEnum.extra, 3, 1));
        assertNotNull(save.getLevels(LevelCategoryEnum.extra, 3));
    }
}
