/*
 * Builds a modal quit confirmation for the title screen, with a centred message over an ok and a
 * cancel button. The constructor fixes three slide positions from the current TitleScreen's HUD
 * size. init() slides the window in from off the left edge to the centre. end() slides it past the
 * right edge and then removes it from its stage. Both buttons play the same sound on press and
 * pass their click to the listener.
 */
package com.symenia.games.block.puzzle.brain.ui.titlescreen;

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
import com.symenia.games.block.puzzle.brain.screen.TitleScreen;

public class QuitPopupWindow extends Window {
    private final static float TRANSITION_TIME = 0.25f;

    public interface QuitPopupWindowListener {
        void okButtonPressed();
        void cancelButtonPressed();
    }

    Vector2 initPos;
    Vector2 middlePos;
    Vector2 endPos;

    public QuitPopupWindow(final BlockPuzzleDeluxeGame game, final QuitPopupWindowListener listener) {
        super("", game.assetManager.categorySkin, "level_up");
        setKeepWithinStage(false);
        setMovable(false);
        setModal(true);
        setSize(520, 405);

        // The active screen must be a TitleScreen when this is built, or these casts throw
        // ClassCastException.
        float hudWidth = ((TitleScreen)game.getScreen()).hudWidth;
        float hudHeight = ((TitleScreen)game.getScreen()).hudHeight;

        // For a 720-wide HUD with this 520-wide window, the three x positions are -620, 100 and
        // 820; y centres the 405-high window at hudHeight/2 - 202.5.
        initPos = new Vector2(-getWidth() - 100, hudHeight * 0.5f - getHeight() * 0.5f);
        middlePos = new Vector2(hudWidth * 0.5f - getWidth() * 0.5f, hudHeight * 0.5f - getHeight() * 0.5f);
        endPos = new Vector2(hudWidth + 100, hudHeight * 0.5f - getHeight() * 0.5f);

        //Label
        Label quitLabel = new Label(game.textManager.getText("screen.title.quitpopup.text"), game.assetManager.categorySkin, "button");
        quitLabel.setAlignment(Align.center);

        //Buttons
        final Button okButton = new Button(game.assetManager.categorySkin, "ok");
        final Button cancelButton = new Button(game.assetManager.categorySkin, "cancel");

        //listeners
        okButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                listener.okButtonPressed();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.soundManager.playSound(game.assetManager.buttonSound);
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
                game.soundManager.playSound(game.assetManager.buttonSound);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        //layout
        add(quitLabel).padBottom(50).colspan(2).width(450);
        row();
        // 25 units of padding on each side leaves 50 units between the buttons.
        add(okButton).padRight(25);
        add(cancelButton).padLeft(25);
    }

    public void init() {
        clearActions();
        // After clearActions() drops any exit in progress, this jump restarts the slide from
        // off-screen left.
        setPosition(initPos.x, initPos.y);
        MoveToAction initAction = Actions.moveTo(middlePos.x, middlePos.y);
        initAction.setDuration(TRANSITION_TIME);
        initAction.setInterpolation(Interpolation.linear);
        addAction(initAction);
    }

    public void end() {
        clearActions();
        // Starting from the centre keeps the exit the same length even if the slide-in was cut
        // short.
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
        // The removal runs only after the move finishes, and only while the window still has a
        // stage.
        SequenceAction endAction = Actions.sequence(endMoveAction, endRunAction);
        addAction(endAction);
    }

    private Actor getThis() {
        return this;
    }
}
