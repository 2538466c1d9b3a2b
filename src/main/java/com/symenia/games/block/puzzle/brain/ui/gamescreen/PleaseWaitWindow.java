/*
 * Modal popup with no buttons that shows a please-wait message. init slides it in from the left to
 * the HUD centre, and end slides it out to the right and removes it from its stage. Because it has
 * no close control, the caller must call end once the awaited work is done. Its geometry is fixed
 * at construction from the showing GameScreen's HUD size.
 */
package com.symenia.games.block.puzzle.brain.ui.gamescreen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.screen.GameScreen;

public class PleaseWaitWindow extends Window {
	private static final float TRANSITION_TIME = 0.25f;
	
	Vector2 initPos;
	Vector2 middlePos;
	Vector2 endPos;
	
	public PleaseWaitWindow(final BlockPuzzleDeluxeGame game) {
		super("", game.assetManager.categorySkin, "hint_purchase");
		// Needed so the window can sit at the off-screen start and exit points without being
		// clamped back inside the stage.
		this.setKeepWithinStage(false);
		this.setMovable(false);
		this.setModal(true);
		this.setSize(520, 405);
		
		// Only valid while a GameScreen is the current screen; otherwise the cast throws.
		float hudWidth = ((GameScreen)game.getScreen()).hudWidth;
		float hudHeight = ((GameScreen)game.getScreen()).hudHeight;
		initPos = new Vector2(-getWidth() - 100, (hudHeight * 0.5f) - (getHeight() * 0.5f));
		middlePos = new Vector2((hudWidth * 0.5f) - (getWidth() * 0.5f), (hudHeight * 0.5f) - (getHeight() * 0.5f));
		endPos = new Vector2(hudWidth + 100, (hudHeight * 0.5f) - (getHeight() * 0.5f));
				
		Label pleaseWaitLabel = new Label(game.textManager.getText("screen.pleasewaitpopup.text"), game.assetManager.categorySkin, "button");
		add(pleaseWaitLabel);
	}
	
	public void init() {
		// Clears any pending exit slide and removal so a quick reopen is not removed halfway.
		clearActions();
		setPosition(initPos.x, initPos.y);
		MoveToAction initAction = Actions.moveTo(middlePos.x, middlePos.y);
		initAction.setDuration(TRANSITION_TIME);
		initAction.setInterpolation(Interpolation.linear);
		addAction(initAction);
	}
	
	public void end() {
		clearActions();
		// Starts the exit from the centre even if the entry slide was still running.
		setPosition(middlePos.x, middlePos.y);
		MoveToAction endMoveAction = Actions.moveTo(endPos.x, endPos.y);
		endMoveAction.setDuration(TRANSITION_TIME);
		endMoveAction.setInterpolation(Interpolation.linear);
		RunnableAction endRunAction = Actions.run(new Runnable() {
			
			@Override
			public void run() {
				// Guards against removing a window that already left its stage.
				if (getStage() != null)
					getThis().remove();				
			}
		});
		SequenceAction endAction = Actions.sequence(endMoveAction, endRunAction);
		addAction(endAction);
	}
	
	/**
	 * Returns the window, because inside the Runnable the keyword this names the Runnable.
	 */
	private Actor getThis() {
		return this;
	}
}
