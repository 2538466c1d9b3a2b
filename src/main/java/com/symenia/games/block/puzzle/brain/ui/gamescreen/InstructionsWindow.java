/*
 * Base modal window for the instruction dialogs that slides horizontally between three positions.
 * Subclasses must assign initPos, middlePos and endPos before init or end is called, or those
 * methods throw NullPointerException. init slides the window from off-screen to the center. end
 * slides it from the center to the exit point and then removes it from the stage.
 */
package com.symenia.games.block.puzzle.brain.ui.gamescreen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;

public class InstructionsWindow extends Window {
	private static final float TRANSITION_TIME = 0.25f;
	
	Vector2 initPos;
	Vector2 middlePos;
	Vector2 endPos;
	
	public interface InstructionsWindowListener {
		public void closeButtonPressed();
	}
	
	InstructionsWindowListener listener;
	
	public InstructionsWindow(String title, BlockPuzzleDeluxeGame game, String styleName, InstructionsWindowListener listener) {
		super(title, game.assetManager.categorySkin, styleName);
		this.listener = listener;
		// Allows the window to sit at the off-stage start and end positions without being pulled
		// back inside the stage.
		setKeepWithinStage(false);
		setMovable(false);
		setModal(true);
	}
	
	public void init(){
		// Cancels any running end sequence, so a pending removal cannot detach the window while it
		// slides in.
		clearActions();
		setPosition(initPos.x, initPos.y);
		MoveToAction initAction = Actions.moveTo(middlePos.x, middlePos.y);
		initAction.setDuration(TRANSITION_TIME);
		initAction.setInterpolation(Interpolation.linear);
		addAction(initAction);
	}
	
	public void end(){
		// Jumps to the center first, so the exit always takes the full 0.25 seconds from the same
		// place.
		clearActions();
		setPosition(middlePos.x, middlePos.y);
		MoveToAction endMoveAction = Actions.moveTo(endPos.x, endPos.y);
		endMoveAction.setDuration(TRANSITION_TIME);
		endMoveAction.setInterpolation(Interpolation.linear);
		RunnableAction endRunAction = Actions.run(new Runnable() {
			
			@Override
			public void run() {
				// The removal is skipped if the window is no longer on a stage when the move
				// finishes.
				if(getStage() != null){
					getThis().remove();
				}
			}
		});
		SequenceAction endAction = Actions.sequence(endMoveAction, endRunAction);
		addAction(endAction);
	}
	
	/**
	 * Gives the anonymous Runnable a reference to the window, because an unqualified this there
	 * means the Runnable.
	 */
	private Actor getThis(){
		return this;
	}
}
