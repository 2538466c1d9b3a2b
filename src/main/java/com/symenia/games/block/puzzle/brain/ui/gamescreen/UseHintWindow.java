/*
 * Builds a modal prompt that offers to use a hint, showing the hint count beside an image and an
 * ok and a cancel button. The constructor lays out the content and fixes three slide positions
 * from the current GameScreen's HUD size. init(int) writes the count and slides the window in from
 * the left to the centre. end() slides it out to the right and then removes it from its stage.
 * Button clicks go only to the listener.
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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.screen.GameScreen;

public class UseHintWindow extends Window {
    private final static float TRANSITION_TIME = 0.25f;

    public interface UseHintWindowListener {
        void okButtonPressed();
        void cancelButtonPressed();
    }

    Vector2 initPos;
    Vector2 middlePos;
    Vector2 endPos;

    /**
     * Kept as a field so init(int) can rewrite the count each time the window is shown.
     */
    Label hintsLabel;

    public UseHintWindow(final BlockPuzzleDeluxeGame game, final UseHintWindowListener listener) {
        super("", game.assetManager.categorySkin, "use_hint");
        setKeepWithinStage(false);
        setMovable(false);
        setModal(true);
        setSize(520, 405);

        // Requires the active screen to be a GameScreen at construction; any other screen makes
        // the cast throw.
        float hudWidth = ((GameScreen)game.getScreen()).hudWidth;
        float hudHeight = ((GameScreen)game.getScreen()).hudHeight;

        initPos = new Vector2(-getWidth() - 100, 0.5f * hudHeight - getHeight() * 0.5f);
        middlePos = new Vector2(0.5f * hudWidth - getWidth() * 0.5f, 0.5f * hudHeight - getHeight() * 0.5f);
        endPos = new Vector2(100 + hudWidth, 0.5f * hudHeight - getHeight() * 0.5f);

        //Label
        Label useHintLabel = new Label(game.textManager.getText("screen.game.usehintpopup.usehint"), game.assetManager.categorySkin, "button");
        // Placeholder text until init(int) runs; for example, init(3) replaces it with "x 3".
        hintsLabel = new Label("x 0", game.assetManager.categorySkin, "button_light");

        //HourGlass image
        Image hourglassImage = new Image(game.assetManager.categorySkin.getDrawable("hint_btn"));
        hourglassImage.setSize(80, 79);

        //Buttons
        Button okButton = new Button(game.assetManager.categorySkin, "ok");
        Button cancelButton = new Button(game.assetManager.categorySkin, "cancel");

        //listeners
        okButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                listener.okButtonPressed();
            }

            // Only defers to the superclass, which keeps press tracking so clicked() can fire;
            // unlike the cancel button, no sound is played on press.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        cancelButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                listener.cancelButtonPressed();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.soundManager.playSound(game.assetManager.backButtonSound);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        //layout
        Table middleTable = new Table();
        Table bottomTable = new Table();

        middleTable.add(hourglassImage);
        middleTable.add(hintsLabel);

        // Padding of 40 on each side leaves 80 units between the two buttons.
        bottomTable.add(okButton).padRight(40);
        bottomTable.add(cancelButton).padLeft(40);

        add(useHintLabel).padBottom(20);
        row();
        add(middleTable).padBottom(20);
        row();
        add(bottomTable);
    }

    /**
     * Sets the count before the slide starts, so the window never shows an old count while moving
     * in.
     */
    public void init(int hints) {
        hintsLabel.setText("x "+hints);

        // Cancels any running exit, so its removal step cannot take the window off the stage after
        // it is shown again.
        clearActions();
        setPosition(initPos.x, initPos.y);
        MoveToAction initAction = Actions.moveTo(middlePos.x, middlePos.y);
        initAction.setDuration(TRANSITION_TIME);
        initAction.setInterpolation(Interpolation.linear);
        addAction(initAction);
    }

    public void end() {
        // Stops a slide-in still running and restarts the exit from the centre, wherever that
        // slide had reached.
        clearActions();
        setPosition(middlePos.x, middlePos.y);
        MoveToAction endMoveAction = Actions.moveTo(endPos.x, endPos.y);
        endMoveAction.setDuration(TRANSITION_TIME);
        endMoveAction.setInterpolation(Interpolation.linear);
        RunnableAction endRunAction = Actions.run(new Runnable(){
            @Override
            public void run() {
                if (getStage() != null) {
                    getThis().remove();
                }
            }
        });
        // The removal runs only after the move finishes, and is skipped if the window has already
        // left its stage.
        SequenceAction endAction = Actions.sequence(endMoveAction, endRunAction);
        addAction(endAction);
    }

    /**
     * Gives the anonymous Runnable in end() a reference to this window.
     */
    private Actor getThis() {
        return this;
    }
}
