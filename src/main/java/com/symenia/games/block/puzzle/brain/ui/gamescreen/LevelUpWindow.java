/*
 * Shows a short level-up banner that crosses the HUD by itself and then takes itself off the
 * stage. It slides in from the left to the center over 0.25 s, waits 1 s, slides out past the
 * right edge, and removes itself, all queued as one action sequence in the constructor. The new
 * level number is drawn by hand over the window in draw() rather than laid out in the table.
 */
package com.symenia.games.block.puzzle.brain.ui.gamescreen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.screen.Screen;

public class LevelUpWindow extends Window {
    private static final float IDLE_TIME = 1f;
    private static final float TRANSITION_TIME = 0.25f;
    
    Label levelLabel;
    
    public LevelUpWindow(final BlockPuzzleDeluxeGame game, int currentLevel) {
        super("", game.assetManager.categorySkin, "level_up");
        setModal(true);
        setMovable(false);
        
        setSize(510, 305);
        setKeepWithinStage(false);
        final float hudWidth = ((Screen) game.getScreen()).hudWidth;
        final float hudHeight = ((Screen) game.getScreen()).hudHeight;
        // The window starts 100 units past the left edge and stays at the vertical center for its
        // whole path.
        setPosition(-getWidth() - 100, 0.5f * hudHeight - getHeight() * 0.5f);

        Label levelUpLabel = new Label(game.textManager.getText("screen.game.leveluppopup.levelup"), game.assetManager.categorySkin, "button");
        Image iconImage = new Image(game.assetManager.categorySkin.getDrawable("hint_btn"));
        iconImage.setSize(80, 79);
        Label plusOneLabel = new Label("+ 1", game.assetManager.categorySkin, "button_light");
        
        // An empty 40-unit row spanning both columns pushes the text below the top of the window.
        add().height(40).colspan(2);
        row();
        add(levelUpLabel).colspan(2).padBottom(5);
        row();
        add(iconImage).size(iconImage.getWidth(), iconImage.getHeight());
        add(plusOneLabel);
        
        MoveToAction moveInAction = Actions.moveTo(0.5f * hudWidth - getWidth() * 0.5f, getY());
        moveInAction.setDuration(TRANSITION_TIME);
        moveInAction.setInterpolation(Interpolation.linear);
        
        DelayAction delayAction = Actions.delay(IDLE_TIME);
        
        MoveToAction moveOutAction = Actions.moveTo(hudWidth + 100, getY());
        moveOutAction.setDuration(TRANSITION_TIME);
        moveOutAction.setInterpolation(Interpolation.linear);
        
        RunnableAction runnableAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                // Removal is skipped when the window is no longer on a stage. Inside the Runnable,
                // this refers to the Runnable itself, so getThis() is used to reach the window.
                if(getStage() != null)
                    getThis().remove();
            }
        });
        
        SequenceAction action = Actions.sequence(moveInAction, delayAction, moveOutAction, runnableAction);
        addAction(action);
        
        levelLabel = new Label(currentLevel + "", game.assetManager.categorySkin, "level_3");
        levelLabel.setSize(111, 111);
        levelLabel.setAlignment(Align.center);
    }
    
    private Actor getThis() {
        return this;
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The label is re-centered on each draw so it follows the slide, with its bottom 90 units
        // below the window's top.
        levelLabel.setPosition(getX() + getWidth() * 0.5f - levelLabel.getWidth() * 0.5f, getY() + getHeight() - 90);
        super.draw(batch, parentAlpha);
        levelLabel.draw(batch, parentAlpha);
    }
}
