/*
 * Builds and manages one movable puzzle piece made of 60-pixel square blocks, drawn in stacked
 * layers of base, top face, shadow and shine. The constructor scales the level piece's unit
 * vertices, precomputes the outline at 0, 90, 180 and 270 degrees and cuts each outline into block
 * sprites, so turning a piece switches between prebuilt sprite sets instead of cutting again. The
 * field rotation picks the active set; setPosition moves that set and then recomputes which blocks
 * sit over the board polygon and where the snapped board shadow goes. movePiece clamps moves to
 * the play area, the rotate calls plus update turn the piece about its center, and putPieceOnBoard
 * snaps the piece to the shadow.
 */
package com.symenia.games.block.puzzle.brain.go;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Each instance owns all sprites of one piece; rotation must stay one of 0, 90, 180 or 270, since
 * several switches below skip any other value while the outline lookups fall back to the unrotated
 * set.
 */
public class PieceGO {

	/**
	 * ROTATE_TIME is the turn length in the units of update's delta; at zero the first update
	 * after a rotate call finishes the turn. The y lifts stack the layers: the 70-pixel base
	 * starts at the block y, the 60-pixel top face and shine at +10 and the 78-pixel shadow at -8,
	 * so all of them end flush 70 pixels above the block y.
	 */
	private static final float ROTATE_TIME = 0, SHADOW_OFFSET_Y = -8, TOP_OFFSET_Y = 10, SHINE_OFFSET_Y = 10;
	
	/**
	 * Turn state read by update: the two rotate states animate, STATE_FINISHED_ROTATING is set
	 * once the turn has been applied, and nothing in this class sets STATUS_IDLE again after the
	 * constructor.
	 */
	public static enum PieceStatusEnum
	{
		STATUS_IDLE, STATUS_ROTATE_CLOCKWISE, STATUS_ROTATE_COUNTERCLOCKWISE, STATE_FINISHED_ROTATING,
	}
	
	/**
	 * Move limits used by movePiece; the top limit comes from the constructor as TOP_BOUND.
	 */
	private static final float LEFT_BOUND = 0, RIGHT_BOUND = 720, BOTTOM_BOUND = 140;
	/**
	 * PIECE_WIDTH is the pixel size of one grid cell; the base and shadow regions are taller than
	 * a cell and reach below the raised top face.
	 */
	private static final float PIECE_WIDTH = 60, PIECE_BASE_HEIGHT = 70, PIECE_SHADOW_HEIGHT = 78;
	/**
	 * Hint sprites get the same 10-pixel lift as the top face.
	 */
	private static final float HINT_OFFSET_Y = 10;
	
	/**
	 * One cell of the piece in a single layer: innerPos is the cell's lower-left corner relative
	 * to the piece position, and blockOverlapsBoard is only ever written for top-face blocks, by
	 * calculateBoardOverlap.
	 */
	class PolygonBlockGO
	{
		public Vector2 innerPos;
		public boolean blockOverlapsBoard;
		public PolygonSprite sprite;
	}
	
	/**
	 * Current piece position, equal to the active outline's position after each setPosition.
	 */
	public Vector2 pos = new Vector2();
	/**
	 * Time into the current turn, summed from update's delta, reset by the rotate calls and capped
	 * at ROTATE_TIME.
	 */
	float rotateTime;
	/**
	 * Both in degrees, one of 0, 90, 180, 270; targetRotation becomes rotation when a turn ends.
	 */
	int rotation, targetRotation;
	/**
	 * Highest allowed top edge of the outline in movePiece, set once by the constructor.
	 */
	float TOP_BOUND;
	
	public Vector2 hintPiecePos;
	/**
	 * boardShadowOffset moves a top sprite onto its board cell corner; blockCenter is scratch
	 * space reused by calculateBoardOverlap.
	 */
	Vector2 boardShadowOffset, blockCenter;
	/**
	 * Board outline, kept by reference; every setPosition tests block centers against it, so it
	 * must be non-null.
	 */
	Polygon boardPolygon;
	
	/**
	 * pieceOnBoard is set by putPieceOnBoard and cleared by touch; while it is set,
	 * drawBoardShadow draws nothing.
	 */
	public boolean isHint, pieceOnBoard; 

	
	/**
	 * Piece center saved just before a turn switches sprite sets, so updatePosByCenter can keep
	 * the center in place.
	 */
	Vector2 centerDest;
	
	/**
	 * Board shadow tints: the level piece's top color for blocks over the board, its bottom color
	 * for blocks off it.
	 */
	Color shadowOnBoardColor, shadowOffBoardColor;
	
	/**
	 * One cell diagonal, 60 times the square root of two, about 84.85 pixels.
	 */
	float minDst;
	/**
	 * True when at least one block center lay inside the board at the last setPosition.
	 */
	boolean pieceOverlapsBoard;
	
	/**
	 * Per-layer cell lists for the unrotated shape; within one rotation the four lists are filled
	 * together, so index i names the same cell in each.
	 */
	Array<PolygonBlockGO> basePolySprites, topPolygonSprites, shadowPolygonSprites, shinePolygonSprites;
	/**
	 * The same layer lists for the shapes turned 90, 180 and 270 degrees counterclockwise.
	 */
	Array<PolygonBlockGO> basePolySprites90, topPolygonSprites90, shadowPolygonSprites90, shinePolygonSprites90;
	Array<PolygonBlockGO> basePolySprites180, topPolygonSprites180, shadowPolygonSprites180, shinePolygonSprites180;
	Array<PolygonBlockGO> basePolySprites270, topPolygonSprites270, shadowPolygonSprites270, shinePolygonSprites270;
	/**
	 * One board-shadow sprite per unrotated block, placed by calculateShadowOffset from the top
	 * block at the same index of the active set.
	 */
	public Array<PolygonSprite> shadowPolygons;
	/**
	 * Hint cells, built only from the unrotated shape.
	 */
	public Array<PolygonBlockGO> hintPolygonSprites;
	/**
	 * Each region is the cell-wide top-left part of its texture, shared by every block sprite that
	 * uses it.
	 */
	TextureRegion baseRegion, shadowRegion, topRegion, shineRegion, hintRegion, boardShadowRegion;
	
	/**
	 * Piece outline per rotation; the turned ones are shifted so their smallest x and y are zero,
	 * and every origin is at its bounding-box center.
	 */
	public Polygon polygon, polygon90, polygon180, polygon270;
	
	/**
	 * Rotation the level piece started with.
	 */
	public int initialRotation;
	
	public PieceStatusEnum status;
	
	/**
	 * Needs a level piece whose vertices are in cell units; they are scaled to pixels in place, so
	 * the level piece's vectors hold pixel values afterwards. The board polygon and textures are
	 * kept by reference. Order matters: the turned outlines come from the unrotated polygon, which
	 * is reset to 0 degrees before any blocks are cut, because generateBlocks reads its
	 * transformed bounding box.
	 */
	public PieceGO(LevelPieceGO levelPiece,
			Texture baseTexture, Texture shadowTexture, Texture topTexture, Texture shineTexture, Texture boardShadowTexture, Texture hintTexture,
			Polygon boardArea, float topBound) {
		
		TOP_BOUND = topBound;
		
		// A fresh vector, so the hint position does not share the level piece's vector.
		hintPiecePos = new Vector2(levelPiece.getPiecePos().x, levelPiece.getPiecePos().y);
		
		boardShadowOffset = new Vector2();
		blockCenter = new Vector2();
		boardPolygon = boardArea;
		pieceOnBoard = false;
		
		centerDest = new Vector2();
		
		// Copied so tinting shadows never changes the level piece's Color objects.
		shadowOnBoardColor = new Color(levelPiece.getTopColor());
		shadowOffBoardColor = new Color(levelPiece.getBottomColor());
		
		minDst = (float) Math.sqrt(PIECE_WIDTH * PIECE_WIDTH * 2);
		pieceOverlapsBoard = false;
		
		basePolySprites = new Array<PieceGO.PolygonBlockGO>();
		topPolygonSprites = new Array<PieceGO.PolygonBlockGO>();
		shadowPolygonSprites = new Array<PieceGO.PolygonBlockGO>();
		shinePolygonSprites = new Array<PieceGO.PolygonBlockGO>();
		
		basePolySprites90 = new Array<PieceGO.PolygonBlockGO>();
		topPolygonSprites90 = new Array<PieceGO.PolygonBlockGO>();
		shadowPolygonSprites90 = new Array<PieceGO.PolygonBlockGO>();
		shinePolygonSprites90 = new Array<PieceGO.PolygonBlockGO>();
		
		basePolySprites180 = new Array<PieceGO.PolygonBlockGO>();
		topPolygonSprites180 = new Array<PieceGO.PolygonBlockGO>();
		shadowPolygonSprites180 = new Array<PieceGO.PolygonBlockGO>();
		shinePolygonSprites180 = new Array<PieceGO.PolygonBlockGO>();
		
		basePolySprites270 = new Array<PieceGO.PolygonBlockGO>();
		topPolygonSprites270 = new Array<PieceGO.PolygonBlockGO>();
		shadowPolygonSprites270 = new Array<PieceGO.PolygonBlockGO>();
		shinePolygonSprites270 = new Array<PieceGO.PolygonBlockGO>();
		
		shadowPolygons = new Array<PolygonSprite>();
		
		hintPolygonSprites = new Array<PieceGO.PolygonBlockGO>();
		
		baseRegion = new TextureRegion(baseTexture, (int) PIECE_WIDTH, (int) PIECE_BASE_HEIGHT);
		shadowRegion = new TextureRegion(shadowTexture, (int) PIECE_WIDTH, (int) PIECE_SHADOW_HEIGHT);
		topRegion = new TextureRegion(topTexture, (int) PIECE_WIDTH, (int) PIECE_WIDTH);
		shineRegion = new TextureRegion(shineTexture, (int) PIECE_WIDTH, (int) PIECE_WIDTH);
		hintRegion = new TextureRegion(hintTexture, (int) PIECE_WIDTH, (int) PIECE_WIDTH);
		
		boardShadowRegion = new TextureRegion(boardShadowTexture, (int) PIECE_WIDTH, (int) PIECE_WIDTH);
		
		// Calculate bigger vertices
		
		for(int i = 0; i < levelPiece.getVertices().size; ++i)
		{
			// Scales each vertex by 60 in place, e.g. a unit corner (2, 1) becomes (120, 60).
			levelPiece.getVertices().get(i).set(PIECE_WIDTH * levelPiece.getVertices().get(i).x, levelPiece.getVertices().get(i).y * PIECE_WIDTH);
		}
		
		// Flattens the points into the x, y, x, y array Polygon expects.
		float[] vertices = new float[levelPiece.getVertices().size * 2];
		
		for(int i = 0; i < levelPiece.getVertices().size; ++i)
		{
			vertices[i * 2] = levelPiece.getVertices().get(i).x;
			vertices[i * 2 + 1] = levelPiece.getVertices().get(i).y;
		}
		

		
		// Create polygons
		
		polygon = new Polygon(vertices);
		// Origin at half the bounding box, which is the middle only when the smallest vertex
		// coordinates are zero, because the origin is in local coordinates.
		polygon.setOrigin(polygon.getBoundingRectangle().getWidth() * 0.5f, polygon.getBoundingRectangle().getHeight() * 0.5f);
		// Example: a 2 by 1 piece (0,0)-(120,60) with origin (60,30) turned 90 degrees gives
		// corners (90,-30), (90,90), (30,90), (30,-30).
		polygon.setRotation(90);
		float[] newVertices = polygon.getTransformedVertices();
		
		float[] fixedVertices = new float[newVertices.length];
		
		for(int i = 0; i < newVertices.length; ++i)
		{
			// Rounds away the small sine and cosine errors so the turned outline lands on whole
			// pixels before cell centers are tested against it.
			fixedVertices[i] = MathUtils.round(newVertices[i]); 
		}
		
		// Set the vertices to origin
		
		setVerticesToOrigin(fixedVertices);
		
		// After shifting, the example becomes (60,0), (60,120), (0,120), (0,0): a 60 by 120
		// outline with origin (30,60).
		polygon90 = new Polygon(fixedVertices);
		polygon90.setOrigin(polygon90.getBoundingRectangle().getWidth() * 0.5f, polygon90.getBoundingRectangle().getHeight() * 0.5f);
		
		// Polygon rotation is absolute, so each setRotation turns the original vertices again
		// rather than adding to the last turn.
		polygon.setRotation(180);
		newVertices = polygon.getTransformedVertices();

		fixedVertices = new float[newVertices.length];
		
		for(int i = 0; i < newVertices.length; ++i)
		{
			fixedVertices[i] = MathUtils.round(newVertices[i]); 
		}
		
		// Set the vertices to origin
		
		setVerticesToOrigin(fixedVertices);
		
		polygon180 = new Polygon(fixedVertices);
		polygon180.setOrigin(polygon180.getBoundingRectangle().getWidth() * 0.5f, polygon180.getBoundingRectangle().getHeight() * 0.5f);
		
		polygon.setRotation(270);
		newVertices = polygon.getTransformedVertices();

		fixedVertices = new float[newVertices.length];
		
		for(int i = 0; i < newVertices.length; ++i)
		{
			fixedVertices[i] = MathUtils.round(newVertices[i]); 
		}
		
		// Set the vertices to origin
		
		setVerticesToOrigin(fixedVertices);

		polygon270 = new Polygon(fixedVertices);
		polygon270.setOrigin(polygon270.getBoundingRectangle().getWidth() * 0.5f, polygon270.getBoundingRectangle().getHeight() * 0.5f);

		// Back to 0 degrees so the unrotated polygon's transformed vertices and bounding box match
		// its raw vertices when generateBlocks and setPosition use it.
		polygon.setRotation(0);
		
		// Generate sprites
		
		generateBlocks(polygon, 0, levelPiece.getTopColor(), levelPiece.getBottomColor());
		
		// Each call fills only the lists for its own angle.
		generateBlocks(polygon90, 90, levelPiece.getTopColor(), levelPiece.getBottomColor());
		generateBlocks(polygon180, 180, levelPiece.getTopColor(), levelPiece.getBottomColor());
		generateBlocks(polygon270, 270, levelPiece.getTopColor(), levelPiece.getBottomColor());
		
		// Generate shadow polygons
		
		short[] triangleIndices;
		
		// Two triangles covering the four corners of a quad, as PolygonRegion needs.
		triangleIndices = new short[] { 0, 1, 2, 2, 3, 0 };
		
		// One cell-sized square in local coordinates.
		float[] polyVertices = new float[] {0, 0, PIECE_WIDTH, 0, PIECE_WIDTH, PIECE_WIDTH, 0, PIECE_WIDTH};

		// One board-shadow sprite per unrotated block, each mapped to the whole board shadow
		// texture; they stay at the sprite default position until calculateShadowOffset first
		// places them.
		for(int i = 0; i < basePolySprites.size; ++i)
		{
			// Generate sprites
			
			PolygonRegion shadowPolyReg = new PolygonRegion(new TextureRegion(boardShadowTexture), polyVertices, triangleIndices);
			PolygonSprite shadowSprite = new PolygonSprite(shadowPolyReg);
			shadowPolygons.add(shadowSprite);

		}
		
		// Set default position and rotation

		setPosition(MathUtils.random(0, 500), MathUtils.random(0, 500));
		// setPosition above ran while rotation was still 0 by default, so only the unrotated set
		// and the hints were placed; setRotation only stores the value and moves no sprite.
		setRotation((int) levelPiece.getRotation());

		initialRotation = (int) levelPiece.getRotation();
		
		status = PieceStatusEnum.STATUS_IDLE;
	}
	
	/**
	 * Cuts an outline into 60-pixel cells: it steps over the bounding box column by column, keeps
	 * a cell when the outline contains its center, and builds one sprite per layer for it.
	 * Example: the 60 by 120 outline scans 1 column and 2 rows, centers (30,30) and (30,90),
	 * giving cells at inner positions (0,0) and (0,60).
	 */
	private void generateBlocks (Polygon poly, int rotation, Color topColor, Color bottomColor)
	{
		short[] triangleIndices;
		
		triangleIndices = new short[] { 0, 1, 2, 2, 3, 0 };
		
		// Cell counts truncate, so an outline size that is not a multiple of 60 drops the partial
		// column or row.
		int width = (int) (poly.getBoundingRectangle().width / PIECE_WIDTH);
		int height = (int) (poly.getBoundingRectangle().height / PIECE_WIDTH);
		
		// Smallest local x and y, the lower-left corner the scan starts from.
		float originX = Float.MAX_VALUE, originY = Float.MAX_VALUE;
		
		for(int i = 0; i < poly.getVertices().length; i += 2)
		{
			if(originX > poly.getVertices()[i])
			{
				originX = poly.getVertices()[i];
			}
		}
		
		for(int i = 1; i < poly.getVertices().length; i += 2)
		{
			if(originY > poly.getVertices()[i])
			{
				originY = poly.getVertices()[i];
			}
		}
		
		// Outline center in the same local coordinates as the vertices.
		Vector2 origin = new Vector2(poly.getBoundingRectangle().width * 0.5f + originX, poly.getBoundingRectangle().height * 0.5f + originY);
		
		float posX = originX + PIECE_WIDTH * 0.5f, posY = originY + PIECE_WIDTH * 0.5f;

		for(int i = 0; i < width; ++i)
		{
			for(int j = 0; j < height; ++j)
			{
				
				// Testing the cell center lets shapes such as an L skip the empty corners of their
				// bounding box.
				if(poly.contains(posX, posY))
				{
					// Create vertices
				
					float[] polyVertices = new float[] {0, 0, PIECE_WIDTH, 0, PIECE_WIDTH, PIECE_WIDTH, 0, PIECE_WIDTH};
					
					float[] basePolyVertices = new float[] {0, 0, PIECE_WIDTH, 0, PIECE_WIDTH, PIECE_BASE_HEIGHT, 0, PIECE_BASE_HEIGHT};
					float[] shadowPolyVertices = new float[] {0, 0, PIECE_WIDTH, 0, PIECE_WIDTH, PIECE_SHADOW_HEIGHT, 0, PIECE_SHADOW_HEIGHT};

					// Generate sprites
					
					PolygonRegion basePolyReg = new PolygonRegion(baseRegion, basePolyVertices, triangleIndices);
					PolygonRegion shadowPolyReg = new PolygonRegion(shadowRegion, shadowPolyVertices, triangleIndices);
					PolygonRegion topPolyReg = new PolygonRegion(topRegion, polyVertices, triangleIndices);
					PolygonRegion shinePolyReg = new PolygonRegion(shineRegion, polyVertices, triangleIndices);
					PolygonRegion hintPolyReg = new PolygonRegion(hintRegion, polyVertices, triangleIndices);
					
					float innerPosX = (posX - PIECE_WIDTH * 0.5f), innerPosY = (posY - PIECE_WIDTH * 0.5f);
					
					PolygonSprite basePolySprite = new PolygonSprite(basePolyReg);
					basePolySprite.setColor(bottomColor);
					// Origin measured from the sprite's own corner, so rotating every sprite by
					// one angle pivots the whole piece on its center, not on each cell.
					basePolySprite.setOrigin(origin.x - innerPosX, origin.y - innerPosY);
					PolygonBlockGO baseBlock = new PieceGO.PolygonBlockGO();
					baseBlock.innerPos = new Vector2(innerPosX, innerPosY);
					baseBlock.sprite = basePolySprite;
					
					PolygonSprite shadowPolySprite = new PolygonSprite(shadowPolyReg);
					shadowPolySprite.setOrigin(origin.x - innerPosX, origin.y - innerPosY);
					PolygonBlockGO shadowBlock = new PieceGO.PolygonBlockGO();
					shadowBlock.innerPos = new Vector2(innerPosX, innerPosY);
					shadowBlock.sprite = shadowPolySprite;
					
					PolygonSprite topPolySprite = new PolygonSprite(topPolyReg);
					topPolySprite.setColor(topColor);
					topPolySprite.setOrigin(origin.x - innerPosX, origin.y - innerPosY);
					PolygonBlockGO topBlock = new PieceGO.PolygonBlockGO();
					topBlock.innerPos = new Vector2(innerPosX, innerPosY);
					topBlock.sprite = topPolySprite;
					
					PolygonSprite shinePolySprite = new PolygonSprite(shinePolyReg);
					shinePolySprite.setOrigin(origin.x - innerPosX, origin.y - innerPosY);
					PolygonBlockGO shineBlock = new PieceGO.PolygonBlockGO();
					shineBlock.innerPos = new Vector2(innerPosX, innerPosY);
					shineBlock.sprite = shinePolySprite;
					
					PolygonSprite hintPolySprite = new PolygonSprite(hintPolyReg);
					hintPolySprite.setOrigin(origin.x - innerPosX, origin.y - innerPosY);
					PolygonBlockGO hintBlock = new PieceGO.PolygonBlockGO();
					hintBlock.innerPos = new Vector2(innerPosX, innerPosY);
					hintBlock.sprite = hintPolySprite;
					
					// Only the 0-degree call stores hint cells; any angle outside the four stores
					// nothing.
					switch(rotation)
					{
						case 0:
							
							basePolySprites.add(baseBlock);
							shadowPolygonSprites.add(shadowBlock);
							topPolygonSprites.add(topBlock);
							shinePolygonSprites.add(shineBlock);
							
							hintPolygonSprites.add(hintBlock);
							
							break;
						case 90:

							basePolySprites90.add(baseBlock);
							shadowPolygonSprites90.add(shadowBlock);
							topPolygonSprites90.add(topBlock);
							shinePolygonSprites90.add(shineBlock);
							
							break;
						case 180:
							
							basePolySprites180.add(baseBlock);
							shadowPolygonSprites180.add(shadowBlock);
							topPolygonSprites180.add(topBlock);
							shinePolygonSprites180.add(shineBlock);
							
							break;
						case 270:
							
							basePolySprites270.add(baseBlock);
							shadowPolygonSprites270.add(shadowBlock);
							topPolygonSprites270.add(topBlock);
							shinePolygonSprites270.add(shineBlock);
							
							break;
					}
					
					
				}
				
				posY += PIECE_WIDTH;
			}
			
			posX += PIECE_WIDTH;
			// Back to the bottom row for the next column.
			posY = originY + PIECE_WIDTH * 0.5f;
		}
	}
	
	/**
	 * Only changes which sprite set is active; call setPosition afterwards or the new set draws
	 * where it was last placed.
	 */
	public void setRotation(int rotation)
	{
		this.rotation = rotation;
	}
	
	/**
	 * Spins the active outline and its base, top, shadow and shine sprites by an animation angle
	 * in degrees about the piece center, without changing which set is active; hint sprites and
	 * board shadows are not turned.
	 */
	public void setVisualRotation(float visualRotation)
	{
		
		switch(rotation)
		{
			case 0:
				
				polygon.setRotation(visualRotation);
				
				for(int i = 0; i < basePolySprites.size; ++i)
				{
					basePolySprites.get(i).sprite.setRotation(visualRotation);
				}
				
				for(int i = 0; i < topPolygonSprites.size; ++i)
				{
					topPolygonSprites.get(i).sprite.setRotation(visualRotation);
				}
				
				for(int i = 0; i < shadowPolygonSprites.size; ++i)
				{
					shadowPolygonSprites.get(i).sprite.setRotation(visualRotation);
				}
				
				for(int i = 0; i < shinePolygonSprites.size; ++i)
				{
					shinePolygonSprites.get(i).sprite.setRotation(visualRotation);
				}
				
				break;
			case 90:
				
				polygon90.setRotation(visualRotation);
				
				for(int i = 0; i < basePolySprites90.size; ++i)
				{
					basePolySprites90.get(i).sprite.setRotation(visualRotation);
				}
				
				for(int i = 0; i < topPolygonSprites90.size; ++i)
				{
					topPolygonSprites90.get(i).sprite.setRotation(visualRotation);
				}
				
				for(int i = 0; i < shadowPolygonSprites90.size; ++i)
				{
					shadowPolygonSprites90.get(i).sprite.setRotation(visualRotation);
				}
				
				for(int i = 0; i < shinePolygonSprites90.size; ++i)
				{
					shinePolygonSprites90.get(i).sprite.setRotation(visualRotation);
				}
				
				break;
			case 180:
				
				polygon180.setRotation(visualRotation);

				for(int i = 0; i < basePolySprites180.size; ++i)
				{
					basePolySprites180.get(i).sprite.setRotation(visualRotation);
				}
				
				for(int i = 0; i < topPolygonSprites180.size; ++i)
				{
					topPolygonSprites180.get(i).sprite.setRotation(visualRotation);
				}
				
				for(int i = 0; i < shadowPolygonSprites180.size; ++i)
				{
					shadowPolygonSprites180.get(i).sprite.setRotation(visualRotation);
				}
				
				for(int i = 0; i < shinePolygonSprites180.size; ++i)
				{
					shinePolygonSprites180.get(i).sprite.setRotation(visualRotation);
				}
				
				break;
			case 270:
				
				polygon270.setRotation(visualRotation);

				for(int i = 0; i < basePolySprites270.size; ++i)
				{
					basePolySprites270.get(i).sprite.setRotation(visualRotation);
				}
				
				for(int i = 0; i < topPolygonSprites270.size; ++i)
				{
					topPolygonSprites270.get(i).sprite.setRotation(visualRotation);
				}
				
				for(int i = 0; i < shadowPolygonSprites270.size; ++i)
				{
					shadowPolygonSprites270.get(i).sprite.setRotation(visualRotation);
				}
				
				for(int i = 0; i < shinePolygonSprites270.size; ++i)
				{
					shinePolygonSprites270.get(i).sprite.setRotation(visualRotation);
				}
				
				break;
		}
	}
	
	/**
	 * Stores the position, moves the active outline and each layer sprite of the active set to it
	 * plus the cell's inner offset and layer lift, then recomputes board overlap. Example: at
	 * (100, 200) a cell with inner (60, 0) gets base at (160, 200), top and shine at (160, 210)
	 * and shadow at (160, 192).
	 */
	public void setPosition(float x, float y)
	{
		pos.set(x, y);
		
		switch(rotation)
		{
			case 0:
				
				polygon.setPosition(x, y);
				
				for(int i = 0; i < basePolySprites.size; ++i)
				{
					basePolySprites.get(i).sprite.setPosition(x + basePolySprites.get(i).innerPos.x, basePolySprites.get(i).innerPos.y + y);
				}
				
				for(int i = 0; i < topPolygonSprites.size; ++i)
				{
					topPolygonSprites.get(i).sprite.setPosition(x + topPolygonSprites.get(i).innerPos.x, topPolygonSprites.get(i).innerPos.y + y + TOP_OFFSET_Y);
				}
				
				for(int i = 0; i < shadowPolygonSprites.size; ++i)
				{
					shadowPolygonSprites.get(i).sprite.setPosition(x + shadowPolygonSprites.get(i).innerPos.x, shadowPolygonSprites.get(i).innerPos.y + y + SHADOW_OFFSET_Y);
				}				
				
				for(int i = 0; i < shinePolygonSprites.size; ++i)
				{
					shinePolygonSprites.get(i).sprite.setPosition(x + shinePolygonSprites.get(i).innerPos.x, shinePolygonSprites.get(i).innerPos.y + y + SHINE_OFFSET_Y);
				}
				
				// Hint sprites are moved only here, in the 0-degree case.
				for(int i = 0; i < hintPolygonSprites.size; ++i)
				{
					hintPolygonSprites.get(i).sprite.setPosition(x + hintPolygonSprites.get(i).innerPos.x, hintPolygonSprites.get(i).innerPos.y + y + HINT_OFFSET_Y);
				}
				
				break;
			case 90:
				
				polygon90.setPosition(x, y);
				
				for(int i = 0; i < basePolySprites90.size; ++i)
				{
					basePolySprites90.get(i).sprite.setPosition(x + basePolySprites90.get(i).innerPos.x, basePolySprites90.get(i).innerPos.y + y);
				}
				
				for(int i = 0; i < topPolygonSprites90.size; ++i)
				{
					topPolygonSprites90.get(i).sprite.setPosition(x + topPolygonSprites90.get(i).innerPos.x, topPolygonSprites90.get(i).innerPos.y + y + TOP_OFFSET_Y);
				}
				
				for(int i = 0; i < shadowPolygonSprites90.size; ++i)
				{
					shadowPolygonSprites90.get(i).sprite.setPosition(x + shadowPolygonSprites90.get(i).innerPos.x, shadowPolygonSprites90.get(i).innerPos.y + y + SHADOW_OFFSET_Y);
				}				
				
				for(int i = 0; i < shinePolygonSprites90.size; ++i)
				{
					shinePolygonSprites90.get(i).sprite.setPosition(x + shinePolygonSprites90.get(i).innerPos.x, shinePolygonSprites90.get(i).innerPos.y + y + SHINE_OFFSET_Y);
				}
				
				break;
			case 180:

				polygon180.setPosition(x, y);
				
				for(int i = 0; i < basePolySprites180.size; ++i)
				{
					basePolySprites180.get(i).sprite.setPosition(x + basePolySprites180.get(i).innerPos.x, basePolySprites180.get(i).innerPos.y + y);
				}
				
				for(int i = 0; i < topPolygonSprites180.size; ++i)
				{
					topPolygonSprites180.get(i).sprite.setPosition(x + topPolygonSprites180.get(i).innerPos.x, topPolygonSprites180.get(i).innerPos.y + y + TOP_OFFSET_Y);
				}
				
				for(int i = 0; i < shadowPolygonSprites180.size; ++i)
				{
					shadowPolygonSprites180.get(i).sprite.setPosition(x + shadowPolygonSprites180.get(i).innerPos.x, shadowPolygonSprites180.get(i).innerPos.y + y + SHADOW_OFFSET_Y);
				}				
				
				for(int i = 0; i < shinePolygonSprites180.size; ++i)
				{
					shinePolygonSprites180.get(i).sprite.setPosition(x + shinePolygonSprites180.get(i).innerPos.x, shinePolygonSprites180.get(i).innerPos.y + y + SHINE_OFFSET_Y);
				}
				
				break;
			case 270:

				polygon270.setPosition(x, y);
				
				for(int i = 0; i < basePolySprites270.size; ++i)
				{
					basePolySprites270.get(i).sprite.setPosition(x + basePolySprites270.get(i).innerPos.x, basePolySprites270.get(i).innerPos.y + y);
				}
				
				for(int i = 0; i < topPolygonSprites270.size; ++i)
				{
					topPolygonSprites270.get(i).sprite.setPosition(x + topPolygonSprites270.get(i).innerPos.x, topPolygonSprites270.get(i).innerPos.y + y + TOP_OFFSET_Y);
				}
				
				for(int i = 0; i < shadowPolygonSprites270.size; ++i)
				{
					shadowPolygonSprites270.get(i).sprite.setPosition(x + shadowPolygonSprites270.get(i).innerPos.x, shadowPolygonSprites270.get(i).innerPos.y + y + SHADOW_OFFSET_Y);
				}				

				for(int i = 0; i < shinePolygonSprites270.size; ++i)
				{
					shinePolygonSprites270.get(i).sprite.setPosition(x + shinePolygonSprites270.get(i).innerPos.x, shinePolygonSprites270.get(i).innerPos.y + y + SHINE_OFFSET_Y);
				}
				
				break;
		}
		
		// Must run last, since it reads the top sprites' new bounding boxes.
		calculateBoardOverlap();
	}
	
	/**
	 * Moves the piece by a delta from the active outline's position, then clamps: up to half the
	 * outline width may pass either side edge, the bottom edge stays at or above 140 and the top
	 * edge at or below TOP_BOUND. For a 120-wide outline x ends in [-60, 660]. The top test runs
	 * last, so it wins when the outline is too tall for both.
	 */
	public void movePiece(float moveX, float moveY)
	{
		Polygon poly = null;
		
		switch(rotation)
		{
			case 0:
				poly = polygon;
				break;
			case 90:
				poly = polygon90;
				break;
			case 180:
				poly = polygon180;
				break;
			case 270:
				poly = polygon270;
				break;
			default:
				poly = polygon;
				break;
		}
		
		poly.setPosition(poly.getX() + moveX, poly.getY() + moveY);
		
		if(poly.getX() < LEFT_BOUND - poly.getBoundingRectangle().getWidth() * 0.5f)
		{
			poly.setPosition(LEFT_BOUND - poly.getBoundingRectangle().getWidth() * 0.5f, poly.getY());
		}
		
		// Rearranged, this keeps x at or below RIGHT_BOUND minus half the width.
		if(poly.getX() + poly.getBoundingRectangle().getWidth() > RIGHT_BOUND + poly.getBoundingRectangle().getWidth() * 0.5f)
		{
			poly.setPosition(RIGHT_BOUND - poly.getBoundingRectangle().getWidth() * 0.5f, poly.getY());
		}
		
		if(poly.getY() < BOTTOM_BOUND)
		{
			poly.setPosition(poly.getX(), BOTTOM_BOUND);
		}
		
		if(poly.getY() + poly.getBoundingRectangle().getHeight() > TOP_BOUND)
		{
			poly.setPosition(poly.getX(), TOP_BOUND - poly.getBoundingRectangle().getHeight());
		}
		
		// Applies the clamped position to every sprite and refreshes overlap.
		setPosition(poly.getX(), poly.getY());
	}
	
	/**
	 * Marks the piece as lifted, which lets drawBoardShadow show the shadow again.
	 */
	public void touch()
	{
		pieceOnBoard = false;
	}
	
	/**
	 * Moves the piece to the smallest x and smallest y among the board shadows, rounded to whole
	 * pixels; the two minima may come from different shadows. Shadows are only repositioned when a
	 * board cell was found under an overlapping block, so otherwise this reuses the last snapped
	 * positions.
	 */
	public void putPieceOnBoard()
	{
		float posX = Float.MAX_VALUE, posY = Float.MAX_VALUE;
		
		for(int i = 0; i < shadowPolygons.size; ++i)
		{
			if(posX > shadowPolygons.get(i).getX())
			{
				posX = shadowPolygons.get(i).getX();
			}
			
			if(posY > shadowPolygons.get(i).getY())
			{
				posY = shadowPolygons.get(i).getY();
			}
		}
		
		pieceOnBoard = true;
		
		posX = Math.round(posX);
		posY = Math.round(posY);
		
		setPosition(posX, posY);
	}
	
	/**
	 * True only when each top block of the active set had its center inside the board at the last
	 * setPosition; a piece with no blocks counts as inside.
	 */
	public boolean isInsideBoard()
	{
		Array<PieceGO.PolygonBlockGO> polys;
		
		boolean valid = true;
		
		switch(rotation)
		{
			case 0:
				polys = topPolygonSprites;
				break;
			case 90:
				polys = topPolygonSprites90;
				break;
			case 180:
				polys = topPolygonSprites180;
				break;
			case 270:
				polys = topPolygonSprites270;
				break;
			default:
				polys = topPolygonSprites;
				break;
		}
		
		for(int i = 0; i < polys.size; ++i)
		{
			if(!polys.get(i).blockOverlapsBoard)
			{
				valid = false;
			}
		}
		
		return valid;
	}
	
	/**
	 * Draws the active base sprites; each rotated set is indexed up to the unrotated block count,
	 * which matches as long as every turned outline yields the same number of cells.
	 */
	public void drawBase(PolygonSpriteBatch batch)
	{
		for(int i = 0; i < basePolySprites.size; ++i)
		{
			switch(rotation)
			{
				case 0:
					basePolySprites.get(i).sprite.draw(batch);
					break;
				case 90:
					basePolySprites90.get(i).sprite.draw(batch);
					break;
				case 180:
					basePolySprites180.get(i).sprite.draw(batch);
					break;
				case 270:
					basePolySprites270.get(i).sprite.draw(batch);
					break;
			}
		}
	}
	
	/**
	 * Draws only base cells whose sprite y equals posY exactly (float ==), i.e. one row of the
	 * active set; posY is that row's base y, the piece y plus the cell's inner y.
	 */
	public void drawBase(PolygonSpriteBatch batch, float posY)
	{
		for(int i = 0; i < basePolySprites.size; ++i)
		{
			switch(rotation)
			{
				case 0:
					if(basePolySprites.get(i).sprite.getY() == posY)
					{
						basePolySprites.get(i).sprite.draw(batch);
					}
					break;
				case 90:
					if(basePolySprites90.get(i).sprite.getY() == posY)
					{
						basePolySprites90.get(i).sprite.draw(batch);
					}
					break;
				case 180:
					if(basePolySprites180.get(i).sprite.getY() == posY)
					{
						basePolySprites180.get(i).sprite.draw(batch);
					}
					break;
				case 270:
					if(basePolySprites270.get(i).sprite.getY() == posY)
					{
						basePolySprites270.get(i).sprite.draw(batch);
					}
					break;
			}
		}
	}
	
	/**
	 * Draws the active top faces, with the same count rule as drawBase.
	 */
	public void drawTop(PolygonSpriteBatch batch)
	{
		for(int i = 0; i < basePolySprites.size; ++i)
		{
			switch(rotation)
			{
				case 0:
					topPolygonSprites.get(i).sprite.draw(batch);
					break;
				case 90:
					topPolygonSprites90.get(i).sprite.draw(batch);
					break;
				case 180:
					topPolygonSprites180.get(i).sprite.draw(batch);
					break;
				case 270:
					topPolygonSprites270.get(i).sprite.draw(batch);
					break;
			}
		}
	}
	
	/**
	 * Draws the hint cells wherever the last 0-degree setPosition left them.
	 */
	public void drawHint(PolygonSpriteBatch batch)
	{
		for(int i = 0; i < hintPolygonSprites.size; ++i)
		{
			hintPolygonSprites.get(i).sprite.draw(batch);
		}
	}
	
	/**
	 * Row filter like drawBase with the same base-row posY; the 10-pixel lift is added before
	 * comparing, e.g. posY 260 matches top sprites at 270.
	 */
	public void drawTop(PolygonSpriteBatch batch, float posY)
	{
		for(int i = 0; i < basePolySprites.size; ++i)
		{
			switch(rotation)
			{
				case 0:
					if(topPolygonSprites.get(i).sprite.getY() == posY + TOP_OFFSET_Y)
					{
						topPolygonSprites.get(i).sprite.draw(batch);
					}
					break;
				case 90:
					if(topPolygonSprites90.get(i).sprite.getY() == posY + TOP_OFFSET_Y)
					{
						topPolygonSprites90.get(i).sprite.draw(batch);
					}
					break;
				case 180:
					if(topPolygonSprites180.get(i).sprite.getY() == posY + TOP_OFFSET_Y)
					{
						topPolygonSprites180.get(i).sprite.draw(batch);
					}
					break;
				case 270:
					if(topPolygonSprites270.get(i).sprite.getY() == posY + TOP_OFFSET_Y)
					{
						topPolygonSprites270.get(i).sprite.draw(batch);
					}
					break;
			}
		}
	}
	
	/**
	 * Draws the active set's shadow sprites, which sit 8 pixels below the base.
	 */
	public void drawShadow(PolygonSpriteBatch batch)
	{
		for(int i = 0; i < basePolySprites.size; ++i)
		{
			switch(rotation)
			{
				case 0:
					shadowPolygonSprites.get(i).sprite.draw(batch);
					break;
				case 90:
					shadowPolygonSprites90.get(i).sprite.draw(batch);
					break;
				case 180:
					shadowPolygonSprites180.get(i).sprite.draw(batch);
					break;
				case 270:
					shadowPolygonSprites270.get(i).sprite.draw(batch);
					break;
			}
		}
	}
	
	/**
	 * Same row filter, comparing against posY minus 8, e.g. base row 260 matches shadows at 252.
	 */
	public void drawShadow(PolygonSpriteBatch batch, float posY)
	{
		for(int i = 0; i < basePolySprites.size; ++i)
		{
			switch(rotation)
			{
				case 0:
					if(shadowPolygonSprites.get(i).sprite.getY() == posY + SHADOW_OFFSET_Y)
					{
						shadowPolygonSprites.get(i).sprite.draw(batch);
					}
					break;
				case 90:
					if(shadowPolygonSprites90.get(i).sprite.getY() == posY + SHADOW_OFFSET_Y)
					{
						shadowPolygonSprites90.get(i).sprite.draw(batch);
					}
					break;
				case 180:
					if(shadowPolygonSprites180.get(i).sprite.getY() == posY + SHADOW_OFFSET_Y)
					{
						shadowPolygonSprites180.get(i).sprite.draw(batch);
					}
					break;
				case 270:
					if(shadowPolygonSprites270.get(i).sprite.getY() == posY + SHADOW_OFFSET_Y)
					{
						shadowPolygonSprites270.get(i).sprite.draw(batch);
					}
					break;
			}
		}
	}
	
	/**
	 * Draws the snapped board shadows only while some block is over the board and the piece has
	 * not been put down.
	 */
	public void drawBoardShadow(PolygonSpriteBatch batch)
	{
		if(pieceOverlapsBoard && !pieceOnBoard)
		{
			for(int i = 0; i < shadowPolygons.size; ++i)
			{
				shadowPolygons.get(i).draw(batch);
			}
		}
	}
	
	/**
	 * Draws the active shine sprites, lifted 10 pixels like the top face.
	 */
	public void drawShine(PolygonSpriteBatch batch)
	{
		for(int i = 0; i < basePolySprites.size; ++i)
		{
			switch(rotation)
			{
				case 0:
					shinePolygonSprites.get(i).sprite.draw(batch);
					break;
				case 90:
					shinePolygonSprites90.get(i).sprite.draw(batch);
					break;
				case 180:
					shinePolygonSprites180.get(i).sprite.draw(batch);
					break;
				case 270:
					shinePolygonSprites270.get(i).sprite.draw(batch);
					break;
			}
		}
	}
	
	/**
	 * Same row filter, comparing against posY plus 10, e.g. base row 260 matches shine at 270.
	 */
	public void drawShine(PolygonSpriteBatch batch, float posY)
	{
		for(int i = 0; i < basePolySprites.size; ++i)
		{
			switch(rotation)
			{
				case 0:
					if(shinePolygonSprites.get(i).sprite.getY() == posY + SHINE_OFFSET_Y)
					{
						shinePolygonSprites.get(i).sprite.draw(batch);
					}
					break;
				case 90:
					if(shinePolygonSprites90.get(i).sprite.getY() == posY + SHINE_OFFSET_Y)
					{
						shinePolygonSprites90.get(i).sprite.draw(batch);
					}
					break;
				case 180:
					if(shinePolygonSprites180.get(i).sprite.getY() == posY + SHINE_OFFSET_Y)
					{
						shinePolygonSprites180.get(i).sprite.draw(batch);
					}
					break;
				case 270:
					if(shinePolygonSprites270.get(i).sprite.getY() == posY + SHINE_OFFSET_Y)
					{
						shinePolygonSprites270.get(i).sprite.draw(batch);
					}
					break;
			}
		}
	}
	
	/**
	 * Hit test against the axis-aligned bounding boxes of the active base sprites, each 60 by 70,
	 * so the hit area reaches 10 pixels above each cell and grows while the sprites are visually
	 * turned; any rotation outside the four angles returns false.
	 */
	public boolean contains(float x, float y)
	{
		switch(rotation)
		{
			case 0:
				
				for(int i = 0; i < basePolySprites.size; ++i)
				{
					if(basePolySprites.get(i).sprite.getBoundingRectangle().contains(x, y))
					{
						return true;
					}
				}
				
				break;
			case 90:
				
				for(int i = 0; i < basePolySprites90.size; ++i)
				{
					if(basePolySprites90.get(i).sprite.getBoundingRectangle().contains(x, y))
					{
						return true;
					}
				}
				
				break;
			case 180:
				
				for(int i = 0; i < basePolySprites180.size; ++i)
				{
					if(basePolySprites180.get(i).sprite.getBoundingRectangle().contains(x, y))
					{
						return true;
					}
				}
				
				break;
			case 270:
				
				for(int i = 0; i < basePolySprites270.size; ++i)
				{
					if(basePolySprites270.get(i).sprite.getBoundingRectangle().contains(x, y))
					{
						return true;
					}
				}
				
				break;
		}
		
		return false;
	}
	
	public float getYPos()
	{
		return pos.y;
	}
	
	/**
	 * Active outline; any other rotation value falls back to the unrotated one.
	 */
	public Polygon getPolygon()
	{
		Polygon polygon = null;
		
		switch(rotation)
		{
			case 0:
				polygon = this.polygon;
				break;
			case 90:
				polygon = this.polygon90;
				break;
			case 180:
				polygon = this.polygon180;
				break;
			case 270:
				polygon = this.polygon270;
				break;
			default:
				polygon = this.polygon;
				break;
		}
	
		return polygon;
	}
	
	/**
	 * Shifts flattened x, y pairs in place so the smallest x and smallest y become zero, e.g.
	 * corners with minima x 30 and y -30 all move by (-30, +30).
	 */
	private void setVerticesToOrigin(float[] vertices)
	{
		float origX = Float.MAX_VALUE, origY = Float.MAX_VALUE;
		
		for(int i = 0; i < vertices.length; i += 2)
		{
			if(origX > vertices[i])
			{
				origX = vertices[i];
			}
		}
		
		for(int i = 1; i < vertices.length; i += 2)
		{
			if(origY > vertices[i])
			{
				origY = vertices[i];
			}
		}
		
		for(int i = 0; i < vertices.length; i += 2)
		{
			vertices[i] -= origX;
		}
		
		for(int i = 1; i < vertices.length; i += 2)
		{
			vertices[i] -= origY;
		}
	}
	
	/**
	 * Marks each top block of the active set by whether its center, truncated to whole pixels, is
	 * inside the board polygon, and sets pieceOverlapsBoard if any is. For the first overlapping
	 * block it scans the board's bounding box in 60-pixel steps for the cell whose center is
	 * within half a cell of the block center, and stores the offset from that block's sprite to
	 * the cell corner.
	 */
	private void calculateBoardOverlap()
	{
		pieceOverlapsBoard = false;
		
		Array<PieceGO.PolygonBlockGO> polys;
		
		boolean shadowOffsetCalculated = false;
		
		switch(rotation)
		{
			case 0:
				polys = topPolygonSprites;
				break;
			case 90:
				polys = topPolygonSprites90;
				break;
			case 180:
				polys = topPolygonSprites180;
				break;
			case 270:
				polys = topPolygonSprites270;
				break;
			default:
				polys = topPolygonSprites;
				break;
		}
		
		for(int i = 0; i < polys.size; ++i)
		{
			// The top sprite's bounding box is its 60-pixel face, so its middle is the cell
			// center, e.g. a sprite at (125, 275) gives (155, 305).
			blockCenter.set((int) (polys.get(i).sprite.getBoundingRectangle().getX() + polys.get(i).sprite.getBoundingRectangle().getWidth() * 0.5f),
					(int) (polys.get(i).sprite.getBoundingRectangle().getY() + polys.get(i).sprite.getBoundingRectangle().getHeight() * 0.5f));
			
			if(boardPolygon.contains(blockCenter.x, blockCenter.y))
			{
				pieceOverlapsBoard = true;
				polys.get(i).blockOverlapsBoard = true;
				
				if(!shadowOffsetCalculated)
				{
					// Find the board cell under the first overlapping block to snap the shadow to the grid
					for(float posX = boardPolygon.getBoundingRectangle().getX(); posX < boardPolygon.getBoundingRectangle().getX() + boardPolygon.getBoundingRectangle().getWidth() && !shadowOffsetCalculated; posX += PIECE_WIDTH)
					{
						for(float posY = boardPolygon.getBoundingRectangle().getY(); posY < boardPolygon.getBoundingRectangle().getY() + boardPolygon.getBoundingRectangle().getHeight() && !shadowOffsetCalculated; posY += PIECE_WIDTH)
						{
							// Example with the board box starting at (60, 200): x 120 is chosen
							// since its center 150 is within 30 of 155, y 260 since 290 is within
							// 30 of 305, giving offset (-5, -15). Bounds are inclusive, so a
							// center exactly between two cells takes the one scanned first.
							if(posX + PIECE_WIDTH * 0.5f - blockCenter.x <= PIECE_WIDTH * 0.5f &&
									posX + PIECE_WIDTH * 0.5f - blockCenter.x >= -PIECE_WIDTH * 0.5f &&
									posY + PIECE_WIDTH * 0.5f - blockCenter.y <= PIECE_WIDTH * 0.5f &&
									posY + PIECE_WIDTH * 0.5f - blockCenter.y >= -PIECE_WIDTH * 0.5f)
							{
								shadowOffsetCalculated = true;
								boardShadowOffset.set(posX - polys.get(i).sprite.getX(), posY - polys.get(i).sprite.getY());
							}
						}
					}
				}
			}
			else
			{
				polys.get(i).blockOverlapsBoard = false;
			}
		}
		
		// Placed once every block's overlap flag is set for this position, so each shadow takes
		// the right color.
		if(shadowOffsetCalculated)
			calculateShadowOffset();
	}
	
	/**
	 * Puts each board shadow at its top block's position plus the stored offset, rounded, so the
	 * shadow keeps the piece's cell layout with the first overlapping block on an exact cell
	 * corner; each shadow is tinted by its block's overlap flag. Example: offset (-5, -15) turns a
	 * top sprite at (185, 275) into a shadow at (180, 260).
	 */
	private void calculateShadowOffset()
	{
		Array<PieceGO.PolygonBlockGO> polys;
		
		switch(rotation)
		{
			case 0:
				polys = topPolygonSprites;
				break;
			case 90:
				polys = topPolygonSprites90;
				break;
			case 180:
				polys = topPolygonSprites180;
				break;
			case 270:
				polys = topPolygonSprites270;
				break;
			default:
				polys = topPolygonSprites;
				break;
		}
		
		for(int i = 0; i < polys.size; ++i)
		{
			shadowPolygons.get(i).setPosition(Math.round(polys.get(i).sprite.getX() + boardShadowOffset.x), Math.round(polys.get(i).sprite.getY() + boardShadowOffset.y));
			
			if(polys.get(i).blockOverlapsBoard)
			{
				shadowPolygons.get(i).setColor(shadowOnBoardColor);
			}
			else
			{
				shadowPolygons.get(i).setColor(shadowOffBoardColor);
			}
		}
	}
	
	/**
	 * Outlines each active base cell as a 60 by 60 rectangle at its bounding-box corner; the
	 * caller must have begun the ShapeRenderer.
	 */
	public void debug(ShapeRenderer renderer)
	{
		Array<PieceGO.PolygonBlockGO> polygons;
		
		switch(rotation)
		{
			case 0:
				polygons = basePolySprites;
				break;
			case 90:
				polygons = basePolySprites90;
				break;
			case 180:
				polygons = basePolySprites180;
				break;
			case 270:
				polygons = basePolySprites270;
				break;
			default:
				polygons = basePolySprites;
				break;
		}
		
		for(int i = 0; i < polygons.size; ++i)
		{
			renderer.rect(polygons.get(i).sprite.getBoundingRectangle().x, polygons.get(i).sprite.getBoundingRectangle().y,
					PIECE_WIDTH, PIECE_WIDTH);
		}
	}
	
	/**
	 * Starts a clockwise turn: the target is the current angle minus 90, wrapping 0 to 270. The
	 * sprite set only changes when update ends the turn; an angle outside the four leaves
	 * targetRotation unchanged.
	 */
	public void rotateClockwise()
	{
		status = PieceStatusEnum.STATUS_ROTATE_CLOCKWISE;
		rotateTime = 0;
		
		switch(rotation)
		{
			case 0: targetRotation = 270; break;
			case 90: targetRotation = 0; break;
			case 180: targetRotation = 90; break;
			case 270: targetRotation = 180; break;
		}
	}
	
	/**
	 * Starts a counterclockwise turn: the target is the angle plus 90, wrapping 270 to 0, the same
	 * direction used to build the turned outlines.
	 */
	public void rotateCounterclockwise()
	{
		status = PieceStatusEnum.STATUS_ROTATE_COUNTERCLOCKWISE;
		rotateTime = 0;
		
		switch(rotation)
		{
			case 0: targetRotation = 90; break;
			case 90: targetRotation = 180; break;
			case 180: targetRotation = 270; break;
			case 270: targetRotation = 0; break;
		}
	}
	
	/**
	 * Advances a running turn: time is capped at ROTATE_TIME and the active sprites spin toward 90
	 * degrees, negative for clockwise. When the time is reached the spin is reset, the old center
	 * saved, the target set made active and placed so the center does not move.
	 */
	public void update(float delta)
	{
		if(status == PieceStatusEnum.STATUS_ROTATE_CLOCKWISE)
		{
			rotateTime += delta;
			
			if(rotateTime > ROTATE_TIME)
			{
				rotateTime = ROTATE_TIME;
			}
			
			setVisualRotation(-90 * rotateTime / ROTATE_TIME);

			if(rotateTime >= ROTATE_TIME)
			{
				setVisualRotation(0);
				status = PieceStatusEnum.STATE_FINISHED_ROTATING;
				// The center must be read before setRotation, since getPolygon follows rotation.
				// Example: a 120 by 60 outline at (100, 200) has origin (60, 30), so the center is
				// (160, 230).
				centerDest.set(getPolygon().getX() + getPolygon().getOriginX(), getPolygon().getY() + getPolygon().getOriginY());

				setRotation(targetRotation);
				
				// In the example the 60 by 120 outline with origin (30, 60) then lands at (130,
				// 170).
				updatePosByCenter();
			}
		}
		else if(status == PieceStatusEnum.STATUS_ROTATE_COUNTERCLOCKWISE)
		{
			rotateTime += delta;
			
			if(rotateTime > ROTATE_TIME)
			{
				rotateTime = ROTATE_TIME;
			}
			
			setVisualRotation(90 * rotateTime / ROTATE_TIME);
			
			if(rotateTime >= ROTATE_TIME)
			{
				setVisualRotation(0);
				status = PieceStatusEnum.STATE_FINISHED_ROTATING;
				// Same order as the clockwise branch: save the center, switch the set, then place
				// it.
				centerDest.set(getPolygon().getX() + getPolygon().getOriginX(), getPolygon().getY() + getPolygon().getOriginY());
				
				setRotation(targetRotation);
				
				updatePosByCenter();
			}
		}
	}
	
	/**
	 * Cell count of the unrotated shape, which every draw loop uses.
	 */
	public int getNumBlocks()
	{
		return basePolySprites.size;
	}
	
	/**
	 * Places the active outline so its origin lands on centerDest, then moves all sprites through
	 * setPosition, which also refreshes overlap.
	 */
	private void updatePosByCenter()
	{
		Polygon poly = getPolygon();
		poly.setPosition(centerDest.x - poly.getOriginX(), centerDest.y - poly.getOriginY());
		setPosition(poly.getX(), poly.getY());
	}
}
