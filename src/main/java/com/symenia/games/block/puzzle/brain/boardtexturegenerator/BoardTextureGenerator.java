/*
 * Renders a board background into an offscreen framebuffer from a polygon outline, plus a second
 * transparent overlay for the board's lower side. Both generate methods first sample the polygon
 * on a half-unit grid into boardMatrix, so each board unit becomes two 30-pixel cells per axis.
 * They then walk that grid in several passes: 2x2 windows pick a corner sprite and mirror it with
 * negative sizes, and pairs of neighbouring cells with exactly one filled cell draw edge lines.
 * usedTexturesMatrix records cells already covered, so later windows and pairs skip them. Each
 * result is exposed as a vertically flipped TextureRegion over the used part of its framebuffer,
 * and dispose frees both buffers.
 */
package com.symenia.games.block.puzzle.brain.boardtexturegenerator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Polygon;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.screen.Screen;

/**
 * Each generate call points the shared game batcher's projection at its framebuffer and, once
 * done, back to the screen size captured at construction.
 */
public class BoardTextureGenerator {
	/**
	 * Pixel size of one grid cell, which is half a board unit; the drawing code repeats it as the
	 * literal 30 and uses 60 for a full unit or a 2x2 window.
	 */
	private static final int SQUARE_PIXEL_SIZE = 30;
	private static final String TEXTURE_LINE = "texture/line.png";
	private static final String TEXTURE_LINE_CORNER = "texture/line_corner.png";
	/**
	 * Vertical shift in framebuffer pixels for each board area tile, so the tile for cell (1,1) is
	 * drawn at (30, 20) instead of (30, 30).
	 */
	public static final int TILE_OFFSET_Y = -10;
	
	/**
	 * Supplies the shared batcher and the asset textures used in every pass.
	 */
	BlockPuzzleDeluxeGame game;
	FrameBuffer fbo, upperFbo;
	/**
	 * Grid of sampled polygon cells, indexed [column][row] with row 0 at the bottom of the
	 * framebuffer; 1 means inside, 0 outside. Each generate call rebuilds it.
	 */
	int[][] boardMatrix;
	/**
	 * Same shape as boardMatrix; marks cells already covered by a drawn corner or line, so
	 * overlapping 2x2 windows and cell pairs in later scans skip them.
	 */
	boolean[][] usedTexturesMatrix;
	/**
	 * Region over the board drawing in fbo, set by generateTexture. It refers to the framebuffer
	 * texture itself, so a later call redraws what an earlier region shows.
	 */
	public TextureRegion pixmapTextureRegion;
	public TextureRegion upperPixmapTextureRegion;
	float screenWidth, screenHeight;

	/**
	 * Needs a current GL context, since it allocates two 1024 by 1024 RGBA framebuffers with a
	 * depth buffer. The screen size is read once here, and both generate methods restore the batch
	 * projection to it.
	 */
	public BoardTextureGenerator(BlockPuzzleDeluxeGame game) {
		this.game = game;
		screenWidth = ((Screen) game.getScreen()).screenWidth;
		screenHeight = ((Screen) game.getScreen()).screenHeight;
		fbo = new FrameBuffer(Pixmap.Format.RGBA8888, 1024, 1024, true);
		upperFbo = new FrameBuffer(Pixmap.Format.RGBA8888, 1024, 1024, true);
		// Linear filtering smooths the generated board when its region is drawn scaled.
		upperFbo.getColorBufferTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fbo.getColorBufferTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	/**
	 * Draws the full board into fbo in a fixed order, each layer on top of the earlier ones:
	 * background tint, filled cells, boardColor corner fills, board area tiles, bgColor borders
	 * with line corners, then vertical and horizontal edge lines. Cells outside the polygon keep
	 * only the bgColor background.
	 */
	public void generateTexture(Polygon polygon, Color bgColor, Color boardColor) {
		int filledMatrixValue = 1;
		// Two cells per unit plus two spare cells, truncated, then times 30 pixels. A 6 by 4
		// bounding box gives (int)(14) * 30 = 420 by (int)(10) * 30 = 300 pixels and a 14 by 10
		// matrix.
		int pixmapWidth = ((int) (polygon.getBoundingRectangle().width * 2 + 2)) * SQUARE_PIXEL_SIZE;
		int pixmapHeight = ((int) (polygon.getBoundingRectangle().height * 2 + 2)) * SQUARE_PIXEL_SIZE;

		boardMatrix = new int[pixmapWidth / SQUARE_PIXEL_SIZE][pixmapHeight / SQUARE_PIXEL_SIZE];
		usedTexturesMatrix = new boolean[pixmapWidth / SQUARE_PIXEL_SIZE][pixmapHeight / SQUARE_PIXEL_SIZE];

		// sample the polygon at the center of each half-unit cell
		float x = -0.25f, y = -0.25f;
		// Cell i samples x = -0.25 + 0.5 * i and cell j samples y = -0.25 + 0.5 * j. Cell 0
		// therefore lies half a cell left of and below the origin, and cell 1 sits at 0.25. The
		// bounding rectangle's own x and y are not used, so the grid always starts at the origin.
		for (int i = 0; i < boardMatrix.length; i++) {
			for (int j = 0; j < boardMatrix[i].length; j++) {
				boolean contains = polygon.contains(x, y);
				if (contains == true) {
					boardMatrix[i][j] = filledMatrixValue;
				} else {
					// not inside the polygon
					boardMatrix[i][j] = 0;
				}
				y += 0.5f;
			}
			// The row position restarts for every column.
			y = -0.25f;
			x += 0.5f;
		}

		// DRAW TEXTURE
		float drawX = 0, drawY = 0;
		// Drawing goes into fbo until fbo.end(); this projection maps one unit to one framebuffer
		// pixel.
		fbo.begin();
		game.batcher.getProjectionMatrix().setToOrtho2D(0, 0, fbo.getWidth(), fbo.getHeight());
		game.batcher.begin();
		game.batcher.setColor(bgColor);
		// Covers the whole 1024-pixel buffer, not just the pixmap area, with the background
		// texture tinted bgColor.
		game.batcher.draw(game.assetManager.backgroundTexture, 0, 0, fbo.getWidth(), fbo.getHeight());

		// DRAW BOARD
		game.batcher.setColor(boardColor);
		for (int i = 0; i < boardMatrix.length; i++) {
			for (int j = 0; j < boardMatrix[i].length; j++) {
				if (boardMatrix[i][j] == filledMatrixValue) {
					// Each inside cell gets a 30-pixel square at (30 * i, 30 * j) in boardColor,
					// matching the sampling grid.
					game.batcher.draw(game.assetManager.backgroundTexture, drawX, drawY, 30, 30);
				}
				drawY += 30;
			}
			drawY = 0;
			drawX += 30;
		}

		// Start position for the board area tile pass; the corner pass below computes its
		// positions from i and j instead.
		drawX = 30;
		drawY = 30;

		// DRAW CORNERS
		game.batcher.setColor(Color.WHITE);
		// Scans each 2x2 window whose bottom-left cell is (i,j). Only windows with exactly one or
		// exactly three filled cells draw. Windows with 0, 2 or 4 filled cells draw nothing and
		// leave their cells unclaimed for later windows.
		for (int i = 0; i < boardMatrix.length; i++) {
			for (int j = 0; j < boardMatrix[i].length; j++) {
				// Keeps i+1 and j+1 inside the matrix; the last column and row serve only as right
				// or top neighbours.
				if (i < boardMatrix.length - 1 && j < boardMatrix[i].length - 1) {
					// variables set as in (i,j) order
					int bottomLeftX = i;
					int bottomLeftY = j;

					int bottomRightX = i + 1;
					int bottomRightY = j;

					int topLeftX = i;
					int topLeftY = j + 1;

					int topRightX = i + 1;
					int topRightY = j + 1;

					// A window that overlaps one that already drew is skipped entirely, so each
					// corner is drawn once even though neighbouring windows share cells.
					if (!usedTexturesMatrix[bottomLeftX][bottomLeftY] && !usedTexturesMatrix[bottomRightX][bottomRightY]
							&& !usedTexturesMatrix[topLeftX][topLeftY] && !usedTexturesMatrix[topRightX][topRightY]) {
						boolean bottomLeft = false, bottomRight = false, topLeft = false, topRight = false;

						// get board data:
						if (boardMatrix[bottomLeftX][bottomLeftY] == filledMatrixValue) {
							bottomLeft = true;
						} else {
							bottomLeft = false;
						}

						if (boardMatrix[bottomRightX][bottomRightY] == filledMatrixValue) {
							bottomRight = true;
						} else {
							bottomRight = false;
						}

						if (boardMatrix[topLeftX][topLeftY] == filledMatrixValue) {
							topLeft = true;
						} else {
							topLeft = false;
						}

						if (boardMatrix[topRightX][topRightY] == filledMatrixValue) {
							topRight = true;
						} else {
							topRight = false;
						}

						boolean draw = false;

						// draw corners: false true + true true
						if (bottomLeft == false && bottomRight == true && topLeft == true && topRight == true) {
							game.batcher.setColor(boardColor);
							game.batcher.draw(game.assetManager.cornerColor2Texture, i * 30, j * 30, 60, 60);
							draw = true;
							// draw corners: true false + true true
						} else if (bottomLeft == true && bottomRight == false && topLeft == true && topRight == true) {
							game.batcher.setColor(boardColor);
							game.batcher.draw(game.assetManager.cornerColor2Texture, i * 30 + 60, j * 30, -60, 60);
							draw = true;
							// draw corners: true true + false true
						} else if (bottomLeft == true && bottomRight == true && topLeft == false && topRight == true) {
							game.batcher.setColor(boardColor);
							game.batcher.draw(game.assetManager.cornerColor2Texture, i * 30, j * 30 + 60, 60, -60);
							draw = true;
							// draw corners: true true + true false
						} else if (bottomLeft == true && bottomRight == true && topLeft == true && topRight == false) {
							game.batcher.setColor(boardColor);
							game.batcher.draw(game.assetManager.cornerColor2Texture, i * 30 + 60, j * 30 + 60, -60, -60);
							draw = true;
							// draw corners: true false + false false
						} else if (bottomLeft == true && bottomRight == false && topLeft == false && topRight == false) {
							game.batcher.setColor(boardColor);
							game.batcher.draw(game.assetManager.cornerColor1Texture, i * 30, j * 30, 60, 60);
							draw = true;
							// draw corners: false true + false false
						} else if (bottomLeft == false && bottomRight == true && topLeft == false && topRight == false) {
							game.batcher.setColor(boardColor);
							game.batcher.draw(game.assetManager.cornerColor1Texture, i * 30 + 60, j * 30, -60, 60);
							draw = true;
							// draw corners: false false + true false
						} else if (bottomLeft == false && bottomRight == false && topLeft == true && topRight == false) {
							game.batcher.setColor(boardColor);
							game.batcher.draw(game.assetManager.cornerColor1Texture, i * 30, j * 30 + 60, 60, -60);
							draw = true;
							// draw corners: false false + false true
						} else if (bottomLeft == false && bottomRight == false && topLeft == false && topRight == true) {
							game.batcher.setColor(boardColor);
							game.batcher.draw(game.assetManager.cornerColor1Texture, i * 30 + 60, j * 30 + 60, -60, -60);
							draw = true;
						}

						// Claiming all four cells makes every later window that shares any of them
						// skip.
						if (draw == true) {
							usedTexturesMatrix[bottomLeftX][bottomLeftY] = true;
							usedTexturesMatrix[bottomRightX][bottomRightY] = true;
							usedTexturesMatrix[topLeftX][topLeftY] = true;
							usedTexturesMatrix[topRightX][topRightY] = true;
						}
					}
				}
			}
		}

		// reset used texture matrix
		for (int i = 0; i < usedTexturesMatrix.length; i++) {
			// Cleared so the border pass can find the same corner windows again; without this,
			// every corner claimed above would be skipped there.
			for (int j = 0; j < usedTexturesMatrix[i].length; j++) {
				usedTexturesMatrix[i][j] = false;
			}
		}

		// DRAW BOARD AREA TILES
		for (int i = 1; i < boardMatrix.length; i += 2) {
			// Visits only odd columns and rows, one sample per board unit at (0.25 + k, 0.25 + m).
			// drawX and drawY then equal 30 * i and 30 * j, so cell (3,5) places a 60-pixel tile
			// at (90, 140) after the offset. No colour is set here, so tiles take the batch colour
			// left by the corner pass: boardColor if any corner was drawn, white otherwise.
			for (int j = 1; j < boardMatrix[i].length; j += 2) {
				if (boardMatrix[i][j] == filledMatrixValue) {
					game.batcher.draw(game.assetManager.boardAreaTexture, drawX, drawY + TILE_OFFSET_Y, 60, 60);
				}
				drawY += 60;
			}
			// Returns to the first odd row, which sits at 30 pixels.
			drawY = 30;
			drawX += 60;
		}

		// DRAW BORDERS
		for (int i = 0; i < boardMatrix.length; i++) {
			// Uses the same window scan and claiming as the corner pass, now drawing the outline.
			// Relative to that pass, the two corner textures swap roles and take bgColor:
			// three-filled windows get cornerColor1Texture and one-filled windows get
			// cornerColor2Texture. Each is topped with a white boardLineCornerTexture mirrored the
			// same way.
			for (int j = 0; j < boardMatrix[i].length; j++) {
				if (i < boardMatrix.length - 1 && j < boardMatrix[i].length - 1) {
					// variables set as in (i,j) order
					int bottomLeftX = i;
					int bottomLeftY = j;

					int bottomRightX = i + 1;
					int bottomRightY = j;

					int topLeftX = i;
					int topLeftY = j + 1;

					int topRightX = i + 1;
					int topRightY = j + 1;

					if (!usedTexturesMatrix[bottomLeftX][bottomLeftY] && !usedTexturesMatrix[bottomRightX][bottomRightY]
							&& !usedTexturesMatrix[topLeftX][topLeftY] && !usedTexturesMatrix[topRightX][topRightY]) {
						boolean bottomLeft = false, bottomRight = false, topLeft = false, topRight = false;

						// get board data:
						if (boardMatrix[bottomLeftX][bottomLeftY] == filledMatrixValue) {
							bottomLeft = true;
						} else {
							bottomLeft = false;
						}

						if (boardMatrix[bottomRightX][bottomRightY] == filledMatrixValue) {
							bottomRight = true;
						} else {
							bottomRight = false;
						}

						if (boardMatrix[topLeftX][topLeftY] == filledMatrixValue) {
							topLeft = true;
						} else {
							topLeft = false;
						}

						if (boardMatrix[topRightX][topRightY] == filledMatrixValue) {
							topRight = true;
						} else {
							topRight = false;
						}

						boolean draw = false;

						// draw corners: false true + true true
						if (bottomLeft == false && bottomRight == true && topLeft == true && topRight == true) {
							game.batcher.setColor(bgColor);
							game.batcher.draw(game.assetManager.cornerColor1Texture, i * 30, j * 30, 60, 60);
							game.batcher.setColor(Color.WHITE);
							game.batcher.draw(game.assetManager.boardLineCornerTexture, i * 30, j * 30, 60, 60);
							draw = true;
							// draw corners: true false + true true
						} else if (bottomLeft == true && bottomRight == false && topLeft == true && topRight == true) {
							game.batcher.setColor(bgColor);
							game.batcher.draw(game.assetManager.cornerColor1Texture, i * 30 + 60, j * 30, -60, 60);
							game.batcher.setColor(Color.WHITE);
							game.batcher.draw(game.assetManager.boardLineCornerTexture, i * 30 + 60, j * 30, -60, 60);

							draw = true;
							// draw corners: true true + false true
						} else if (bottomLeft == true && bottomRight == true && topLeft == false && topRight == true) {
							game.batcher.setColor(bgColor);
							game.batcher.draw(game.assetManager.cornerColor1Texture, i * 30, j * 30 + 60, 60, -60);
							// Border and shadow for an empty upper cell use their own placement:
							// mirrored horizontally here, and unflipped in the next case, where
							// the top-right cell is empty.
							game.batcher.setColor(bgColor);
							game.batcher.draw(game.assetManager.cornerBorder2Texture, i * 30 + 60, j * 30, -60, 60);
							game.batcher.setColor(Color.WHITE);
							game.batcher.draw(game.assetManager.cornerShadow2Texture, i * 30 + 60, j * 30, -60, 60);
							game.batcher.draw(game.assetManager.boardLineCornerTexture, i * 30, j * 30 + 60, 60, -60);
							draw = true;
							// draw corners: true true + true false
						} else if (bottomLeft == true && bottomRight == true && topLeft == true && topRight == false) {
							game.batcher.setColor(bgColor);
							game.batcher.draw(game.assetManager.cornerColor1Texture, i * 30 + 60, j * 30 + 60, -60, -60);
							
							game.batcher.setColor(bgColor);
							game.batcher.draw(game.assetManager.cornerBorder2Texture, i * 30, j * 30, 60, 60);
							game.batcher.setColor(Color.WHITE);
							game.batcher.draw(game.assetManager.cornerShadow2Texture, i * 30, j * 30, 60, 60);
							game.batcher.draw(game.assetManager.boardLineCornerTexture, i * 30 + 60, j * 30 + 60, -60, -60);
							draw = true;
							// draw corners: true false + false false
						} else if (bottomLeft == true && bottomRight == false && topLeft == false && topRight == false) {
							game.batcher.setColor(bgColor);
							game.batcher.draw(game.assetManager.cornerColor2Texture, i * 30, j * 30, 60, 60);
							
							// Windows whose single filled cell is in the lower row also get
							// cornerBorder1Texture in bgColor and a white cornerShadow1Texture,
							// mirrored like the fill. The upper-row cases below draw only the fill
							// and the line corner.
							game.batcher.setColor(bgColor);
							game.batcher.draw(game.assetManager.cornerBorder1Texture, i * 30, j * 30, 60, 60);
							game.batcher.setColor(Color.WHITE);
							game.batcher.draw(game.assetManager.cornerShadow1Texture, i * 30, j * 30, 60, 60);
							game.batcher.draw(game.assetManager.boardLineCornerTexture, i * 30, j * 30, 60, 60);
							draw = true;
							// draw corners: false true + false false
						} else if (bottomLeft == false && bottomRight == true && topLeft == false && topRight == false) {
							game.batcher.setColor(bgColor);
							game.batcher.draw(game.assetManager.cornerColor2Texture, i * 30 + 60, j * 30, -60, 60);
							
							game.batcher.setColor(bgColor);
							game.batcher.draw(game.assetManager.cornerBorder1Texture, i * 30 + 60, j * 30, -60, 60);
							game.batcher.setColor(Color.WHITE);
							game.batcher.draw(game.assetManager.cornerShadow1Texture, i * 30 + 60, j * 30, -60, 60);
							game.batcher.draw(game.assetManager.boardLineCornerTexture, i * 30 + 60, j * 30, -60, 60);
							draw = true;
							// draw corners: false false + true false
						} else if (bottomLeft == false && bottomRight == false && topLeft == true && topRight == false) {
							game.batcher.setColor(bgColor);
							game.batcher.draw(game.assetManager.cornerColor2Texture, i * 30, j * 30 + 60, 60, -60);
							game.batcher.setColor(Color.WHITE);
							game.batcher.draw(game.assetManager.boardLineCornerTexture, i * 30, j * 30 + 60, 60, -60);
							draw = true;
							// draw corners: false false + false true
						} else if (bottomLeft == false && bottomRight == false && topLeft == false && topRight == true) {
							game.batcher.setColor(bgColor);
							game.batcher.draw(game.assetManager.cornerColor2Texture, i * 30 + 60, j * 30 + 60, -60, -60);
							game.batcher.setColor(Color.WHITE);
							game.batcher.draw(game.assetManager.boardLineCornerTexture, i * 30 + 60, j * 30 + 60, -60, -60);
							draw = true;
						}

						// These claims stay in place through both line passes, so no straight line
						// is drawn over cells that hold a corner.
						if (draw == true) {
							usedTexturesMatrix[bottomLeftX][bottomLeftY] = true;
							usedTexturesMatrix[bottomRightX][bottomRightY] = true;
							usedTexturesMatrix[topLeftX][topLeftY] = true;
							usedTexturesMatrix[topRightX][topRightY] = true;
						}
					}
				}
			}
		}

		// DRAW VERTICAL LINES
		for (int i = 0; i < boardMatrix.length; i++) {
			// Scans horizontal neighbours (i,j) and (i+1,j); where exactly one is inside, a 60 by
			// 30 boardVerticalLineTexture spans both cells. No colour is set, so it uses whatever
			// colour the previous draw left, which is white after any border corner.
			for (int j = 0; j < boardMatrix[i].length; j++) {
				// Stops one column short so that i+1 stays in range.
				if (i < boardMatrix.length - 1) {
					// variables set as in (i,j) order
					int leftX = i;
					int leftY = j;

					int rightX = i + 1;
					int rightY = j;

					if (!usedTexturesMatrix[leftX][leftY] && !usedTexturesMatrix[rightX][rightY]) {
						boolean left = false, right = false;

						// get board data:
						if (boardMatrix[leftX][leftY] == filledMatrixValue) {
							left = true;
						} else {
							left = false;
						}

						if (boardMatrix[rightX][rightY] == filledMatrixValue) {
							right = true;
						} else {
							right = false;
						}

						boolean draw = false;

						// draw line: false true or true false
						if (left == false && right == true || left == true && right == false) {
							draw = true;

							game.batcher.draw(game.assetManager.boardVerticalLineTexture, i * 30, j * 30, 60, 30);
						}

						// Claiming both cells stops the next pair, (i+1,j) and (i+2,j), from
						// drawing over the same cell. It also keeps the horizontal pass off these
						// cells.
						if (draw == true) {
							usedTexturesMatrix[leftX][leftY] = true;
							usedTexturesMatrix[rightX][rightY] = true;
						}
					}
				}
			}
		}

		// DRAW HORIZONTAL LINES
		for (int i = 0; i < boardMatrix.length; i++) {
			// Scans vertical neighbours, (i,j) below and (i,j+1) above; an edge exists where
			// exactly one is inside, and it is drawn as a 30 by 60 sprite covering both cells.
			for (int j = 0; j < boardMatrix[i].length; j++) {
				if (j < boardMatrix[i].length - 1) {
					// variables set as in (i,j) order
					int topX = i;
					int topY = j + 1;

					int bottomX = i;
					int bottomY = j;

					if (!usedTexturesMatrix[topX][topY] && !usedTexturesMatrix[bottomX][bottomY]) {
						boolean top = false, bottom = false;

						// get board data:
						if (boardMatrix[topX][topY] == filledMatrixValue) {
							top = true;
						} else {
							top = false;
						}

						if (boardMatrix[bottomX][bottomY] == filledMatrixValue) {
							bottom = true;
						} else {
							bottom = false;
						}

						boolean draw = false;

						// draw line: false true or true false
						if (top == false && bottom == true || top == true && bottom == false) {
							draw = true;

							// Filled below and empty above is the board's top edge, which gets a
							// white shadow under a bgColor border. The bottom edge, filled above,
							// gets bottomBorderTexture instead. Both finish with the white line on
							// top.
							if(bottom==true && top == false){
								game.batcher.setColor(Color.WHITE);
								game.batcher.draw(game.assetManager.lineShadowTexture, i*30, j*30, 30, 60);
								game.batcher.setColor(bgColor);
								game.batcher.draw(game.assetManager.lineBorderTexture, i*30, j*30, 30, 60);
							}else if(bottom == false && top == true){
								// top
								game.batcher.setColor(bgColor);
								game.batcher.draw(game.assetManager.bottomBorderTexture, i*30, j*30, 30, 60);
							}
							
							game.batcher.setColor(Color.WHITE);
							game.batcher.draw(game.assetManager.boardHorizontalLineTexture, i * 30, j * 30, 30, 60);
						}

						if (draw == true) {
							usedTexturesMatrix[topX][topY] = true;
							usedTexturesMatrix[bottomX][bottomY] = true;
						}
					}
				}
			}
		}

		// Ends the batch before the framebuffer so queued sprites are flushed into fbo rather than
		// onto the screen.
		game.batcher.end();
		fbo.end();

		// Restores the screen projection captured in the constructor, so later screen drawing with
		// the shared batcher is not mapped to the 1024-pixel buffer.
		game.batcher.getProjectionMatrix().setToOrtho2D(0, 0, screenWidth, screenHeight);
		fbo.getColorBufferTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Framebuffer texture rows start at the bottom, so the region starts at y = pixmapHeight
		// with a negative height to show it upright. It covers only the lower-left pixmap area,
		// which fits the 1024-pixel buffer while the matrix has at most 34 cells per side, meaning
		// a bounding width or height up to 16 units.
		pixmapTextureRegion = new TextureRegion(fbo.getColorBufferTexture(), 0, pixmapHeight, pixmapWidth,
				-pixmapHeight);
	}

	/**
	 * Builds a transparent overlay in upperFbo holding only the features where an empty cell lies
	 * directly below a filled one: four corner shapes and the horizontal edges along the board's
	 * lower side. It samples the polygon exactly as generateTexture does, so for the same polygon
	 * both regions have the same size and grid.
	 */
	public void generateUpperTexture(Polygon polygon, Color bgColor) {
		int filledMatrixValue = 1;
		int pixmapWidth = ((int) (polygon.getBoundingRectangle().width * 2 + 2)) * SQUARE_PIXEL_SIZE;
		int pixmapHeight = ((int) (polygon.getBoundingRectangle().height * 2 + 2)) * SQUARE_PIXEL_SIZE;

		boardMatrix = new int[pixmapWidth / SQUARE_PIXEL_SIZE][pixmapHeight / SQUARE_PIXEL_SIZE];
		usedTexturesMatrix = new boolean[pixmapWidth / SQUARE_PIXEL_SIZE][pixmapHeight / SQUARE_PIXEL_SIZE];

		// sample the polygon at the center of each half-unit cell
		float x = -0.25f, y = -0.25f;
		for (int i = 0; i < boardMatrix.length; i++) {
			for (int j = 0; j < boardMatrix[i].length; j++) {
				boolean contains = polygon.contains(x, y);
				if (contains == true) {
					boardMatrix[i][j] = filledMatrixValue;
				} else {
					// not inside the polygon
					boardMatrix[i][j] = 0;
				}
				y += 0.5f;
			}
			y = -0.25f;
			x += 0.5f;
		}

		// DRAW TEXTURE
		upperFbo.begin();
		// Clears to fully transparent, so only the drawn edge sprites are visible and nothing from
		// an earlier call remains.
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		game.batcher.getProjectionMatrix().setToOrtho2D(0, 0, upperFbo.getWidth(), upperFbo.getHeight());
		game.batcher.begin();

		game.batcher.setColor(Color.WHITE);

		// reset used texture matrix
		for (int i = 0; i < usedTexturesMatrix.length; i++) {
			for (int j = 0; j < usedTexturesMatrix[i].length; j++) {
				usedTexturesMatrix[i][j] = false;
			}
		}
		
		
		// DRAW CORNERS
		for (int i = 0; i < boardMatrix.length; i++) {
			// Same window scan as generateTexture, but only the four one-or-three-filled cases
			// with an empty cell under a filled one draw. The bgColor fill is mirrored as before,
			// while each case has its own unmirrored lineUpperCorner texture at (30 * i, 30 * j).
			for (int j = 0; j < boardMatrix[i].length; j++) {
				if (i < boardMatrix.length - 1 && j < boardMatrix[i].length - 1) {
					// variables set as in (i,j) order
					int bottomLeftX = i;
					int bottomLeftY = j;

					int bottomRightX = i + 1;
					int bottomRightY = j;

					int topLeftX = i;
					int topLeftY = j + 1;

					int topRightX = i + 1;
					int topRightY = j + 1;

					if (!usedTexturesMatrix[bottomLeftX][bottomLeftY] && !usedTexturesMatrix[bottomRightX][bottomRightY]
							&& !usedTexturesMatrix[topLeftX][topLeftY] && !usedTexturesMatrix[topRightX][topRightY]) {
						boolean bottomLeft = false, bottomRight = false, topLeft = false, topRight = false;

						// get board data:
						if (boardMatrix[bottomLeftX][bottomLeftY] == filledMatrixValue) {
							bottomLeft = true;
						} else {
							bottomLeft = false;
						}

						if (boardMatrix[bottomRightX][bottomRightY] == filledMatrixValue) {
							bottomRight = true;
						} else {
							bottomRight = false;
						}

						if (boardMatrix[topLeftX][topLeftY] == filledMatrixValue) {
							topLeft = true;
						} else {
							topLeft = false;
						}

						if (boardMatrix[topRightX][topRightY] == filledMatrixValue) {
							topRight = true;
						} else {
							topRight = false;
						}

						boolean draw = false;

						if(bottomLeft == false && bottomRight == true && topLeft == true && topRight == true) {
						//draw corners: false true + true true
							game.batcher.setColor(bgColor);
							game.batcher.draw(game.assetManager.cornerColor1Texture, i * 30, j * 30, 60, 60);
							game.batcher.setColor(Color.WHITE);
							game.batcher.draw(game.assetManager.lineUpperCorner1Texture, i * 30, j * 30, 60, 60);
							draw = true;
						}else if(bottomLeft == true && bottomRight == false && topLeft == true && topRight == true) {
						//draw corners: true false + true true
							game.batcher.setColor(bgColor);
							game.batcher.draw(game.assetManager.cornerColor1Texture, i * 30 + 60, j * 30, -60, 60);
							game.batcher.setColor(Color.WHITE);
							game.batcher.draw(game.assetManager.lineUpperCorner2Texture, i * 30, j * 30, 60, 60);
							draw = true;
						}else if(bottomLeft == false && bottomRight == false && topLeft == true && topRight == false) {
						//draw corners: false false + true false
							game.batcher.setColor(bgColor);
							game.batcher.draw(game.assetManager.cornerColor2Texture, i * 30, j * 30 + 60, 60, -60);
							game.batcher.setColor(Color.WHITE);
							game.batcher.draw(game.assetManager.lineUpperCorner3Texture, i * 30, j * 30, 60, 60);
							draw = true;
						}else if(bottomLeft == false && bottomRight == false && topLeft == false && topRight == true) {
						//draw corners: false false + false true
							game.batcher.setColor(bgColor);
							game.batcher.draw(game.assetManager.cornerColor2Texture, i * 30 + 60, j * 30 + 60, -60, -60);
							game.batcher.setColor(Color.WHITE);
							game.batcher.draw(game.assetManager.lineUpperCorner4Texture, i * 30, j * 30, 60, 60);
							draw = true;
						}
						
						// These claims keep the horizontal pass below from drawing over the corner
						// cells.
						if (draw == true) {
							usedTexturesMatrix[bottomLeftX][bottomLeftY] = true;
							usedTexturesMatrix[bottomRightX][bottomRightY] = true;
							usedTexturesMatrix[topLeftX][topLeftY] = true;
							usedTexturesMatrix[topRightX][topRightY] = true;
						}
					}
				}
			}
		}
		
		// DRAW HORIZONTAL LINES
		for (int i = 0; i < boardMatrix.length; i++) {
			// Only the lower edge, filled above and empty below, draws here; every other pair
			// draws nothing and stays unclaimed.
			for (int j = 0; j < boardMatrix[i].length; j++) {
				if (j < boardMatrix[i].length - 1) {
					// variables set as in (i,j) order
					int topX = i;
					int topY = j + 1;

					int bottomX = i;
					int bottomY = j;

					if (!usedTexturesMatrix[topX][topY] && !usedTexturesMatrix[bottomX][bottomY]) {
						boolean top = false, bottom = false;

						// get board data:
						if (boardMatrix[topX][topY] == filledMatrixValue) {
							top = true;
						} else {
							top = false;
						}

						if (boardMatrix[bottomX][bottomY] == filledMatrixValue) {
							bottom = true;
						} else {
							bottom = false;
						}

						boolean draw = false;

						if(bottom==false && top == true){
							draw = true;
							// top
							game.batcher.setColor(bgColor);
							game.batcher.draw(game.assetManager.bottomBorderTexture, i*30, j*30, 30, 60);
							game.batcher.setColor(Color.WHITE);
							game.batcher.draw(game.assetManager.boardHorizontalLineTexture, i * 30, j * 30, 30, 60);
						}
						
						if (draw == true) {
							usedTexturesMatrix[topX][topY] = true;
							usedTexturesMatrix[bottomX][bottomY] = true;
						}
					}
				}
			}
		}

		game.batcher.end();
		upperFbo.end();

		game.batcher.getProjectionMatrix().setToOrtho2D(0, 0, screenWidth, screenHeight);
		// Flipped the same way as pixmapTextureRegion and covering the same pixmap area.
		upperPixmapTextureRegion = new TextureRegion(upperFbo.getColorBufferTexture(), 0, pixmapHeight, pixmapWidth,
				-pixmapHeight);
	}

	/**
	 * Frees both framebuffers and their colour textures; both texture regions point at those
	 * textures and must not be drawn afterwards.
	 */
	public void dispose(){
		if(fbo!=null)
			fbo.dispose();
		if(upperFbo!=null)
			upperFbo.dispose();
	}

}
