package com.symenia.games.block.puzzle.brain.piecesgenerator;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.block.puzzle.brain.DesktopHost;
import com.symenia.games.block.puzzle.brain.go.PieceGO;
import com.symenia.games.block.puzzle.brain.go.RotateCircleGO;

/** Reads the pieces generator's state for the tests, and moves pieces the way a player drags them. */
public final class PiecesAccess {
    static final float CELL = 60;

    public static PiecesGenerator generator() {
        return DesktopHost.game.piecesGenerator;
    }

    public static Array<PieceGO> pieces() {
        return generator().pieces;
    }

    public static PieceGO lastPiece() {
        return generator().lastPiece;
    }

    public static RotateCircleGO rotateCircle() {
        return generator().rotateCircle;
    }

    /** The lower-left corner of the board cell where the piece's unrotated shape belongs. */
    public static Vector2 solution(PieceGO piece) {
        return new Vector2(generator().boardCols[(int) piece.hintPiecePos.x], generator().boardRows[(int) piece.hintPiecePos.y]);
    }

    public static Vector2 corner(PieceGO piece) {
        Rectangle box = piece.getPolygon().getBoundingRectangle();
        return new Vector2(box.x, box.y);
    }

    /** A point inside one of the piece's blocks. */
    public static Vector2 grip(PieceGO piece) {
        Rectangle box = piece.getPolygon().getBoundingRectangle();
        for (float x = box.x + CELL / 2; x < box.x + box.width; x += CELL) {
            for (float y = box.y + CELL / 2; y < box.y + box.height; y += CELL) {
                if (piece.contains(x, y)) {
                    return new Vector2(x, y);
                }
            }
        }
        throw new AssertionError("no block found in the piece");
    }

    public static boolean isExtra(PieceGO piece) {
        return piece.hintPiecePos.x < 0;
    }

    /** Drags every piece that belongs on the board to its place. */
    public static void solve() throws Exception {
        for (PieceGO piece : DesktopHost.onGl(() -> new Array<>(pieces()))) {
            if (!isExtra(piece)) {
                Vector2 cell = DesktopHost.onGl(() -> solution(piece));
                dragTo(piece, cell.x, cell.y);
            }
        }
    }

    /**
     * Drags the piece so that its lower-left corner is dropped at the given point. The grabbed
     * piece rides one cell above the finger, as the generator lifts it on touch.
     */
    public static void dragTo(PieceGO piece, float x, float y) throws Exception {
        Vector2[] from = DesktopHost.onGl(() -> new Vector2[] {grip(piece), corner(piece)});
        DesktopHost.drag(from[0].x, from[0].y, from[0].x + x - from[1].x, from[0].y + y - from[1].y - generator().pieceOffsetY);
    }
}
