/*
 * Builds a small 101x118 level button that shows a single level number label over a two-tone patch
 * background. It uses the skin's "level" button style. The constructor caches the shadow and the
 * normal and pressed patch pairs. draw chooses the pair by pressed state, applies this button's
 * colors, and then lets Button render the label.
 */
package com.symenia.games.block.puzzle.brain.ui.categoryscreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public class LevelButton extends Button{
	
	Color topColor, bottomColor, topColorPressed, bottomColorPressed;
	NinePatch shadowPatch, bottomPatch, topPatch, bottomPatchPressed, topPatchPressed;
	/**
	 * Public flag that nothing in this class reads or sets.
	 */
	public boolean active;
	
	public LevelButton(Skin skin, Color topColor, Color bottomColor, Color topColorPressed, Color bottomColorPressed, String level) {
		super(skin, "level");
		// A fixed size set before the label is added. The patches in draw stretch to this width
		// and height.
		setSize(101, 118);
		this.topColor = topColor;
		this.bottomColor = bottomColor;
		this.topColorPressed = topColorPressed;
		this.bottomColorPressed = bottomColorPressed;
		shadowPatch = skin.getPatch("cat_btn_shadow");
		bottomPatch = skin.getPatch("cat_btn_down");
		topPatch = skin.getPatch("cat_btn_up");
		bottomPatchPressed = skin.getPatch("cat_btn_down_pressed");
		topPatchPressed = skin.getPatch("cat_btn_up_pressed");
		
		Label levelLabel = new Label(level, skin, "level_button");
		levelLabel.setAlignment(Align.center);
		// Added with a default cell, so the label sits at its preferred size in the middle of the
		// button.
		add(levelLabel);
	}
	
	@Override
    public void draw(Batch batch, float parentAlpha) {
        // Pressed buttons draw without the shadow. The tints are set right before drawing, so each
        // button shows its own colors.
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
        // Draws the level label over the patches.
        super.draw(batch, parentAlpha);
    }	
}
