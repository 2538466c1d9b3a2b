/*
 * Builds a fixed-size 500x212 category button that stacks a centered category name above a
 * centered percentage text, and paints its own two-tone background under the scene2d children. The
 * constructor fetches the shadow and the normal and pressed patch pairs from the skin once. draw
 * picks the pressed or normal pair each frame, tints it with the colors given to the constructor,
 * and then lets Button draw the labels on top.
 */
package com.symenia.games.block.puzzle.brain.ui.categoryscreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public class CategoryButton extends Button{
	
	Color topColor, bottomColor, topColorPressed, bottomColorPressed;
	NinePatch shadowPatch, bottomPatch, topPatch, bottomPatchPressed, topPatchPressed;
	Label categoryLabel;
	Label percentageLabel;
	
	/**
	 * The colors are kept by reference and tinted onto the patches at draw time, so the
	 * constructor only records them.
	 */
	public CategoryButton(Skin skin, Color topColor, Color bottomColor, Color topColorPressed, Color bottomColorPressed, String category, String percentage) {
		super(skin, "category");
		setSize(500, 212);
		this.topColor = topColor;
		this.bottomColor = bottomColor;
		this.topColorPressed = topColorPressed;
		this.bottomColorPressed = bottomColorPressed;
		shadowPatch = skin.getPatch("cat_btn_shadow");
		bottomPatch = skin.getPatch("cat_btn_down");
		topPatch = skin.getPatch("cat_btn_up");
		bottomPatchPressed = skin.getPatch("cat_btn_down_pressed");
		topPatchPressed = skin.getPatch("cat_btn_up_pressed");
		
		categoryLabel = new Label(category, skin, "button");
		percentageLabel = new Label(percentage, skin, "percentage");
		
		categoryLabel.setAlignment(Align.center);
		percentageLabel.setAlignment(Align.center);
		
		// Both labels take the full button width so that center alignment centers the text across
		// the whole 500-pixel button, not just across the text's own width.
		categoryLabel.setWidth(getWidth());
		percentageLabel.setWidth(getWidth());
		
		// The gap under the name is 5% of the button height, 212 * 0.05 = 10.6 pixels.
		add(categoryLabel).size(categoryLabel.getWidth(), categoryLabel.getHeight()).padBottom(getHeight() * .05f);
		row();
		add(percentageLabel).size(percentageLabel.getWidth(), percentageLabel.getHeight());
	}
	
	@Override
    public void draw(Batch batch, float parentAlpha) {
        // The pressed look omits the shadow patch. Each tint is set just before its draw, so the
        // result never depends on a color an earlier setColor left on the patch.
        if (isPressed()) {
        	bottomPatchPressed.setColor(bottomColorPressed);
        	topPatchPressed.setColor(topColorPressed);
        	bottomPatchPressed.draw(batch, getX(), getY(), getWidth(), getHeight());
        	topPatchPressed.draw(batch, getX(), getY(), getWidth(), getHeight());
        }else{
        	shadowPatch.draw(batch, getX(), getY(), getWidth(), getHeight());
            bottomPatch.setColor(bottomColor);
        	topPatch.setColor(topColor);
        	bottomPatch.draw(batch, getX(), getY(), getWidth(), getHeight());
        	topPatch.draw(batch, getX(), getY(), getWidth(), getHeight());
        }
        // Called last so the labels and any style background render over the patches.
        super.draw(batch, parentAlpha);
    }	
}
