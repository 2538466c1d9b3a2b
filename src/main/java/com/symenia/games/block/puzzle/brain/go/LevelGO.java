package com.symenia.games.block.puzzle.brain.go;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * A level as read from levels/<category>/<pieces>-<level>.json: the category name, the board
 * polygon's vertices in cell units and the pieces.
 */
public class LevelGO {
    private String category;
    private Array<Vector2> vertices;
    private Array<LevelPieceGO> pieces;

    public String getCategory() {
        return category;
    }

    public Array<Vector2> getVertices() {
        return vertices;
    }

    public Array<LevelPieceGO> getPieces() {
        return pieces;
    }
}
