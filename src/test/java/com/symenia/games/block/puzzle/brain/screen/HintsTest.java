/*
 * Checks the windows behind the hint button on GameScreen. The use-hint window's ok places a piece
 * at its solution and spends a hint. Once the per-screen cap is reached, the button opens a cap
 * window instead. With no hints left, it opens a window whose ok leads to the purchase window.
 * open taps a named button and polls until the window is on the stage; close polls until the
 * window has gone and asserts play has resumed; hinted returns the piece marked isHint. Each test
 * begins with freshSave, so hint counts start from the same stored value.
 */
package com.symenia.games.block.puzzle.brain.screen;

import static com.symenia.games.block.puzzle.brain.DesktopHost.PREFERENCES;
import static com.symenia.games.block.puzzle.brain.DesktopHost.button;
import static com.symenia.games.block.puzzle.brain.DesktopHost.freshSave;
import static com.symenia.games.block.puzzle.brain.DesktopHost.game;
import static com.symenia.games.block.puzzle.brain.DesktopHost.key;
import static com.symenia.games.block.puzzle.brain.DesktopHost.onGl;
import static com.symenia.games.block.puzzle.brain.DesktopHost.onStage;
import static com.symenia.games.block.puzzle.brain.DesktopHost.run;
import static com.symenia.games.block.puzzle.brain.DesktopHost.show;
import static com.symenia.games.block.puzzle.brain.DesktopHost.tap;
import static com.symenia.games.block.puzzle.brain.DesktopHost.waitFor;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.corner;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.dragTo;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.pieces;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.solution;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.block.puzzle.brain.DesktopHost;
import com.symenia.games.block.puzzle.brain.enums.LevelCategoryEnum;
import com.symenia.games.block.puzzle.brain.go.PieceGO;

import org.junit.BeforeClass;
import org.junit.Test;

public class HintsTest {

    @BeforeClass
    public static void startGame() throws Exception {
        DesktopHost.start();
    }

    /**
     * Polls with waitFor after the tap, so the caller can act on the window as soon as this
     * returns.
     */
    static void open(final Actor window, final String button) throws Exception {
        tap(button(button));
        waitFor(() -> onStage(window));
    }

    /**
     * Taps nothing itself. The caller dismisses the window first (with ESCAPE or a button), then
     * this waits for it to leave the stage and checks the screen is back in STATE_IN_PLAY.
     */
    static void close(GameScreen screen, final Actor window) throws Exception {
        waitFor(() -> !onStage(window));
        assertEquals(GameScreen.GameStateEnum.STATE_IN_PLAY, onGl(() -> screen.gameState));
    }

    static PieceGO hinted() throws Exception {
        // Returns the first piece whose isHint is set. If no piece is marked, the iterator has no
        // element and the call fails the test.
        return onGl(() -> pieces().select(piece -> piece.isHint).iterator().next());
    }

    @Test
    public void okPlacesAPieceAtItsSolutionCountsItAndTheCapOpensItsWindow() throws Exception {
        freshSave();
        final GameScreen screen = show(() -> new GameScreen(game, LevelCategoryEnum.classic, 3, 1));
        open(screen.useHintWindow, "hint");
        // ESCAPE dismisses the use-hint window; close then checks that play has resumed.
        key(Input.Keys.ESCAPE);
        close(screen, screen.useHintWindow);

        open(screen.useHintWindow, "hint");
        tap(button("ok"));
        close(screen, screen.useHintWindow);
        PieceGO piece = hinted();
        // The hinted piece must be on the board at exactly its solution corner.
        assertTrue(onGl(() -> piece.pieceOnBoard));
        assertEquals(onGl(() -> solution(piece)), onGl(() -> corner(piece)));
        // Both the in-memory count and the HINTS preference read 2, so using a hint writes the
        // count out straight away.
        assertEquals(2, (int) onGl(() -> game.saveDataManager.hints));
        assertEquals(2, (int) onGl(() -> Gdx.app.getPreferences(PREFERENCES).getInteger("HINTS")));

        open(screen.useHintWindow, "hint");
        tap(button("ok"));
        close(screen, screen.useHintWindow);
        // One hint is still owned, yet after two uses on this screen the hint button opens
        // maximumHintsUsedWindow. The limit is on hints used here, not on hints owned.
        open(screen.maximumHintsUsedWindow, "hint");
        key(Input.Keys.ESCAPE);
        close(screen, screen.maximumHintsUsedWindow);
        // Dismissing the cap window spends nothing, so the count stays at 1.
        assertEquals(1, (int) onGl(() -> game.saveDataManager.hints));
    }

    @Test
    public void aHintTakesOffAPieceInItsWay() throws Exception {
        freshSave();
        // The loop ends only through the return below, in a round where the hint picks a piece
        // other than row.
        for (int seed = 0; ; seed++) {
            // A new screen each round puts row back in the tray before it is dragged again.
            show(() -> new GameScreen(game, LevelCategoryEnum.classic, 3, 1));
            // Picks a piece with 3 blocks and a bounding height of 60. It is then dropped at its
            // solution corner shifted by 60 in y, so it sits on the board but off its own
            // solution.
            PieceGO row = onGl(() -> pieces().select(piece -> piece.getNumBlocks() == 3 && piece.polygon.getBoundingRectangle().height == 60).iterator().next());
            Vector2 cell = onGl(() -> solution(row));
            dragTo(row, cell.x, cell.y + 60);
            assertTrue(onGl(() -> row.pieceOnBoard));
            final int s = seed;
            // Seeding MathUtils.random before the hint gives each round a different random hint
            // choice. The seed is copied into the final s because the lambda cannot capture the
            // changing loop variable.
            run(() -> MathUtils.random.setSeed(s));
            open(((GameScreen) game.getScreen()).useHintWindow, "hint");
            tap(button("ok"));
            // Only a round whose hint chose another piece can show the rule: placing that hint
            // must have taken row off the board.
            if (hinted() != row) {
                assertFalse(onGl(() -> row.pieceOnBoard));
                return;
            }
        }
    }

    @Test
    public void withNoneLeftBuyOpensTheShopWhichListsNoProductsOnTheDesktop() throws Exception {
        freshSave();
        // The hint count is set to zero and saved before the screen is built, so the hint button
        // leads to noMoreHintsWindow.
        run(() -> {
            game.saveDataManager.hints = 0;
            game.saveDataManager.saveHints();
        });
        final GameScreen screen = show(() -> new GameScreen(game, LevelCategoryEnum.classic, 2, 1));
        open(screen.noMoreHintsWindow, "hint");
        key(Input.Keys.ESCAPE);
        close(screen, screen.noMoreHintsWindow);

        open(screen.noMoreHintsWindow, "hint");
        tap(button("ok"));
        // Waits on both conditions together: ok swaps the windows, so the purchase window must be
        // up and the no-more-hints window gone.
        waitFor(() -> onStage(screen.purchaseHintWindow) && !onStage(screen.noMoreHintsWindow));
        // Collects the buttons in the purchase window that use the skin's hint_purchase
        // TextButtonStyle. The list must be empty, because no products are listed on the desktop.
        assertTrue(onGl(() -> {
            Array<Button> prices = new Array<>();
            DesktopHost.find(screen.purchaseHintWindow, game.assetManager.categorySkin.get("hint_purchase", TextButton.TextButtonStyle.class), prices);
            return prices.isEmpty();
        }));
        tap(button("cancel"));
        close(screen, screen.purchaseHintWindow);

        // The second pass checks that ESCAPE also closes the purchase window and returns to play.
        open(screen.noMoreHintsWindow, "hint");
        tap(button("ok"));
        waitFor(() -> onStage(screen.purchaseHintWindow) && !onStage(screen.noMoreHintsWindow));
        key(Input.Keys.ESCAPE);
        close(screen, screen.purchaseHintWindow);
    }
}
