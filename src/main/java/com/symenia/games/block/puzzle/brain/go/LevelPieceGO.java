package com.symenia.games.block.puzzle.brain.go;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * A piece of a level: its vertices in cell units from its own corner, the board cell where its
 * unrotated shape belongs ((-1, -1) for an extra piece), its starting rotation and its colours.
 */
public class LevelPieceGO {
    private Array<Vector2> vertices;
    private Vector2 piecePos;
    private float rotation;
    private Color topColor;
    private Color bottomColor;

    public Array<Vector2> getVertices() {
        return vertices;
    }

    public Vector2 getPiecePos() {
        return piecePos;
    }

    public float getRotation() {
        return rotation;
    }

    public Color getTopColor() {
        return topColor;
    }

    public Color getBottomColor() {
        return bottomColor;
    }
}
