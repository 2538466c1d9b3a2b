/*
 * Modal popup telling the player that no hints remain, with an ok and a cancel button whose clicks
 * go straight to the supplied listener. The caller adds it to a stage and calls init, which slides
 * it from off the left edge to the HUD centre in a quarter second. end slides it off to the right
 * and then detaches it. All three positions are computed once, at construction, from the HUD size
 * of the GameScreen showing at that moment.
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

public class NoMoreHintsWindow extends Window {

	/**
	 * Seconds for each slide; init and end both use it with linear interpolation.
	 */
	private static final float TRANSITION_TIME = 0.25f;
	
	/**
	 * Start, centre and exit points, all at the same vertically centred y, so only x changes
	 * during a slide.
	 */
	Vector2 initPos;
	Vector2 middlePos;
	Vector2 endPos;
	
	public interface NoMoreHintsWindowListener {
		void okButtonPressed();
		void cancelButtonPressed();
	}
	
	public NoMoreHintsWindow(final BlockPuzzleDeluxeGame game, final NoMoreHintsWindowListener listener) {
		super("", game.assetManager.categorySkin, "hint_error");
		// Without this the window would be clamped inside the stage and could not rest at the
		// off-screen start and exit points.
		this.setKeepWithinStage(false);
		this.setMovable(false);
		this.setModal(true);
		this.setSize(520, 405);
		
		// The cast means the window can only be built while a GameScreen is showing; any other
		// screen throws ClassCastException here.
		float hudWidth = ((GameScreen)game.getScreen()).hudWidth;
		float hudHeight = ((GameScreen)game.getScreen()).hudHeight;
		// Example: with a 720-wide HUD, x goes from -620 (fully past the left edge) through 100
		// (360 - 260, centred) to 820.
		initPos = new Vector2(-getWidth() - 100, (hudHeight * 0.5f) - (getHeight() * 0.5f));
		middlePos = new Vector2((hudWidth * 0.5f) - (getWidth() * 0.5f), (hudHeight * 0.5f) - (getHeight() * 0.5f));
		endPos = new Vector2(hudWidth + 100, (hudHeight * 0.5f) - (getHeight() * 0.5f));
		
		Label noMoreHintsLabel = new Label(game.textManager.getText("screen.game.nohintspopup.nohints"), game.assetManager.categorySkin, "button");
		Label buyHintsLabel = new Label(game.textManager.getText("screen.game.nohintspopup.buy"), game.assetManager.categorySkin, "button_light"); 
		Button okButton = new Button(game.assetManager.categorySkin, "ok");
		Button cancelButton = new Button(game.assetManager.categorySkin, "cancel");
		
		okButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				listener.okButtonPressed();
			}
			// Returning the superclass result keeps the press tracked, which clicked needs in
			// order to fire on release.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		cancelButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				listener.cancelButtonPressed();
			}
			// The back sound plays on press, before the release that triggers the cancel callback.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.soundManager.playSound(game.assetManager.backButtonSound);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		// Both text rows span the two button columns so they centre over the ok and cancel pair.
		add(noMoreHintsLabel).padBottom(20).colspan(2);
		row();
		add(buyHintsLabel).padBottom(50).colspan(2);
		row();
		add(okButton);
		add(cancelButton);
	}
	
	public void init() {
		// Dropping running actions cancels a pending exit slide and its removal, so reopening
		// always starts cleanly from the left.
		clearActions();
		setPosition(initPos.x, initPos.y);
		MoveToAction initAction = Actions.moveTo(middlePos.x, middlePos.y);
		initAction.setDuration(TRANSITION_TIME);
		initAction.setInterpolation(Interpolation.linear);
		addAction(initAction);
	}
	
	public void end() {
		clearActions();
		// Snaps to the centre first, so calling end during an unfinished entry slide jumps instead
		// of continuing from mid-path.
		setPosition(middlePos.x, middlePos.y);
		MoveToAction endMoveAction = Actions.moveTo(endPos.x, endPos.y);
		endMoveAction.setDuration(TRANSITION_TIME);
		endMoveAction.setInterpolation(Interpolation.linear);
		RunnableAction endRunAction = Actions.run(new Runnable() {
			
			@Override
			public void run() {
				// Removal is skipped if the window has already left its stage during the slide.
				if (getStage() != null)
					getThis().remove();				
			}
		});
		// The sequence starts the removal only after the move has finished.
		SequenceAction endAction = Actions.sequence(endMoveAction, endRunAction);
		addAction(endAction);
	}
	
	/**
	 * Inside the anonymous Runnable, this refers to the Runnable, so this helper supplies the
	 * window itself.
	 */
	private Actor getThis() {
		return this;
	}
}
