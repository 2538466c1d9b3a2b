/*
 * Builds the draggable puzzle pieces for a level, draws them, and turns touch input into piece
 * moves, rotations and board placements. generatePieces must run first, because it sets
 * gameScreen, the board grid coordinates, the cell count and the level category that every other
 * method reads. touchDown decides the gesture in action and picks selectedPiece and lastPiece;
 * touchDragged and touchUp then act on them. A drop or a finished rotation puts the piece on the
 * board only if its shadow bounds touch no other on-board piece, and validateStageComplete ends
 * the level when on-board blocks fill every board cell.
 */
package com.symenia.games.block.puzzle.brain.piecesgenerator;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.enums.LevelCategoryEnum;
import com.symenia.games.block.puzzle.brain.go.LevelGO;
import com.symenia.games.block.puzzle.brain.go.PieceGO;
import com.symenia.games.block.puzzle.brain.go.RotateCircleGO;
import com.symenia.games.block.puzzle.brain.screen.GameScreen;
import com.symenia.games.block.puzzle.brain.screen.Screen;

import java.util.Comparator;

public class PiecesGenerator {
	
	/**
	 * Side of one grid cell in world units; board rows, columns, cell count and hint nudges are
	 * all measured in it.
	 */
	private static final float PIECE_WIDTH = 60;
	BlockPuzzleDeluxeGame game;
	
	Json json;
	Array<PieceGO> pieces;
	Array<PieceGO> hintPieces;
	PieceGO selectedPiece;
	PieceGO lastPiece;
	ActionEnum action;
	Vector3 initPos;
	Vector3 endPos;
	/**
	 * World y of each board row and world x of each column, rounded, starting at the board
	 * polygon's position.
	 */
	float[] boardRows;
	float[] boardCols;
	/**
	 * Number of cells the board holds, compared against the blocks on the board to detect
	 * completion.
	 */
	int boardPieces;
	RotateCircleGO rotateCircle;
	GameScreen gameScreen;
	LevelCategoryEnum category;
	float pieceOffsetY;

	public PiecesGenerator(BlockPuzzleDeluxeGame blockPuzzleGame) {
		game = blockPuzzleGame;
		json = new Json();
		json.setOutputType(JsonWriter.OutputType.json);
		pieces = new Array<PieceGO>();
		hintPieces = new Array<PieceGO>();
		selectedPiece = null;
		rotateCircle = new RotateCircleGO(game.assetManager.categorySkin.getRegion("rotate_circle"), game.assetManager.categorySkin.getRegion("rotate_circle_btn"), game.assetManager.categorySkin.getRegion("rotate_circle_btn_pressed"));
		initPos = new Vector3();
		endPos = new Vector3();
	}
	
	public void generatePieces(LevelGO level, Polygon boardPolygon) {
		gameScreen = (GameScreen) game.getScreen();
		if (gameScreen.screenPhysicalSize >= 7) {
			pieceOffsetY = 0;
		} else {
			pieceOffsetY = 30;
		}
		pieceOffsetY = PIECE_WIDTH;
		// The row and column counts truncate the bounding size divided by the cell width, e.g. a
		// 480 by 480 board gives 8 rows and 8 columns.
		boardRows = new float[(int) (boardPolygon.getBoundingRectangle().getHeight() / PIECE_WIDTH)];
		boardCols = new float[(int) (boardPolygon.getBoundingRectangle().getWidth() / PIECE_WIDTH)];
		float posY = boardPolygon.getY();
		float posX = boardPolygon.getX();
		// abs keeps the count positive whatever sign area() returns; a 480 by 480 board gives
		// 230400 / 3600 = 64 cells.
		boardPieces = Math.round(Math.abs(boardPolygon.area()) / (PIECE_WIDTH * PIECE_WIDTH));
		for (int i = 0; i < boardRows.length; i++) {
			boardRows[i] = Math.round(posY);
			posY += PIECE_WIDTH;
		}
		for (int i = 0; i < boardCols.length; i++) {
			boardCols[i] = Math.round(posX);
			posX += PIECE_WIDTH;
		}
		
		pieces.clear();
		for (int i = 0; i < level.getPieces().size; i++) {
			PieceGO pieceGO = new PieceGO(level.getPieces().get(i), game.assetManager.pieceBaseTexture, game.assetManager.pieceShadowTexture, game.assetManager.pieceTopTexture, game.assetManager.pieceShineTexture, game.assetManager.boardShadow, game.assetManager.hintMarkTexture, boardPolygon, gameScreen.screenHeight - 125f);
			pieces.add(pieceGO);
		}
		
		selectedPiece = null;
		lastPiece = null;
		// The category string must match a LevelCategoryEnum constant, or valueOf throws.
		category = LevelCategoryEnum.valueOf(level.getCategory());
		resetPiecePositions();
	}

	public void drawOffboardPieces(PolygonSpriteBatch batch) {
		for (int i = 0; i < pieces.size; i++) {
			if (pieces.get(i) != selectedPiece && pieces.get(i).pieceOnBoard == false) {
				pieces.get(i).drawShadow(batch);
				pieces.get(i).drawBase(batch);
				pieces.get(i).drawShine(batch);
				pieces.get(i).drawTop(batch);
			}
		}
	}
	
	public void drawOnboardPieces(PolygonSpriteBatch batch) {
		// Rows run from the highest to the lowest, and every on-board piece is drawn once per row
		// with that row's y, so lower rows are drawn later and end up on top.
		for (int i = boardRows.length - 1; i >= 0; i--) {
			for (int j = 0; j < pieces.size; j++) {
				if (pieces.get(j) != selectedPiece && pieces.get(j).pieceOnBoard == true) {
					pieces.get(j).drawShadow(batch, boardRows[i]);
					pieces.get(j).drawBase(batch, boardRows[i]);
					pieces.get(j).drawShine(batch, boardRows[i]);
					pieces.get(j).drawTop(batch, boardRows[i]);
					if (pieces.get(j).isHint) {
						pieces.get(j).drawHint(batch);
					}
				}
			}
		}
	}
	
	public void drawSelectedPiece(PolygonSpriteBatch batch) {
		if (selectedPiece != null) {
			selectedPiece.drawShadow(batch);
			selectedPiece.drawBase(batch);
			selectedPiece.drawShine(batch);
			selectedPiece.drawTop(batch);
		}
	}
	
	public void drawSelectedPieceBoardShadow(PolygonSpriteBatch batch) {
		if (selectedPiece != null) {
			selectedPiece.drawBoardShadow(batch);
		}
	}
	
	/**
	 * The circle shows only in rotation categories, while no piece is held and a piece was picked
	 * last. It begins and ends game.batcher itself.
	 */
	public void drawRotateCircle() {
		if (category == LevelCategoryEnum.rotation || category == LevelCategoryEnum.extra_rotation) {
			if (selectedPiece == null) {
				if (lastPiece != null) {
					game.batcher.begin();
					rotateCircle.draw(game.batcher);
					game.batcher.end();
				}
			}
		}
	}

	public void touchDown(int screenX, int screenY) {
		selectedPiece = null;
		// Screen coordinates are unprojected into world coordinates so they can be compared with
		// piece polygons and the arrow rectangles.
		initPos.set(screenX, screenY, 0);
	    gameScreen.camera.unproject(initPos);
		if (gameScreen.gameState == GameScreen.GameStateEnum.STATE_IN_PLAY) {
			// In rotation categories the arrows take priority over pieces, but only when a piece
			// was picked before to receive the rotation.
			if (category == LevelCategoryEnum.rotation || category == LevelCategoryEnum.extra_rotation) {
				if (rotateCircle.getLeftArrowRect().contains(initPos.x, initPos.y) && lastPiece != null) {
					action = ActionEnum.ACTION_ROTATE_LEFT_ARROW;
					rotateCircle.setLeftArrowPressed(true);
					return;
				} else if (rotateCircle.getRightArrowRect().contains(initPos.x, initPos.y) && lastPiece != null) {
					action = ActionEnum.ACTION_ROTATE_RIGHT_ARROw;
					rotateCircle.setRightArrowPressed(true);
					return;
				}
			}
			action = ActionEnum.ACTION_DRAG_PIECE;
			boolean pieceFound = false;
			// Off-board pieces are searched before on-board ones. The search runs from the end of
			// the array, which the comparator keeps as the lowest pieces, matching the draw order
			// where those lie on top.
			for (int i = pieces.size - 1; i >= 0; i--) {
				if (pieces.get(i).contains(initPos.x, initPos.y) && pieces.get(i).pieceOnBoard == false) {
					selectedPiece = pieces.get(i);
					lastPiece = pieces.get(i);
					selectedPiece.touch();
					// The picked piece is lifted by pieceOffsetY above its current bounds as it is
					// grabbed.
					selectedPiece.setPosition(selectedPiece.getPolygon().getBoundingRectangle().getX(), selectedPiece.getPolygon().getBoundingRectangle().getY() + pieceOffsetY);
					game.soundManager.playSound(game.assetManager.pieceDragSound);
					return;
				}
			}
			
			for (int i = pieces.size - 1; i >= 0; i--) {
				// Hint pieces on the board cannot be picked up, so a hint stays in place.
				if (pieces.get(i).contains(initPos.x, initPos.y) && pieces.get(i).pieceOnBoard == true && pieces.get(i).isHint == false) {
					selectedPiece = pieces.get(i);
					lastPiece = pieces.get(i);
					selectedPiece.touch();
					selectedPiece.setPosition(selectedPiece.getPolygon().getBoundingRectangle().getX(), selectedPiece.getPolygon().getBoundingRectangle().getY() + pieceOffsetY);
					game.soundManager.playSound(game.assetManager.pieceDragSound);
					return;
				}
			}
			
			// Reached only when no piece was hit, so lastPiece is cleared and the rotate circle is
			// hidden.
			if (pieceFound == false) {
				lastPiece = null;
			}
		}
	}
	
	/**
	 * Sorts by descending y, so higher pieces come first and are drawn first by
	 * drawOffboardPieces.
	 */
	Comparator<PieceGO> piecesComparator = new Comparator<PieceGO>() {
		
		@Override
		public int compare(PieceGO o1, PieceGO o2) {
			if (o1.getYPos() > o2.getYPos()) {
				return -1;
			} else if (o1.getYPos() < o2.getYPos()) {
				return 1;
			} else {
				return 0;
			}
		}
	};

	public void touchDragged(int screenX, int screenY) {
		if (gameScreen.gameState == GameScreen.GameStateEnum.STATE_IN_PLAY) {
		    endPos.set(screenX, screenY, 0);
		    ((Screen)game.getScreen()).camera.unproject(endPos);
		    if (action == ActionEnum.ACTION_DRAG_PIECE) {
			    // Movement is the change since the last event, and initPos is then moved to
			    // endPos. For example, going from (100, 200) to (110, 195) moves the piece by (10,
			    // -5).
			    float diffX = endPos.x - initPos.x;
			    float diffY = endPos.y - initPos.y;
			    if (selectedPiece != null) {
			    	selectedPiece.movePiece(diffX, diffY);
			    }
			    initPos.set(endPos.x, endPos.y, 0);
		    } else if (action == ActionEnum.ACTION_ROTATE_LEFT_ARROW) {
		    	// The arrow shows as pressed only while the finger stays over it, so sliding off
		    	// cancels the press visually.
		    	if (!rotateCircle.getLeftArrowRect().contains(endPos.x, endPos.y)) {
		    		rotateCircle.setLeftArrowPressed(false);
		    	} else {
		    		rotateCircle.setLeftArrowPressed(true);
		    	}
		    } else if (action == ActionEnum.ACTION_ROTATE_RIGHT_ARROw) {
		    	if (!rotateCircle.getRightArrowRect().contains(endPos.x, endPos.y)) {
		    		rotateCircle.setRightArrowPressed(false);
		    	} else {
		    		rotateCircle.setRightArrowPressed(true);
		    	}
		    }
		}
	}

	public void touchUp(int screenX, int screenY) {
		if (gameScreen.gameState == GameScreen.GameStateEnum.STATE_IN_PLAY) {
		    endPos.set(screenX, screenY, 0);
		    ((Screen)game.getScreen()).camera.unproject(endPos);
		    // A rotation happens only if the finger is released over the same arrow it pressed.
		    if (action == ActionEnum.ACTION_ROTATE_LEFT_ARROW && rotateCircle.getLeftArrowRect().contains(endPos.x, endPos.y)) {
		    	lastPiece.rotateCounterclockwise();
		    	rotateCircle.setLeftArrowPressed(false);
		    	rotateCircle.setRightArrowPressed(false);
		    } else if (action == ActionEnum.ACTION_ROTATE_RIGHT_ARROw && rotateCircle.getRightArrowRect().contains(endPos.x, endPos.y)) {
		    	lastPiece.rotateClockwise();
		    	rotateCircle.setLeftArrowPressed(false);
		    	rotateCircle.setRightArrowPressed(false);
		    } else if (action == ActionEnum.ACTION_DRAG_PIECE) {
		    	if (selectedPiece != null) {
			    	game.soundManager.playSound(game.assetManager.pieceDropSound);
			    	// A piece dropped outside the board stays off board where it was released.
			    	if (selectedPiece.isInsideBoard()) {
			    		boolean valid = true;
			    		for (int i = 0; i < pieces.size; i++) {
			    			if (pieces.get(i) != selectedPiece && pieces.get(i).pieceOnBoard == true) {
			    				for (int j = 0; j < selectedPiece.shadowPolygons.size; j++) {
			    					for (int k = 0; k < pieces.get(i).shadowPolygons.size; k++) {
			    						// Overlap is tested on the bounding rectangles of each
			    						// shadow polygon of the dropped piece against those of
			    						// every other on-board piece; any hit keeps the piece off
			    						// the board.
			    						boolean intersects = Intersector.overlaps(pieces.get(i).shadowPolygons.get(k).getBoundingRectangle(), selectedPiece.shadowPolygons.get(j).getBoundingRectangle());
					    				if (intersects) {
					    					valid = false;
					    					break;
					    				}
			    					}
			    				}
			    			}
			    		}
			    		if (valid) {
			    			selectedPiece.putPieceOnBoard();
			    		}
				    }
			    	// The rotate circle is recentred on the piece origin in world coordinates, so
			    	// the next rotation targets this piece.
			    	rotateCircle.setCenter(selectedPiece.getPolygon().getOriginX() + selectedPiece.getPolygon().getX(), selectedPiece.getPolygon().getOriginY() + selectedPiece.getPolygon().getY());
		    	}
		    	selectedPiece = null;
		    	// Re-sorting after each drop keeps draw order and hit-test order matched to the
		    	// new y positions.
		    	pieces.sort(piecesComparator);
		    	validateStageComplete();
		    }
		}
	}
	
	public void updatePieces(float delta) {
		if (gameScreen.gameState == GameScreen.GameStateEnum.STATE_IN_PLAY) {
			if (lastPiece != null) {
				lastPiece.update(delta);
			    // After a rotation animation ends, the piece returns to idle and gets the same
			    // overlap check as a drop, so a rotation can place a piece on the board or
			    // complete the level.
			    if (lastPiece.status == PieceGO.PieceStatusEnum.STATE_FINISHED_ROTATING) {
			    	lastPiece.status = PieceGO.PieceStatusEnum.STATUS_IDLE;
			    	lastPiece.touch();
			    	if (lastPiece.isInsideBoard()) {
			    		boolean valid = true;
			    		for (int i = 0; i < pieces.size; i++) {
			    			if (pieces.get(i) != lastPiece && pieces.get(i).pieceOnBoard == true) {
			    				for (int j = 0; j < lastPiece.shadowPolygons.size; j++) {
			    					for (int k = 0; k < pieces.get(i).shadowPolygons.size; k++) {
			    						boolean intersects = Intersector.overlaps(pieces.get(i).shadowPolygons.get(k).getBoundingRectangle(), lastPiece.shadowPolygons.get(j).getBoundingRectangle());
					    				if (intersects) {
					    					valid = false;
					    					break;
					    				}
			    					}
			    				}
			    			}
			    		}
			    		if (valid) {
			    			lastPiece.putPieceOnBoard();
			    		}
				    }
			    	rotateCircle.setCenter(lastPiece.getPolygon().getOriginX() + lastPiece.getPolygon().getX(), lastPiece.getPolygon().getOriginY() + lastPiece.getPolygon().getY());
		    		validateStageComplete();
			    }
			}
		}
	}
	
	/**
	 * Non-hint pieces return to their initial rotation and off the board; hint pieces keep their
	 * board placement.
	 */
	public void resetPiecePositions() {
		int size = 0;
		for (int i = 0; i < pieces.size; i++) {
			if (pieces.get(i).isHint == false) {
				pieces.get(i).setRotation(pieces.get(i).initialRotation);
				size++;
			}
		}
		float posY = 140;
		float[] posX = new float[size];
		int index = 0;
		for (int i = 0; i < pieces.size; i++) {
			if (pieces.get(i).isHint == false) {
				// The 720-unit width is split into equal slots and each piece is centred in its
				// own. With 3 pieces the slots are 240 wide, so index 1 centres at 360, and a
				// 120-wide piece starts at x = 300.
				posX[index] = (720/size) * index + (720/size) * 0.5f - (pieces.get(i).getPolygon().getBoundingRectangle().getWidth() * 0.5f);
				pieces.get(i).setPosition(posX[index], posY);
				pieces.get(i).pieceOnBoard = false;
				index++;
			}
		}

		pieces.sort(piecesComparator);
	}
	
	public void validateStageComplete() {
		int blocksOnBoard = 0;
		for (int i = 0; i < pieces.size; i++) {
			if (pieces.get(i).pieceOnBoard == true) {
				blocksOnBoard += pieces.get(i).getNumBlocks();
			}
		}
		// Completion needs the block total to equal the cell count exactly, e.g. 64 blocks on a
		// 64-cell board.
		if (blocksOnBoard == boardPieces) {
			((GameScreen)game.getScreen()).levelComplete();
		}
	}
	
	/**
	 * Places one random piece that is not yet a hint at its stored hint cell, then pushes off the
	 * board any other placed piece whose shadow bounds overlap it.
	 */
	public void generateRandomHintPiece() {
		hintPieces.clear();
		for (int i = 0; i < pieces.size; i++) {
			if (pieces.get(i).isHint == false) {
				hintPieces.add(pieces.get(i));
			}
		}
		int selectedPieceIndex = MathUtils.random(hintPieces.size - 1);
		PieceGO piece = hintPieces.get(selectedPieceIndex);
		// Candidates with a negative hint coordinate are rerolled, since hintPiecePos is used as a
		// column and row index into boardCols and boardRows.
		while (piece.hintPiecePos.x < 0 || piece.hintPiecePos.y < 0) {
			selectedPieceIndex = MathUtils.random(hintPieces.size - 1);
			piece = hintPieces.get(selectedPieceIndex);
		}
		// Rotation is reset to 0 before placing, so the piece shape lines up with its hint cell.
		piece.setRotation(0);
		float posX = boardCols[(int) piece.hintPiecePos.x];
		float posY = boardRows[(int) piece.hintPiecePos.y];
		piece.setPosition(posX, posY);
		piece.isHint = true; // to prevent this piece from being used in a hint again
		piece.putPieceOnBoard();
		for (int i = 0; i < pieces.size; i++) {
			if (pieces.get(i).pieceOnBoard && pieces.get(i) != piece) {
				PieceGO otherPiece = pieces.get(i);
				boolean removePiece = false;
				for (int j = 0; j < piece.shadowPolygons.size; j++) {
					for (int k = 0; k < otherPiece.shadowPolygons.size; k++) {
						if (Intersector.overlaps(piece.shadowPolygons.get(j).getBoundingRectangle(), otherPiece.shadowPolygons.get(k).getBoundingRectangle())) {
							removePiece = true;
							break;
						}
					}
				}
				if (removePiece) {
					otherPiece.pieceOnBoard = false;
					// A displaced piece is taken off the board and nudged half a cell right and up
					// from its position.
					otherPiece.setPosition(otherPiece.pos.x + PIECE_WIDTH * 0.5f, otherPiece.pos.y + PIECE_WIDTH * 0.5f);
				}
			}
		}
		game.soundManager.playSound(game.assetManager.useClueSound);
		// Placing a hint can fill the last cells, so completion is checked here as well.
		validateStageComplete();
	}

	public void debug() {
		for (int i = 0; i < pieces.size; i++) {
			pieces.get(i).debug(game.shapeRenderer);
		}
	}
	
	/**
	 * Gesture chosen in touchDown and read by touchDragged and touchUp to decide whether to move
	 * the piece or track an arrow press.
	 */
	enum ActionEnum {
		ACTION_DRAG_PIECE, ACTION_ROTATE_LEFT_ARROW, ACTION_ROTATE_RIGHT_ARROw
	}

}
