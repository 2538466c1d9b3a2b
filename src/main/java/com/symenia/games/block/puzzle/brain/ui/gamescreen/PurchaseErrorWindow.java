/*
 * Modal popup reporting a failed purchase, with a single ok button whose click is forwarded to the
 * listener. The listener decides when to call end. init slides the window in from the left to the
 * HUD centre, and end slides it out to the right and then removes it. Its positions are fixed at
 * construction from the HUD size of the GameScreen showing then.
 */
package com.symenia.games.block.puzzle.brain.ui.gamescreen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.screen.GameScreen;

public class PurchaseErrorWindow extends Window {
	private static final float TRANSITION_TIME = 0.25f;
	
	Vector2 initPos;
	Vector2 middlePos;
	Vector2 endPos;
	
	public interface PurchaseErrorWindowListener {
		void okButtonClicked();
	}
	
	public PurchaseErrorWindow(final BlockPuzzleDeluxeGame game, final PurchaseErrorWindowListener listener) {
		super("", game.assetManager.categorySkin, "hint_error");
		// Lets the window rest outside the stage bounds at its start and exit points.
		this.setKeepWithinStage(false);
		this.setMovable(false);
		this.setModal(true);
		this.setSize(520, 405);
		
		// Requires the current screen to be a GameScreen, or the cast throws ClassCastException.
		float hudWidth = ((GameScreen)game.getScreen()).hudWidth;
		float hudHeight = ((GameScreen)game.getScreen()).hudHeight;
		// Example: with a 1080-high HUD, y is 540 - 202.5 = 337.5 for all three points, so only x
		// moves.
		initPos = new Vector2(-getWidth() - 100, (hudHeight * 0.5f) - (getHeight() * 0.5f));
		middlePos = new Vector2((hudWidth * 0.5f) - (getWidth() * 0.5f), (hudHeight * 0.5f) - (getHeight() * 0.5f));
		endPos = new Vector2(hudWidth + 100, (hudHeight * 0.5f) - (getHeight() * 0.5f));
		
		Label purchaseErrorLabel = new Label(game.textManager.getText("screen.purchaseerrorpopup.text"), game.assetManager.categorySkin, "button");
		Button okButton = new Button(game.assetManager.categorySkin, "ok");
		
		okButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				listener.okButtonClicked();
			}
			// The back sound plays on press; returning the superclass result keeps the press
			// tracked so clicked fires on release.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.soundManager.playSound(game.assetManager.backButtonSound);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		// The 50-pixel gap separates the message from the ok button in the second row.
		add(purchaseErrorLabel).padBottom(50);
		row();
		add(okButton);
	}
	
	public void init() {
		// Cancels any running exit slide and its queued removal, so the reopened window is not
		// pulled off mid-entry.
		clearActions();
		setPosition(initPos.x, initPos.y);
		MoveToAction initAction = Actions.moveTo(middlePos.x, middlePos.y);
		initAction.setDuration(TRANSITION_TIME);
		initAction.setInterpolation(Interpolation.linear);
		addAction(initAction);
	}
	
	public void end() {
		clearActions();
		// Snaps to the centre first, so end works the same whether or not the entry slide had
		// finished.
		setPosition(middlePos.x, middlePos.y);
		MoveToAction endMoveAction = Actions.moveTo(endPos.x, endPos.y);
		endMoveAction.setDuration(TRANSITION_TIME);
		endMoveAction.setInterpolation(Interpolation.linear);
		RunnableAction endRunAction = Actions.run(new Runnable() {
			
			@Override
			public void run() {
				// Skips removal if the window is no longer on a stage when the slide ends.
				if (getStage() != null)
					getThis().remove();				
			}
		});
		SequenceAction endAction = Actions.sequence(endMoveAction, endRunAction);
		addAction(endAction);
	}
	
	/**
	 * Gives the Runnable a reference to the window, since this inside it means the Runnable.
	 */
	private Actor getThis() {
		return this;
	}
}
