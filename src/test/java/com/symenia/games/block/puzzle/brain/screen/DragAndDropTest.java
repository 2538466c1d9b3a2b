/*
 * Drives a classic level with two pieces through the DesktopHost and PiecesAccess helpers to check
 * how drops behave. A drop near a piece's solution lands the piece exactly on that cell, and a
 * drop onto a filled cell leaves the second piece off the board. A placed piece can be dragged off
 * again, and the restart button sends it back to the tray row. Every piece read goes through onGl.
 * The steps must run in this order because each one starts from the board that the previous step
 * left.
 */
package com.symenia.games.block.puzzle.brain.screen;

import static com.symenia.games.block.puzzle.brain.DesktopHost.button;
import static com.symenia.games.block.puzzle.brain.DesktopHost.freshSave;
import static com.symenia.games.block.puzzle.brain.DesktopHost.game;
import static com.symenia.games.block.puzzle.brain.DesktopHost.onGl;
import static com.symenia.games.block.puzzle.brain.DesktopHost.show;
import static com.symenia.games.block.puzzle.brain.DesktopHost.tap;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.corner;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.dragTo;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.pieces;
import static com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesAccess.solution;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.symenia.games.block.puzzle.brain.DesktopHost;
import com.symenia.games.block.puzzle.brain.enums.LevelCategoryEnum;
import com.symenia.games.block.puzzle.brain.go.PieceGO;

import org.junit.BeforeClass;
import org.junit.Test;

public class DragAndDropTest {

    @BeforeClass
    public static void startGame() throws Exception {
        DesktopHost.start();
    }

    @Test
    public void dropSnapsRefusesOverlapPicksUpAndRestartRefillsTheTray() throws Exception {
        freshSave();
        show(() -> new GameScreen(game, LevelCategoryEnum.classic, 2, 1));
        // Both pieces and the first piece's solution corner are read once at the start; later
        // steps compare against these same objects.
        PieceGO first = onGl(() -> pieces().get(0));
        PieceGO second = onGl(() -> pieces().get(1));
        Vector2 cell = onGl(() -> solution(first));

        // The drop is offset by (+20, -15) from the solution corner, yet the piece must still end
        // exactly on that corner, so the drop snaps to the cell rather than keeping the offset.
        dragTo(first, cell.x + 20, cell.y - 15);
        assertTrue(onGl(() -> first.pieceOnBoard));
        assertEquals(cell, onGl(() -> corner(first)));

        // The second piece is aimed at the corner the first piece now fills, so the board has to
        // refuse it.
        dragTo(second, cell.x, cell.y);
        assertFalse("a drop over a placed piece stays off the board", onGl(() -> second.pieceOnBoard));

        // Dragging a placed piece to (300, 160) has to clear pieceOnBoard, showing that a piece on
        // the board can be lifted off again.
        dragTo(first, 300, 160);
        assertFalse("a placed piece can be picked up again", onGl(() -> first.pieceOnBoard));

        // The first piece is put back on the board so that restart has something to take off.
        dragTo(first, cell.x, cell.y);
        assertTrue(onGl(() -> first.pieceOnBoard));
        tap(button("restart"));
        assertFalse(onGl(() -> first.pieceOnBoard));
        // After restart the corner is back at y 140, within half a unit, which is the row these
        // pieces start on.
        assertEquals(140, onGl(() -> corner(first).y), 0.5f);
    }
}
