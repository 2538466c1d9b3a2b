/*
 * Checks two windows that GameScreen opens. The instructions window appears on the first starts of
 * the extra, rotation and extra_rotation categories. The rate-us window appears when a level is
 * completed at a cleared count that is a multiple of 15. startGame replaces Gdx.net with a proxy
 * that records every openURI argument in opened, so a test can see which address the rate-us ok
 * opens without launching a browser. completeTheLevelAfter sets the cleared count, completes a
 * classic level and taps next_level; the rate-us tests build on it.
 */
package com.symenia.games.block.puzzle.brain.screen;

import static com.symenia.games.block.puzzle.brain.DesktopHost.button;
import static com.symenia.games.block.puzzle.brain.DesktopHost.freshSave;
import static com.symenia.games.block.puzzle.brain.DesktopHost.game;
import static com.symenia.games.block.puzzle.brain.DesktopHost.leaves;
import static com.symenia.games.block.puzzle.brain.DesktopHost.onGl;
import static com.symenia.games.block.puzzle.brain.DesktopHost.onStage;
import static com.symenia.games.block.puzzle.brain.DesktopHost.run;
import static com.symenia.games.block.puzzle.brain.DesktopHost.show;
import static com.symenia.games.block.puzzle.brain.DesktopHost.tap;
import static com.symenia.games.block.puzzle.brain.DesktopHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.symenia.games.block.puzzle.brain.DesktopHost;
import com.symenia.games.block.puzzle.brain.enums.LevelCategoryEnum;

import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class InstructionsAndRateUsTest {
    /**
     * Shared by all tests in the class; only the last entry is ever read, so entries left by
     * earlier tests do not matter.
     */
    static final List<Object> opened = new ArrayList<>();

    @BeforeClass
    public static void startGame() throws Exception {
        DesktopHost.start();
        // Records the addresses the game opens instead of starting a browser.
        run(() -> Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class}, (proxy, method, args) -> {
            if (method.getName().equals("openURI")) {
                opened.add(args[0]);
            }
            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        }));
    }

    @Test
    public void instructionsOpenOnTheFirstStartsOfTheirCategoriesAndTheirButtonStartsPlay() throws Exception {
        freshSave();
        // The count comes from the game parameters, so the loop follows whatever number of
        // instruction showings they set.
        int shows = onGl(() -> game.gameParameters.getMisc().getMaxInstructionsShow());
        for (LevelCategoryEnum category : new LevelCategoryEnum[] {LevelCategoryEnum.extra, LevelCategoryEnum.rotation, LevelCategoryEnum.extra_rotation}) {
            // Runs shows + 1 starts per category. The first shows starts must open the window and
            // pause play; the last start must not open it. With shows = 2, starts 0 and 1 show it
            // and start 2 does not.
            for (int start = 0; start <= shows; start++) {
                final GameScreen screen = show(() -> new GameScreen(game, category, 2, 1));
                if (start == shows) {
                    assertFalse(onGl(() -> onStage(screen.instructionsWindow)));
                    break;
                }
                assertTrue(onGl(() -> onStage(screen.instructionsWindow)));
                assertEquals(GameScreen.GameStateEnum.STATE_PAUSE, onGl(() -> screen.gameState));
                // cancel dismisses the instructions and must put the screen back into
                // STATE_IN_PLAY.
                tap(button("cancel"));
                waitFor(() -> !onStage(screen.instructionsWindow));
                assertEquals(GameScreen.GameStateEnum.STATE_IN_PLAY, onGl(() -> screen.gameState));
            }
        }
        GameScreen classic = show(() -> new GameScreen(game, LevelCategoryEnum.classic, 2, 1));
        // For classic the field stays null: no window is built at all, not just kept off the
        // stage.
        assertNull(classic.instructionsWindow);
    }

    static GameScreen completeTheLevelAfter(int levelsCleared) throws Exception {
        // Sets the number of levels already cleared, so the levelComplete below is clear number
        // levelsCleared + 1; passing 14 makes it the 15th.
        run(() -> game.saveDataManager.saveData.setLevelsCount(levelsCleared));
        final GameScreen screen = show(() -> new GameScreen(game, LevelCategoryEnum.classic, 2, 1));
        // levelComplete is called directly instead of solving the board.
        run(screen::levelComplete);
        tap(button("next_level"));
        return screen;
    }

    @Test
    public void rateUsOpensOnAMultipleOf15AndOkOpensTheStoreAndEndsIt() throws Exception {
        freshSave();
        GameScreen screen = completeTheLevelAfter(14);
        waitFor(() -> onStage(screen.rateUsWindow));
        // The screen stays current while the rate-us window is up, even though next_level was
        // tapped.
        assertSame(screen, onGl(() -> game.getScreen()));
        // The first rate_us button acts as ok. It closes the window, and the last address passed
        // to openURI must equal the store url from the text manager.
        tap(button("rate_us", 0));
        waitFor(() -> !onStage(screen.rateUsWindow));
        assertEquals(onGl(() -> game.textManager.getText("market.googleplay.url")), opened.get(opened.size() - 1));
        tap(button("next_level"));
        leaves(screen);

        // Passing 29 makes the next clear the 30th, also a multiple of 15. No rate-us window
        // follows, because ok above ended it for this save.
        GameScreen later = completeTheLevelAfter(29);
        leaves(later);
        assertFalse(onGl(() -> onStage(later.rateUsWindow)));
    }

    @Test
    public void cancelClosesRateUsAndNextThenGoesOn() throws Exception {
        freshSave();
        GameScreen screen = completeTheLevelAfter(14);
        waitFor(() -> onStage(screen.rateUsWindow));
        // The second rate_us button acts as cancel.
        tap(button("rate_us", 1));
        waitFor(() -> !onStage(screen.rateUsWindow));
        // Cancel closes the window without marking the app rated, so the window can come back at a
        // later multiple.
        assertFalse(onGl(() -> game.saveDataManager.getAppRated()));
        tap(button("next_level"));
        leaves(screen);
    }
}
