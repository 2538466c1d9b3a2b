/*
 * Shows the popup telling the player that the allowed number of hints is used up, with an OK
 * button that reports to a listener. The constructor works out three positions: off-screen left,
 * centered, and off-screen right. init() slides the window from the first to the second, and end()
 * slides it from the second to the third and then removes it. Both methods clear any running
 * action first, so calling end() before init()'s slide finishes snaps the window to the center
 * before it leaves.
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
import com.badlogic.gdx.utils.Align;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.screen.GameScreen;

public class MaximumHintsUsedWindow extends Window {    
    private static final float TRANSITION_TIME = 0.25f;
    
    Vector2 initPos, middlePos, endPos;
    
    public MaximumHintsUsedWindow(final BlockPuzzleDeluxeGame game, final MaximumHintsUsedWindowListener listener) {
        super("", game.assetManager.categorySkin, "hint_error");
        setKeepWithinStage(false);
        
        setMovable(false);
        setModal(true);
        setSize(520, 405);
        
        // The window must be built while a GameScreen is the current screen, or the cast throws.
        final float hudWidth = ((GameScreen) game.getScreen()).hudWidth;
        final float hudHeight = ((GameScreen) game.getScreen()).hudHeight;
        
        initPos = new Vector2(-getWidth() - 100, hudHeight * 0.5f - getHeight() * 0.5f);
        middlePos = new Vector2(hudWidth * 0.5f - getWidth() * 0.5f, hudHeight * 0.5f - getHeight() * 0.5f);
        endPos = new Vector2(hudWidth + 100, hudHeight * 0.5f - getHeight() * 0.5f);
        
        // The message is formatted with the configured maximum number of hints.
        Label maximumHintsLabel = new Label(game.textManager.getText("screen.maximumhintsusedpopup.text", game.gameParameters.getMisc().getMaxHintsAllowed()), game.assetManager.categorySkin, "button");
        // The label width is the window width minus the background's left and right insets, so the
        // wrapped text stays inside the frame.
        maximumHintsLabel.setWidth(getWidth() - getStyle().background.getLeftWidth() - getStyle().background.getRightWidth());
        maximumHintsLabel.setWrap(true);
        maximumHintsLabel.setAlignment(Align.center);        
        
        Button okButton = new Button(game.assetManager.categorySkin, "ok");
        
        // The OK button only notifies the listener; this class does not slide out or close on
        // click.
        okButton.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                listener.okButtonPressed();
            }
            
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.soundManager.playSound(game.assetManager.backButtonSound);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        
        this.add(maximumHintsLabel).width(maximumHintsLabel.getWidth()).padBottom(50);
        this.row();
        this.add(okButton);            
    }
    
    /**
     * Restarts the slide-in from the left. Clearing actions first stops a pending end() sequence
     * from moving or removing the window.
     */
    public void init()
    {
        this.clearActions();
        
        setPosition(initPos.x, initPos.y);
        MoveToAction initAction = Actions.moveTo(middlePos.x, middlePos.y);
        initAction.setDuration(TRANSITION_TIME);
        initAction.setInterpolation(Interpolation.linear);
        this.addAction(initAction);        
    }
    
    /**
     * Slides out from the center to the right, then removes the window if it is still on a stage.
     * getThis() is used because, inside the Runnable, this refers to the Runnable.
     */
    public void end()
    {
        this.clearActions();

        setPosition(middlePos.x, middlePos.y);
        MoveToAction endMoveAction = Actions.moveTo(endPos.x, endPos.y);
        endMoveAction.setDuration(TRANSITION_TIME);
        endMoveAction.setInterpolation(Interpolation.linear);
        
        RunnableAction endRunAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                if(getStage() != null)
                    getThis().remove();
            }
        });
        
        SequenceAction endAction = Actions.sequence(endMoveAction, endRunAction);
        this.addAction(endAction);
    }
    
    private Actor getThis() {
        return this;
    }    
    
    public interface MaximumHintsUsedWindowListener {
        public void okButtonPressed();
    }
}
