/*
 * Draws a circle with a rotate arrow on each side and keeps the rectangles that place them and the
 * flags that pick each arrow's image. The three-region constructor sizes the circle at 282x282 and
 * each arrow at 100x100, all at the origin, so setCenter must run before draw to put them in
 * place. draw paints the circle, then the right arrow, then the left arrow as a horizontal mirror
 * of the same images.
 */
package com.symenia.games.block.puzzle.brain.go;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class RotateCircleGO {

	/**
	 * Arrow positions relative to the circle's bottom-left corner, not its centre.
	 */
	private static final Vector2 LEFT_ARROW_OFFSET = new Vector2(-27, 100);
	private static final Vector2 RIGHT_ARROW_OFFSET = new Vector2(210, 100);

	private boolean leftArrowPressed;
	private boolean rightArrowPressed;
	
	private Rectangle rect;
	private Rectangle leftArrowRect;
	private Rectangle rightArrowRect;
	
	private TextureRegion circleRegion;
	private TextureRegion rotateCircleRegion;
	private TextureRegion rotateCirclePressedRegion;
	 
	/**
	 * Leaves all rectangles and regions null; setCenter dereferences the rectangles, so setRect,
	 * setLeftArrowRect and setRightArrowRect must run first.
	 */
	public RotateCircleGO() {
		
	}
	
	public Rectangle getRect() {
		return rect;
	}

	public void setRect(Rectangle rect) {
		this.rect = rect;
	}

	public Rectangle getLeftArrowRect() {
		return leftArrowRect;
	}

	public void setLeftArrowRect(Rectangle leftArrowRect) {
		this.leftArrowRect = leftArrowRect;
	}

	public Rectangle getRightArrowRect() {
		return rightArrowRect;
	}

	public void setRightArrowRect(Rectangle rightArrowRect) {
		this.rightArrowRect = rightArrowRect;
	}

	public TextureRegion getCircleRegion() {
		return circleRegion;
	}

	public void setCircleRegion(TextureRegion circleRegion) {
		this.circleRegion = circleRegion;
	}
	
	public boolean isLeftArrowPressed() {
		return leftArrowPressed;
	}

	public void setLeftArrowPressed(boolean leftArrowPressed) {
		this.leftArrowPressed = leftArrowPressed;
	}

	public boolean isRightArrowPressed() {
		return rightArrowPressed;
	}

	public void setRightArrowPressed(boolean rightArrowPressed) {
		this.rightArrowPressed = rightArrowPressed;
	}

	public RotateCircleGO(TextureRegion circleRegion, TextureRegion rotateCircleRegion, TextureRegion rotateCirclePressedRegion) {
		// Circle and arrow sizes are fixed here; setCenter uses rect's width and height, so
		// changing them shifts the computed corner.
		this.rect = new Rectangle(0, 0, 282, 282);
		this.leftArrowRect = new Rectangle(0, 0, 100, 100);
		this.rightArrowRect = new Rectangle(0, 0, 100, 100);
		this.circleRegion = circleRegion;
		this.rotateCircleRegion = rotateCircleRegion;
		this.rotateCirclePressedRegion = rotateCirclePressedRegion;
	}
	
	/**
	 * Centres the circle, then places both arrows from its corner. Example: centre (400,300) gives
	 * rect at (259,159), the left arrow at (232,259) and the right arrow at (469,259). Call again
	 * after any size change, as the arrow rectangles do not follow rect on their own.
	 */
	public void setCenter(float x, float y){
		rect.setPosition(x - rect.width*0.5f, y - rect.height*0.5f);
		leftArrowRect.setPosition(rect.x+LEFT_ARROW_OFFSET.x, rect.y+LEFT_ARROW_OFFSET.y);
		rightArrowRect.setPosition(rect.x+RIGHT_ARROW_OFFSET.x, rect.y+RIGHT_ARROW_OFFSET.y);
	}
	
	public void draw(SpriteBatch batch){
		// Circle first so both arrows draw over it.
		batch.draw(circleRegion, rect.x, rect.y, rect.width, rect.height);
		// The pressed flag swaps only the image; the arrow's rectangle stays the same.
		if(rightArrowPressed)
			batch.draw(rotateCirclePressedRegion, rightArrowRect.x, rightArrowRect.y, rightArrowRect.width, rightArrowRect.height);
		else
			batch.draw(rotateCircleRegion, rightArrowRect.x, rightArrowRect.y, rightArrowRect.width, rightArrowRect.height);
		// Scale -1 on x about origin (0,0) flips the image to the left of the given x, so x is
		// moved right by the width to land the mirrored arrow inside leftArrowRect.
		if(leftArrowPressed)
			batch.draw(rotateCirclePressedRegion, leftArrowRect.x+leftArrowRect.width, leftArrowRect.y, 0, 0, leftArrowRect.width, leftArrowRect.height, -1, 1, 0);
		else
			batch.draw(rotateCircleRegion, leftArrowRect.x+leftArrowRect.width, leftArrowRect.y, 0, 0, leftArrowRect.width, leftArrowRect.height, -1, 1, 0);
	}
	
}
