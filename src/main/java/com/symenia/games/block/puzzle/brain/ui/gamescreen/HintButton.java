/*
 * Button that overlays a hint count on itself: the count label is not a table child, and draw
 * places and renders it by hand every frame after the button.
 */
package com.symenia.games.block.puzzle.brain.ui.gamescreen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public class HintButton extends Button {
	Label hintCountLabel;
	
	public HintButton(Skin skin, String styleName) {
		super(skin, styleName);
		
		hintCountLabel = new Label("", skin, "hints");
		// 36 pixels wide and a quarter of the button height, as sized by the style when Button was
		// constructed.
		hintCountLabel.setSize(36, getHeight() * .25f);
		hintCountLabel.setAlignment(Align.center);
	}
	
	public void setHints(int hints){
		hintCountLabel.setText("" + hints);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Repositioned every frame so the badge follows the button, 13 pixels right of its left
		// edge and 10 pixels below its bottom.
		hintCountLabel.setPosition(getX() + 13, getY() - 10);
		hintCountLabel.draw(batch, parentAlpha);
	}
}
