/*
 * Builds the instruction window for the extra piece category: a title, a wrapped explanation text
 * and a cancel button, in a 483x534 window. The constructor computes three positions from the
 * current GameScreen's HUD size: off the left edge, centered, and off the right edge.
 * InstructionsWindow.init and end use them to slide the window in and out. Pressing cancel plays
 * the button sound on touch down and reports the click to the listener given to the constructor.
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

public class InstructionsExtraPieceWindow extends InstructionsWindow{

	public InstructionsExtraPieceWindow(String title, final BlockPuzzleDeluxeGame game, InstructionsWindowListener listener) {
		super(title, game, "instruction_extra_piece", listener);
		setSize(483, 534);
		// The current screen must be a GameScreen, or the cast throws ClassCastException.
		float hudWidth = ((GameScreen)game.getScreen()).hudWidth;
		float hudHeight = ((GameScreen)game.getScreen()).hudHeight;
		// Starts 100 pixels beyond the left edge and is vertically centered. For example, with a
		// HUD height of 800, y = 400 - 267 = 133.
		initPos = new Vector2(-getWidth() - 100, 0.5f * hudHeight - getHeight() * 0.5f);
		// Horizontally centered. With a HUD width of 800, x = 400 - 241.5 = 158.5.
		middlePos = new Vector2(0.5f * hudWidth - getWidth() * 0.5f, 0.5f * hudHeight - getHeight() * 0.5f);
		endPos = new Vector2(100 + hudWidth, 0.5f * hudHeight - getHeight() * 0.5f);
		
		Table topTable = new Table();
		Table buttonTable = new Table();
		
		buttonTable.setSize(483, 120);
		// 414 + 120 = 534, so the two stacked tables fill the window height exactly.
		topTable.setSize(483, 414);
		
		Label titleLabel = new Label(game.textManager.getText("screen.game.category.extra"), game.assetManager.categorySkin, "button");
		titleLabel.setHeight(100);
		titleLabel.setAlignment(Align.center);
		
		Label textLabel = new Label(game.textManager.getText("screen.game.instructions.extra"), game.assetManager.categorySkin, "best");
		textLabel.setSize(210, 100);
		textLabel.setWrap(true);
		
		topTable.add(titleLabel).top().height(titleLabel.getHeight());
		topTable.row();
		// The expanding cell takes the space left under the title, and the fixed 210x100 wrapped
		// text sits in its bottom-right corner, 50 pixels in from the right.
		topTable.add(textLabel).size(textLabel.getWidth(), textLabel.getHeight()).bottom().right().padRight(50).expand();
		
		Button cancelButton = new Button(game.assetManager.categorySkin, "cancel");
		cancelButton.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				InstructionsExtraPieceWindow.this.listener.closeButtonPressed();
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
