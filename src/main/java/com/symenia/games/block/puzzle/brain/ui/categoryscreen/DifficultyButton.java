/*
 * Builds a fixed-size 443x131 difficulty button laid out as one row: a styled text button showing
 * the piece count, a centered completion label, and then either an empty 45x45 slot or a star
 * image when the difficulty is complete. The constructor loads the same shadow and normal and
 * pressed patch pairs as the category button. draw tints and paints the pair matching the pressed
 * state before Button draws the row on top.
 */
package com.symenia.games.block.puzzle.brain.ui.categoryscreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

public class DifficultyButton extends Button{
	Color topColor, bottomColor, topColorPressed, bottomColorPressed;
	NinePatch shadowPatch, bottomPatch, topPatch, bottomPatchPressed, topPatchPressed;
	
	public DifficultyButton(Skin skin, Color topColor, Color bottomColor, Color topColorPressed, Color bottomColorPressed, String pieces, String completedLevels, boolean difficultyComplete) {
		super(skin, "category");
		setSize(443, 131);
		this.topColor = topColor;
		this.bottomColor = bottomColor;
		this.topColorPressed = topColorPressed;
		this.bottomColorPressed = bottomColorPressed;
		shadowPatch = skin.getPatch("cat_btn_shadow");
		bottomPatch = skin.getPatch("cat_btn_down");
		topPatch = skin.getPatch("cat_btn_up");
		bottomPatchPressed = skin.getPatch("cat_btn_down_pressed");
		topPatchPressed = skin.getPatch("cat_btn_up_pressed");
		
		// A copy of the skin's style, so each button keeps its own font color.
		TextButton difficultyButton = new TextButton(pieces, new TextButton.TextButtonStyle(skin.get("difficulty", TextButton.TextButtonStyle.class)));
		// The piece text uses the same color as this button's top patch.
		difficultyButton.getStyle().fontColor = topColor;
		// The inner button takes the minimum size of its style's up drawable, and its cell below
		// uses that size.
		difficultyButton.setSize(difficultyButton.getStyle().up.getMinWidth(), difficultyButton.getStyle().up.getMinHeight());
		Label completionLabel = new Label(completedLevels, skin, "level_button");
		completionLabel.setAlignment(Align.center);
		// The button cell, the label cell and the trailing cell each carry 20 pixels of horizontal
		// padding, which gives the 60 subtracted from the label width below.
		add(difficultyButton).size(difficultyButton.getWidth(), difficultyButton.getHeight()).padLeft(20).padBottom(20);
		if(!difficultyComplete){
			// The label gets whatever width remains. For example, with a 100-pixel inner button:
			// 443 - 100 - 45 - 60 = 238. The empty 45x45 cell keeps the label the same width as on
			// a completed button with a 45-pixel star.
			add(completionLabel).size(getWidth() - difficultyButton.getWidth() - 45 - 60, getHeight()).padRight(20).padBottom(20);
			add().size(45, 45).padRight(20);
		}else{
			Image starImage = new Image(skin.getDrawable("difficulty_completed"));
			// Same width rule, but the star's own width replaces the fixed 45.
			add(completionLabel).size(getWidth() - difficultyButton.getWidth() - starImage.getWidth() - 60, getHeight()).padRight(20).padBottom(20);
			add(starImage).size(starImage.getWidth(), starImage.getHeight()).padRight(20).padBottom(20);
		}
	}
	
	@Override
    public void draw(Batch batch, float parentAlpha) {
        // Pressed drawing skips the shadow. The tint is reapplied before every draw, so the colors
        // come only from this button's fields.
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
        // Runs after the patches so the row's children appear over the background.
        super.draw(batch, parentAlpha);
    }	
}
