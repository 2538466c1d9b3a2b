/*
 * Shows the end-of-level popup: it slides down from above the HUD to the vertical center, then
 * animates the experience bar filling with the points just earned. The constructor builds three
 * stacked tables (praise text and time, the experience bar, and share and next-level buttons) and
 * queues a move action followed by a runnable that sets experienceCountBegun. From then on act()
 * drains experienceGained into the bar each frame, rolling over into new character levels and
 * reporting each one through the listener. The level number label is not a child of the window;
 * draw() repositions and paints it every frame so it follows the slide.
 */
package com.symenia.games.block.puzzle.brain.ui.gamescreen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.enums.LevelCategoryEnum;
import com.symenia.games.block.puzzle.brain.screen.Screen;

public class LevelCompleteWindow extends Window {
    private static final float TRANSITION_TIME = 0.5f;
    private static final float SPEED = 3;

    /**
     * Stays false until the slide-in finishes, so the bar does not start filling while the window
     * is still moving.
     */
    boolean experienceCountBegun;
    /**
     * Experience still to be added to the bar; act() lowers it toward 0 at SPEED units per second.
     */
    float experienceGained;
    /**
     * Level shown in levelLabel; act() raises it each time the bar overflows its range.
     */
    int charLevel;
    Vector3 lastPos;
    Vector3 currPos;
    BlockPuzzleDeluxeGame game;
    ProgressBar levelProgressBar;
    Label levelLabel;
    LevelCompleteWindowListener listener;
    
    /**
     * The time argument is in seconds, and currLevelExperience is the bar's starting value within
     * the range for charLevel.
     */
    public LevelCompleteWindow(final BlockPuzzleDeluxeGame game, float time, LevelCategoryEnum categoryEnum, int pieces, int level, int experienceGained, int charLevel, int currLevelExperience, LevelCompleteWindowListener listener) {
        super("", game.assetManager.categorySkin, "level_complete");
        setSize(500, 445);
        setModal(true);
        setMovable(false);
        lastPos = new Vector3();
        currPos = new Vector3();

        this.game = game;
        this.listener = listener;
        setKeepWithinStage(false);
        this.charLevel = charLevel;
        this.experienceGained = experienceGained;
        
        // Casting to Screen means the window must be built while the game's current screen is a
        // Screen, or a ClassCastException is thrown.
        final float hudWidth = ((Screen) game.getScreen()).hudWidth;
        final float hudHeight = ((Screen) game.getScreen()).hudHeight;
        
        // Horizontally centered and 100 units above the top of the HUD, so the window starts out
        // of view and the move action brings it in.
        setPosition(0.5f * hudWidth - getWidth() * 0.5f, 100 + hudHeight);

        Table topTable = new Table();
        Table middleTable = new Table();
        Table bottomTable = new Table();
        
        topTable.setBackground(game.assetManager.categorySkin.getDrawable("level_complete_bg_upper_tinted"));
        middleTable.setBackground(game.assetManager.categorySkin.getDrawable("level_complete_bg_middle_tinted"));
        bottomTable.setBackground(game.assetManager.categorySkin.getDrawable("level_complete_bg_lower_tinted"));
        
        // The heights 273 + 19 + 153 add up to 445, the window height set above, so the three
        // tables fill the window exactly.
        topTable.setSize(500, 273);
        middleTable.setSize(500, 19);
        bottomTable.setSize(500, 153);
        
        Label awesomeLabel;

        // MathUtils.random(6) returns an integer from 0 to 6 inclusive; 0 falls to the default, so
        // the "awesome" text comes up for two of the seven outcomes.
        switch(MathUtils.random(6))
        {
        case 1: awesomeLabel = new Label(game.textManager.getText("screen.game.levelcompletepopup.awesome"), game.assetManager.categorySkin, "title_white"); break;
        case 2: awesomeLabel = new Label(game.textManager.getText("screen.game.levelcompletepopup.fantastic"), game.assetManager.categorySkin, "title_white"); break;
        case 3: awesomeLabel = new Label(game.textManager.getText("screen.game.levelcompletepopup.superb"), game.assetManager.categorySkin, "title_white"); break;
        case 4: awesomeLabel = new Label(game.textManager.getText("screen.game.levelcompletepopup.excellent"), game.assetManager.categorySkin, "title_white"); break;
        case 5: awesomeLabel = new Label(game.textManager.getText("screen.game.levelcompletepopup.great"), game.assetManager.categorySkin, "title_white"); break;
        case 6: awesomeLabel = new Label(game.textManager.getText("screen.game.levelcompletepopup.congrats"), game.assetManager.categorySkin, "title_white"); break;
        case 7: awesomeLabel = new Label(game.textManager.getText("screen.game.levelcompletepopup.supreme"), game.assetManager.categorySkin, "title_white"); break;
        case 8: awesomeLabel = new Label(game.textManager.getText("screen.game.levelcompletepopup.remarkable"), game.assetManager.categorySkin, "title_white"); break;
        case 9: awesomeLabel = new Label(game.textManager.getText("screen.game.levelcompletepopup.brilliant"), game.assetManager.categorySkin, "title_white"); break;
        case 10: awesomeLabel = new Label(game.textManager.getText("screen.game.levelcompletepopup.terrific"), game.assetManager.categorySkin, "title_white"); break;
        case 11: awesomeLabel = new Label(game.textManager.getText("screen.game.levelcompletepopup.wonderful"), game.assetManager.categorySkin, "title_white"); break;
        case 12: awesomeLabel = new Label(game.textManager.getText("screen.game.levelcompletepopup.outstanding"), game.assetManager.categorySkin, "title_white"); break;
        case 13: awesomeLabel = new Label(game.textManager.getText("screen.game.levelcompletepopup.majestic"), game.assetManager.categorySkin, "title_white"); break;
        case 14: awesomeLabel = new Label(game.textManager.getText("screen.game.levelcompletepopup.perfect"), game.assetManager.categorySkin, "title_white"); break;
        case 15: awesomeLabel = new Label(game.textManager.getText("screen.game.levelcompletepopup.inspiring"), game.assetManager.categorySkin, "title_white"); break;
        default: awesomeLabel = new Label(game.textManager.getText("screen.game.levelcompletepopup.awesome"), game.assetManager.categorySkin, "title_white"); break;
        }
        
        Label yourTimeLabel = new Label(game.textManager.getText("screen.game.levelcompletepopup.yourtime"), game.assetManager.categorySkin, "button_light");
        // Seconds are converted to milliseconds for formatTime; for example, 83.5 s becomes 83500.
        Label timeLabel = new Label(game.timeHelper.formatTime((long) (time * 1000)), game.assetManager.categorySkin, "button");
        
        topTable.add(awesomeLabel);
        topTable.row();
        topTable.add(yourTimeLabel);
        topTable.row();
        topTable.add(timeLabel);

        // The bar runs from 0 to the experience needed for charLevel, in steps of 0.01, so the
        // small per-frame increments from act() are not rounded away.
        levelProgressBar = new ProgressBar(0, game.saveDataManager.getLevelMaxExperience(charLevel), 0.01f, false, game.assetManager.categorySkin, "level_bar");
        levelProgressBar.setValue(currLevelExperience);
        levelProgressBar.setSize(398, 17);

        // The cell is sized explicitly because the bar's own preferred size would otherwise
        // override the 398 by 17 set on it.
        middleTable.add(levelProgressBar).size(levelProgressBar.getWidth(), levelProgressBar.getHeight()).padLeft(57);
        
        Button facebookButton = new Button(game.assetManager.categorySkin, "facebook");
        Button twitterButton = new Button(game.assetManager.categorySkin, "twitter");
        Button nextLevelButton = new Button(game.assetManager.categorySkin, "next_level");
        
        facebookButton.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                listener.facebookButtonPressed();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.soundManager.playSound(game.assetManager.buttonSound);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        twitterButton.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                listener.twitterButtonPressed();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.soundManager.playSound(game.assetManager.buttonSound);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        nextLevelButton.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                listener.nextLevelButtonPressed();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.soundManager.playSound(game.assetManager.buttonSound);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        
        // expand().uniform() gives the three buttons equal cells spread across the bottom table.
        bottomTable.add(facebookButton).expand().uniform();
        bottomTable.add(twitterButton).expand().uniform();
        bottomTable.add(nextLevelButton).expand().uniform();
        
        // Kept outside the window's table and drawn by hand in draw(), so it can sit past the
        // window's left edge (28 units left of it).
        levelLabel = new Label(charLevel + "", game.assetManager.categorySkin, "level_2");
        levelLabel.setSize(111, 111);
        levelLabel.setAlignment(Align.center);
        levelLabel.setPosition(getX() - 28, getY() + 110);
        
        add(topTable).size(topTable.getWidth(), topTable.getHeight());
        row();
        add(middleTable).size(middleTable.getWidth(), middleTable.getHeight());
        row();
        add(bottomTable).size(bottomTable.getWidth(), bottomTable.getHeight());

        // Keeps the starting x and moves only y to the vertical center of the HUD over
        // TRANSITION_TIME.
        MoveToAction moveAction = Actions.moveTo(getX(), 0.5f * hudHeight - getHeight() * 0.5f);
        moveAction.setDuration(TRANSITION_TIME);
        moveAction.setInterpolation(Interpolation.linear);

        RunnableAction runnableAction = Actions.run(new Runnable() {
            @Override
            public void run() {
                // Runs once the move has finished and starts the experience count in act(); the
                // loop sound plays only when there is experience to add, and act() stops it when
                // the count reaches 0.
                experienceCountBegun = true;
                if(experienceGained > 0)
                    game.soundManager.playLoopSound(game.assetManager.experienceBarSound);
            }
        });
        
        SequenceAction sequenceAction = Actions.sequence(moveAction, runnableAction);
        addAction(sequenceAction);
        
        // Stands in for the stock window listener: it decides when a press starts a drag, moves
        // the window while dragging, and swallows other input while the window is modal.
        this.addListener(new ClickListener() {
            boolean dragging = false;
            float startX, startY, lastX, lastY;
            int edge;

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                // Only the left button starts a drag, and presses over any of the three buttons
                // are left to those buttons.
                if(button == 0 && !facebookButton.isOver() && !twitterButton.isOver() && !nextLevelButton.isOver()) {
                    int padding = 8;
                    float width = getWidth(), height = getHeight();
                    // 32 marks a move of the whole window
                    edge = 32;
                    // The edge flags are added only when the window is resizable; the first pass
                    // tests an 8-unit band at each side. Because edge already holds 32, the check
                    // below always widens the band to 33 units for the second pass.
                    if (isResizable()) {
                        if (x < padding) edge |= Align.left;
                        if (x > width - padding) edge |= Align.right;
                        if (y < padding) edge |= Align.bottom;
                        if (y > height - padding) edge |= Align.top;
                        if (edge != 0) padding += 25;
                        if (x < padding) edge |= Align.left;
                        if (x > width - padding) edge |= Align.right;
                        if (y < padding) edge |= Align.bottom;
                        if (y > height - padding) edge |= Align.top;
                    }
                    // startX and startY stay fixed for the whole drag, while lastX and lastY are
                    // updated on every drag event.
                    dragging = true;
                    startX = x;
                    startY = y;
                    lastX = x;
                    lastY = y;
                }
                // Once a press has passed the checks above, edge is non-zero and the press is
                // claimed; a press on a button leaves edge as it was, and isModal() decides
                // instead.
                return edge != 0 || isModal();
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                dragging = false;
            }

            public void touchDragged (InputEvent event, float x, float y, int pointer) {
                if (!dragging) return;
                float width = getWidth(), height = getHeight();
                float windowX = getX(), windowY = getY();

                float minWidth = getMinWidth(), maxWidth = getMaxWidth();
                float minHeight = getMinHeight(), maxHeight = getMaxHeight();
                Stage stage = getStage();
                boolean clampPosition = false;

                // Coordinates are local to the window, and the window moves with the pointer, so
                // the pointer's offset from startX and startY is the movement since the last
                // event. For example, with the press at x = 100 and a drag event at x = 104, the
                // window moves 4 units right and the pointer is at x = 100 again.
                if ((edge & 32) != 0) { // center
                	float amountX = x - startX, amountY = y - startY;
                	windowX += amountX;
                	windowY += amountY;
                }
                if ((edge & Align.left) != 0) {
                	// Dragging the left edge also moves the window, so the local start point still
                	// gives the step. amountX is held back so the width never drops below
                	// minWidth.
                	float amountX = x - startX;
                	if (width - amountX < minWidth) amountX = -(minWidth - width);
                	if (clampPosition && windowX + amountX < 0) amountX = -windowX;
                	width -= amountX;
                	windowX += amountX;
                }
                if ((edge & Align.bottom) != 0) {
                	float amountY = y - startY;
                	if (height - amountY < minHeight) amountY = -(minHeight - height);
                	if (clampPosition && windowY + amountY < 0) amountY = -windowY;
                	height -= amountY;
                	windowY += amountY;
                }
                if ((edge & Align.right) != 0) {
                	// The right edge does not move the window origin, so the step is measured from
                	// the previous event (lastX) rather than from the press.
                	float amountX = x - lastX;
                	if (width + amountX < minWidth) amountX = minWidth - width;
                	if (clampPosition && windowX + width + amountX > stage.getWidth()) amountX = stage.getWidth() - windowX - width;
                	width += amountX;
                }
                if ((edge & Align.top) != 0) {
                	float amountY = y - lastY;
                	if (height + amountY < minHeight) amountY = minHeight - height;
                	if (clampPosition && windowY + height + amountY > stage.getHeight()) amountY = stage.getHeight() - windowY - height;
                	height += amountY;
                }
                lastX = x;
                lastY = y;

                // The position and size are rounded to whole units before being applied.
                setBounds(Math.round(windowX), Math.round(windowY), Math.round(width), Math.round(height));
            }

            public boolean mouseMoved (InputEvent event, float x, float y) {
                // Returning isModal() marks these events as handled while the window is modal, so
                // they are stopped at the window.
                return isModal();
            }

            public boolean scrolled (InputEvent event, float x, float y, int amount) {
                return isModal();
            }

            public boolean keyDown (InputEvent event, int keycode) {
                return isModal();
            }

            public boolean keyUp (InputEvent event, int keycode) {
                return isModal();
            }

            public boolean keyTyped (InputEvent event, char character) {
                return isModal();
            }
        });

    }
    
    @Override
    public void act(float delta) {
        super.act(delta);

        if(experienceCountBegun && experienceGained > 0)
        {
            float diffExp = delta * SPEED;
            experienceGained -= diffExp;
            if(experienceGained <= 0)
            {
                // On the last frame only the remainder is added: with 0.03 left, experienceGained
                // becomes -0.018, and diffExp becomes 0.048 - 0.018 = 0.03.
                diffExp += experienceGained;
                experienceGained = 0;
                game.soundManager.stopSound(game.assetManager.experienceBarSound);
            }
            // The bar clamps at its maximum, so the unclamped sum is kept for the overflow.
            float value = levelProgressBar.getValue() + diffExp;
            levelProgressBar.setValue(value);
            // On reaching the maximum, the overflow is carried into the next level. For example,
            // with a maximum of 10, a value of 9.98 + 0.048 = 10.028 leaves the bar at 0.028. The
            // remainder is worked out with the old maximum before setRange switches to the new
            // level's range. Only one level-up is handled per frame.
            if(value >= levelProgressBar.getMaxValue())
            {
                charLevel++;
                levelProgressBar.setValue(value - levelProgressBar.getMaxValue());
                levelProgressBar.setRange(0, game.saveDataManager.getLevelMaxExperience(charLevel));
                levelLabel.setText(charLevel + "");

                // Called once per level gained, so a single window can report several level-ups.
                listener.levelUp(charLevel);
            }
        }
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The label is repositioned on every draw so it follows the window during its move action,
        // and it is drawn after the window so it appears on top.
        levelLabel.setPosition(getX() - 28, getY() + 110);
        super.draw(batch, parentAlpha);
        levelLabel.draw(batch, parentAlpha);
    }
    
    /**
     * Callbacks for the three buttons and for each level gained while the bar fills.
     */
    public interface LevelCompleteWindowListener {
        public void facebookButtonPressed();
        public void twitterButtonPressed();
        public void nextLevelButtonPressed();        
        public void levelUp(int currentLevel);
    }
}
