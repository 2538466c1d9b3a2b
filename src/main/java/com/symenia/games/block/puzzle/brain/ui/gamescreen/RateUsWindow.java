/*
 * Builds a modal rating prompt with a heading, five star images, a wrapped message and two text
 * buttons, and slides it across the HUD. The constructor lays out the content and works out three
 * positions once from the current GameScreen's HUD size. init() slides the window in from off the
 * left edge to the centre. end() slides it from the centre past the right edge and then removes it
 * from its stage. Clicks are only passed on to the listener; the window does not hide itself.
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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.screen.GameScreen;

public class RateUsWindow extends Window {
    private final static float TRANSITION_TIME = 0.25f;

    public interface RateUsWindowListener {
        void okButtonPressed();
        void cancelButtonPressed();
    }

    /**
     * Slide waypoints in stage coordinates, fixed at construction: off-screen left, centred,
     * off-screen right, all at the same height; they are not recomputed if the HUD size changes
     * later.
     */
    Vector2 initPos;
    Vector2 middlePos;
    Vector2 endPos;

    public RateUsWindow(final BlockPuzzleDeluxeGame game, final RateUsWindowListener listener) {
        super("", game.assetManager.categorySkin, "rate_us");
        // Turned off so the window may sit at the off-screen x positions; if it were on, the
        // window would be pulled back inside the stage and the slide would start and end in view.
        setKeepWithinStage(false);
        setMovable(false);
        setModal(true);
        setSize(520, 405);

        // The active screen must be a GameScreen when this window is built, or these casts throw
        // ClassCastException.
        float hudWidth = ((GameScreen)game.getScreen()).hudWidth;
        float hudHeight = ((GameScreen)game.getScreen()).hudHeight;

        // With the 520x405 size, x = -620 puts the right edge 100 units left of the stage, and y =
        // hudHeight/2 - 202.5 centres it vertically; for a 720-wide HUD, middlePos.x is 100 and
        // endPos.x is 820.
        initPos = new Vector2(-getWidth() - 100, 0.5f * hudHeight - getHeight() * 0.5f);
        middlePos = new Vector2(0.5f * hudWidth - getWidth() * 0.5f, 0.5f * hudHeight - getHeight() * 0.5f);
        endPos = new Vector2(100 + hudWidth, 0.5f * hudHeight - getHeight() * 0.5f);

        //Label
        Label havingFunLabel = new Label(game.textManager.getText("screen.game.rateus.havingfun"), game.assetManager.categorySkin, "button");
        Label rateUsLabel = new Label(game.textManager.getText("screen.game.rateus.rateus"), game.assetManager.categorySkin, "button_light");
        rateUsLabel.setWrap(true);
        rateUsLabel.setAlignment(Align.center);
        rateUsLabel.setWidth(getWidth() - getStyle().background.getLeftWidth() - getStyle().background.getRightWidth());

        //Buttons
        final TextButton okButton = new TextButton(game.textManager.getText("screen.game.rateus.ok"), game.assetManager.categorySkin, "rate_us");
        // Table cells ignore an actor's own size, so this 195x90 is read back in each cell's
        // size() call below.
        okButton.setSize(195, 90);
        final TextButton cancelButton = new TextButton(game.textManager.getText("screen.game.rateus.cancel"), game.assetManager.categorySkin, "rate_us");
        cancelButton.setSize(195, 90);

        //Stars
        Image star1Image = new Image(game.assetManager.categorySkin.getDrawable("rate_pop_up_star"));
        Image star2Image = new Image(game.assetManager.categorySkin.getDrawable("rate_pop_up_star"));
        Image star3Image = new Image(game.assetManager.categorySkin.getDrawable("rate_pop_up_star"));
        Image star4Image = new Image(game.assetManager.categorySkin.getDrawable("rate_pop_up_star"));
        Image star5Image = new Image(game.assetManager.categorySkin.getDrawable("rate_pop_up_star"));

        Table starsTable = new Table();
        starsTable.add(star1Image).pad(4);
        starsTable.add(star2Image).pad(4);
        starsTable.add(star3Image).pad(4);
        starsTable.add(star4Image).pad(4);
        starsTable.add(star5Image).pad(4);

        Table buttonsTable = new Table();
        buttonsTable.add(okButton).size(okButton.getWidth(), okButton.getHeight()).padRight(20);
        buttonsTable.add(cancelButton).size(cancelButton.getWidth(), cancelButton.getHeight()).padLeft(20);

        //listeners
        okButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                listener.okButtonPressed();
            }

            // Plays the sound on press rather than on release, then returns the superclass result
            // so the touch is still tracked; without that, clicked() would never fire.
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
                game.soundManager.playSound(game.assetManager.backButtonSound);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        //layout
        add(havingFunLabel).padBottom(10);
        row();
        add(starsTable).padBottom(10);
        row();
        // A wrapping Label reports a preferred width of 0, so the cell width must be set
        // explicitly or the message would collapse.
        add(rateUsLabel).width(rateUsLabel.getWidth()).padBottom(10);
        row();
        add(buttonsTable);
    }

    public void init() {
        // Clearing actions cancels an exit still in progress, so its removal step cannot run after
        // the window is shown again.
        clearActions();
        setPosition(initPos.x, initPos.y);
        MoveToAction initAction = Actions.moveTo(middlePos.x, middlePos.y);
        initAction.setDuration(TRANSITION_TIME);
        initAction.setInterpolation(Interpolation.linear);
        addAction(initAction);
    }

    public void end() {
        clearActions();
        // Jumping to middlePos makes the exit start from the centre even if init()'s slide was cut
        // short partway.
        setPosition(middlePos.x, middlePos.y);
        MoveToAction endMoveAction = Actions.moveTo(endPos.x, endPos.y);
        endMoveAction.setDuration(TRANSITION_TIME);
        endMoveAction.setInterpolation(Interpolation.linear);
        RunnableAction endRunAction = Actions.run(new Runnable(){
            @Override
            public void run() {
                if (getStage() != null) {
                    // Inside the Runnable, this is the Runnable, hence getThis(). This removes
                    // only this window, and only while it is on a stage.
                    getThis().remove();
                }
            }
        });
        // The removal runs only after the move finishes, so the window is seen leaving before it
        // leaves the stage.
        SequenceAction endAction = Actions.sequence(endMoveAction, endRunAction);
        addAction(endAction);
    }

    private Actor getThis() {
        return this;
    }

}
