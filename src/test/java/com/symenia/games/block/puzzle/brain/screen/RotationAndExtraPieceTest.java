/*
 * Checks piece rotation and the extra piece on GameScreen. startGame sets maxInstructionsShow to 0
 * so no instructions window covers the board. find picks a piece by whether it is extra and by its
 * starting rotation, and tapArrow taps the centre of one arrow of the rotation circle. The tests
 * turn a piece on and off the board, fill the board with and without the extra piece, and let the
 * hint generator choose in a level that has an extra piece.
 */
package com.symenia.games.block.puzzle.brain.screen;

import static com.symenia.games.block.puzzle.brain.DesktopHost.freshSave;
import static com.symenia.games.block.puzzle.brain.DesktopHost.game;
import static com.symenia.games.block.puzzle.brain.DesktopHost.onGl;
import static com.symenia.games.block.puzzle.brain.DesktopHost.run;
import static com.symenia.games.block.puzzle.brain.DesktopHost.show;
import static com.symenia.games.block.puzzle.brain.DesktopHost.tapAt;
import static com.symenia.games.block.puzzle.brain.DesktopHost.waitFor;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.corner;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.dragTo;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.generator;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.grip;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.isExtra;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.lastPiece;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.pieces;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.rotateCircle;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.solution;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.solve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.symenia.games.block.puzzle.brain.DesktopHost;
import com.symenia.games.block.puzzle.brain.enums.LevelCategoryEnum;
import com.symenia.games.block.puzzle.brain.go.PieceGO;

import org.junit.BeforeClass;
import org.junit.Test;

public class RotationAndExtraPieceTest {

    @BeforeClass
    public static void startGame() throws Exception {
        DesktopHost.start();
        // The instructions windows are left out here: they have a test of their own.
        run(() -> game.gameParameters.getMisc().setMaxInstructionsShow(0));
    }

    /**
     * Searches inside onGl and throws AssertionError when no piece matches, so a level lacking
     * such a piece fails the test at once.
     */
    static PieceGO find(boolean extra, int initialRotation) throws Exception {
        return onGl(() -> {
            for (PieceGO piece : pieces()) {
                if (isExtra(piece) == extra && piece.initialRotation == initialRotation) {
                    return piece;
                }
            }
            throw new AssertionError("no such piece");
        });
    }

    static void tapArrow(boolean right) throws Exception {
        // A new Rectangle is built from the chosen arrow's bounds inside onGl, then tapAt hits its
        // centre; for x 10 and width 40, the tap lands at x 30.
        Rectangle arrow = onGl(() -> new Rectangle(right ? rotateCircle().getRightArrowRect() : rotateCircle().getLeftArrowRect()));
        tapAt(arrow.x + arrow.width / 2, arrow.y + arrow.height / 2);
    }

    @Test
    public void theArrowsTurnTheTouchedPieceAQuarterEitherWayUnderTheSameRules() throws Exception {
        freshSave();
        show(() -> new GameScreen(game, LevelCategoryEnum.rotation, 2, 1));
        PieceGO turned = find(false, 90);
        Vector2 grip = onGl(() -> grip(turned));
        // Tapping the piece at its grip point makes it the last touched piece, which the arrows
        // then act on.
        tapAt(grip.x, grip.y);
        assertSame(turned, onGl(() -> lastPiece()));

        tapArrow(true);
        // The turn is finished when getPolygon returns the base polygon and the piece is idle
        // again; one right tap from 90 lands on the base polygon.
        waitFor(() -> turned.getPolygon() == turned.polygon && turned.status == PieceGO.PieceStatusEnum.STATUS_IDLE);
        Vector2 cell = onGl(() -> solution(turned));
        // The drop is made in the turned orientation, so the piece must accept its solution cell
        // there.
        dragTo(turned, cell.x, cell.y);
        assertTrue(onGl(() -> turned.pieceOnBoard));

        // Left and then right while on the board: the piece goes to polygon90, comes back to
        // polygon, and must snap to the same cell again.
        tapArrow(false);
        waitFor(() -> turned.getPolygon() == turned.polygon90 && turned.status == PieceGO.PieceStatusEnum.STATUS_IDLE);
        tapArrow(true);
        waitFor(() -> turned.getPolygon() == turned.polygon && turned.status == PieceGO.PieceStatusEnum.STATUS_IDLE);
        assertTrue("turned back on the board, it snaps to its cells again", onGl(() -> turned.pieceOnBoard));
        assertEquals(cell, onGl(() -> corner(turned)));
    }

    @Test
    public void theExtraPieceIsNeverNeededAndAFillWithItIsNotComplete() throws Exception {
        freshSave();
        final GameScreen screen = show(() -> new GameScreen(game, LevelCategoryEnum.extra, 2, 1));
        PieceGO extra = find(true, 0);
        // other is any non-extra piece. The extra piece is dropped at other's solution, so it
        // covers cells that other needs.
        PieceGO other = onGl(() -> pieces().select(piece -> !isExtra(piece)).iterator().next());
        Vector2 cell = onGl(() -> solution(other));
        dragTo(extra, cell.x, cell.y);
        assertTrue(onGl(() -> extra.pieceOnBoard));
        // After solve() the game must still be in play, because the board holds the extra piece.
        solve();
        assertEquals(GameScreen.GameStateEnum.STATE_IN_PLAY, onGl(() -> screen.gameState));

        // other and the extra piece are moved to (60, 160) and (480, 160) before solving again,
        // this time without the extra piece.
        dragTo(other, 60, 160);
        dragTo(extra, 480, 160);
        solve();
        assertEquals(GameScreen.GameStateEnum.STATE_LEVEL_COMPLETE, onGl(() -> screen.gameState));
    }

    @Test
    public void aHintNeverChoosesTheExtraPiece() throws Exception {
        freshSave();
        // Five rounds, each on a new screen, each letting generateRandomHintPiece run three times.
        for (int round = 0; round < 5; round++) {
            show(() -> new GameScreen(game, LevelCategoryEnum.extra_rotation, 3, 1));
            run(() -> {
                for (int i = 0; i < 3; i++) {
                    generator().generateRandomHintPiece();
                }
            });
            // find(true, 180) expects this level's extra piece to start at rotation 180.
            PieceGO extra = find(true, 180);
            assertFalse(onGl(() -> extra.isHint));
            // At least one piece must be marked as a hint, so marking nothing cannot pass the
            // test.
            assertTrue(onGl(() -> pieces().select(piece -> piece.isHint).iterator().hasNext()));
        }
    }
}
