/*
 * Builds the instruction window for the rotation category: a 483x541 window with a title, an empty
 * expanding area, and a cancel button. As with the other instruction windows, the constructor
 * computes off-left, centered and off-right slide positions from the current GameScreen's HUD
 * size. The cancel button sounds on touch down and forwards the click to the listener.
 */
package com.symenia.games.block.puzzle.brain.ui.gamescreen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.screen.GameScreen;

public class InstructionsRotationWindow extends InstructionsWindow{

	public InstructionsRotationWindow(String title, final BlockPuzzleDeluxeGame game, InstructionsWindowListener listener) {
		super(title, game, "instruction_rotation", listener);
		setSize(483, 541);
		// The current screen must be a GameScreen for this cast to succeed.
		float hudWidth = ((GameScreen)game.getScreen()).hudWidth;
		float hudHeight = ((GameScreen)game.getScreen()).hudHeight;
		// With a HUD width of 800, the window travels from x = -583 through the center, x = 158.5,
		// to x = 900.
		initPos = new Vector2(-getWidth() - 100, 0.5f * hudHeight - getHeight() * 0.5f);
		middlePos = new Vector2(0.5f * hudWidth - getWidth() * 0.5f, 0.5f * hudHeight - getHeight() * 0.5f);
		endPos = new Vector2(100 + hudWidth, 0.5f * hudHeight - getHeight() * 0.5f);
		
		Table topTable = new Table();
		Table buttonTable = new Table();
		
		buttonTable.setSize(483, 120);
		// 421 + 120 = 541, matching the window height set above.
		topTable.setSize(483, 421);
		
		Label titleLabel = new Label(game.textManager.getText("screen.game.category.rotation"), game.assetManager.categorySkin, "button");
		titleLabel.setHeight(100);
		titleLabel.setAlignment(Align.center);
		
		topTable.add(titleLabel).top().height(titleLabel.getHeight());
		topTable.row();
		// An empty expanding cell fills the area under the title, which pushes the title to the
		// top.
		topTable.add().expand();
		
		Button cancelButton = new Button(game.assetManager.categorySkin, "cancel");
		cancelButton.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				InstructionsRotationWindow.this.listener.closeButtonPressed();
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.soundManager.playSound(game.assetManager.buttonSound);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		buttonTable.add(cancelButton);
		
		
		add(topTable).size(topTable.getWidth(), topTable.getHeight());
		row();
		add(buttonTable).size(buttonTable.getWidth(), buttonTable.getHeight());
	}

}
