/*
 * Runs one puzzle level: it loads the level outline from a JSON file, builds a scaled and centred
 * board polygon, has the shared texture and piece generators prepare the board and pieces, and
 * lays out a top bar, title and timer on the game's HUD stage. gameState is shared by the timer,
 * the rotate circle and every popup, so each window that pauses play must set it back to
 * STATE_IN_PLAY when it closes. Hints pass through several windows: a cap check, then use,
 * purchase or rewarded-video paths. Finishing a level saves progress, shows a result window, and
 * may offer rating before moving to the next level, pieces count or category.
 */
package com.symenia.games.block.puzzle.brain.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Timer;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.enums.LevelCategoryEnum;
import com.symenia.games.block.puzzle.brain.enums.ScreenState;
import com.symenia.games.block.puzzle.brain.go.GameParametersGO;
import com.symenia.games.block.puzzle.brain.go.LevelGO;
import com.symenia.games.block.puzzle.brain.inputprocessor.GameScreenInputProcessor;
import com.symenia.games.block.puzzle.brain.trackermanager.TrackerValues;
import com.symenia.games.block.puzzle.brain.ui.gamescreen.HintButton;
import com.symenia.games.block.puzzle.brain.ui.gamescreen.InstructionsExtraPieceWindow;
import com.symenia.games.block.puzzle.brain.ui.gamescreen.InstructionsRotationExtraPieceWindow;
import com.symenia.games.block.puzzle.brain.ui.gamescreen.InstructionsRotationWindow;
import com.symenia.games.block.puzzle.brain.ui.gamescreen.InstructionsWindow;
import com.symenia.games.block.puzzle.brain.ui.gamescreen.LevelCompleteWindow;
import com.symenia.games.block.puzzle.brain.ui.gamescreen.LevelUpWindow;
import com.symenia.games.block.puzzle.brain.ui.gamescreen.MaximumHintsUsedWindow;
import com.symenia.games.block.puzzle.brain.ui.gamescreen.NoMoreHintsWindow;
import com.symenia.games.block.puzzle.brain.ui.gamescreen.PleaseWaitWindow;
import com.symenia.games.block.puzzle.brain.ui.gamescreen.PurchaseErrorWindow;
import com.symenia.games.block.puzzle.brain.ui.gamescreen.PurchaseHintWindow;
import com.symenia.games.block.puzzle.brain.ui.gamescreen.RateUsWindow;
import com.symenia.games.block.puzzle.brain.ui.gamescreen.UseHintWindow;
import com.symenia.iap.IAPPurchaseListener;
import com.zenbevio.UnityAdListener;

import java.io.File;

public class GameScreen extends Screen {

    /**
     * Level vertices are in grid units; setScale multiplies them by this, so a vertex at (3, 2)
     * becomes (180, 120) before the polygon is positioned.
     */
    private static final float BOARD_SCALE = 60;
    /**
     * The rate window is offered when the completed-levels count is a multiple of this, e.g. at
     * 15, 30 or 45 levels.
     */
    private static final int RATE_US_COUNTER = 15;

    /**
     * Only STATE_IN_PLAY lets the timer advance and the rotate circle draw; windows switch to
     * STATE_PAUSE while open.
     */
    public enum GameStateEnum {
        STATE_IN_PLAY,
        STATE_PAUSE,
        STATE_LEVEL_COMPLETE
    }

    LevelCategoryEnum category;
    int pieces;
    int level;
    public GameStateEnum gameState;

    //Board
    Polygon boardPolygon;
    /**
     * World-space copy of the scaled and positioned outline, read only by debug().
     */
    float[] boardVertices;
    /**
     * Kept unscaled so the texture generator works in level units, both in init() and again in
     * resume().
     */
    Polygon textureBoardPolygon;
    TextureRegion boardRegion;
    /**
     * Elapsed play time in seconds, summed from frame deltas in render() and saved on completion.
     */
    float time;
    /**
     * Hints used on this screen; it starts at 0 for each new GameScreen and is compared with the
     * configured per-level maximum.
     */
    int hintsUsed;
    /**
     * Set when the rate window is closed either way, so a later next-level press on this screen
     * goes straight to the next level.
     */
    boolean rateUsClosed;

    //Colors
    Color bgColor;
    Color categoryColor;
    Color boardColor;

    //Widgets
    Label levelLabel;
    Label timeLabel;
    Label bestLabel;
    HintButton hintButton;

    //Windows
    public InstructionsWindow instructionsWindow;
    public UseHintWindow useHintWindow;
    public NoMoreHintsWindow noMoreHintsWindow;
    public MaximumHintsUsedWindow maximumHintsUsedWindow;
    public PleaseWaitWindow pleaseWaitWindow;
    public PurchaseErrorWindow purchaseErrorWindow;
    public PurchaseHintWindow purchaseHintWindow;
    public RateUsWindow rateUsWindow;

    /**
     * Only stores the level identity; all building happens in init(), which show() calls.
     */
    public GameScreen(BlockPuzzleDeluxeGame game, LevelCategoryEnum category, int pieces, int level) {
        super(game);

        this.category = category;
        this.pieces = pieces;
        this.level = level;
    }

    /**
     * Clearing the HUD stage first removes every actor left by the previous screen, because each
     * level creates a new GameScreen on the same stage.
     */
    public void init() {
        //Initialize variables
        time = 0;
        game.hudStage.clear();

        //Get Category Data
        int i;
        // Finds the category whose code equals the enum name; if several match, the last one wins,
        // and if none match the colours stay unset.
        for(i = 0; i < game.gameParameters.getCategories().size; i++) {
            if(game.gameParameters.getCategories().get(i).getCategoryCode().equals(category.name())) {
                GameParametersGO.CategoryGO categoryGO = game.gameParameters.getCategories().get(i);
                // Config colours are 0–255 integers, while libGDX Color uses 0–1 floats, so a
                // component of 128 becomes about 0.502.
                bgColor = new Color(categoryGO.getBgColor().getR() / 255.f, categoryGO.getBgColor().getG() / 255.f, categoryGO.getBgColor().getB() / 255.f, 1);
                categoryColor = new Color(categoryGO.getLevelBtnLightColor().getR() / 255.f, categoryGO.getLevelBtnLightColor().getG() / 255.f, categoryGO.getLevelBtnLightColor().getB() / 255.f, 1);
                boardColor = new Color(categoryGO.getGridColor().getR() / 255.f, categoryGO.getGridColor().getG() / 255.f, categoryGO.getGridColor().getB() / 255.f, 1);

                categoryGO.getInstructionsWindow();
            }
        }

        //Get level vertices
        float[] vertices;
        Json json = new Json();
        // For category rotation, 5 pieces and level 3 this reads levels/rotation/5-3.json from the
        // internal assets.
        LevelGO levelGO = json.fromJson(LevelGO.class, Gdx.files.internal("levels" + File.separator + category.name() + File.separator + pieces + "-" + level + ".json"));
        // Polygon expects x and y interleaved, so n vertices become 2n floats: vertex i goes to
        // slots 2i and 2i+1.
        vertices = new float[levelGO.getVertices().size * 2];
        for(i = 0; i < levelGO.getVertices().size; i++) {
            vertices[i * 2] = levelGO.getVertices().get(i).x;
            vertices[i * 2 + 1] = levelGO.getVertices().get(i).y;
        }

        //Generate board polygon and texture
        boardPolygon = new Polygon(vertices);
        textureBoardPolygon = new Polygon(vertices);
        game.boardTextureGenerator.generateTexture(textureBoardPolygon, bgColor, boardColor);
        game.boardTextureGenerator.generateUpperTexture(textureBoardPolygon, bgColor);

        // getBoundingRectangle already includes the scale, so centring uses the scaled size: on a
        // 720-wide screen a 300-wide board gets x = 360 − 150 = 210, and y is lowered by a further
        // 10.
        boardPolygon.setScale(BOARD_SCALE, BOARD_SCALE);
        boardPolygon.setPosition(screenWidth * 0.5f - boardPolygon.getBoundingRectangle().getWidth() * 0.5f, screenHeight * 0.5f - boardPolygon.getBoundingRectangle().getHeight() * 0.5f - 10);
        // Must come after setScale and setPosition, since transformed vertices reflect the current
        // scale and position.
        boardVertices = boardPolygon.getTransformedVertices();
        // Taken after generateTexture so it refers to the freshly built region; render() uses it
        // only for the draw size.
        boardRegion = game.boardTextureGenerator.pixmapTextureRegion;

        //Generate pieces data
        game.piecesGenerator.generatePieces(levelGO, boardPolygon);

        //Top Bar
        Table titleTable = new Table();
        // A 720-wide, 145-high bar fixed to the top edge of the HUD.
        titleTable.setBounds(0, hudHeight - 145, 720, 145);
        titleTable.setBackground(game.assetManager.categorySkin.newDrawable("title_bg", categoryColor));

        //Level Label
        Label.LabelStyle levelStyle = new Label.LabelStyle();
        levelStyle.background = game.assetManager.categorySkin.getDrawable("lvl_bg");
        levelStyle.font = game.assetManager.categorySkin.getFont("roboto_bold_58_numeric");
        levelStyle.fontColor = categoryColor;
        // Shows the player's character level from save data, not the puzzle level number; levelUp
        // later updates it.
        levelLabel = new Label(game.saveDataManager.getLevel() + "", levelStyle);
        levelLabel.setSize(levelLabel.getStyle().background.getMinWidth(), levelLabel.getStyle().background.getMinHeight());
        levelLabel.setAlignment(Align.center);

        //back button
        float tablePad = (titleTable.getHeight() - levelLabel.getHeight()) * 0.5f;
        Button backButton = new Button(game.assetManager.categorySkin, "back");

        //restart button
        Button restartButton = new Button(game.assetManager.categorySkin, "restart");

        //hint button
        hintButton = new HintButton(game.assetManager.categorySkin, "hint");
        hintButton.setHints(game.saveDataManager.hints);

        //add button listeners
        hintButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hintButtonAction();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                backButtonAction();
            }

            // The sound plays on press in touchDown, while the screen change waits for clicked,
            // which fires on release over the button.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.soundManager.playSound(game.assetManager.backButtonSound);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        restartButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only moves pieces back; the timer and hintsUsed are not reset.
                game.piecesGenerator.resetPiecePositions();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.soundManager.playSound(game.assetManager.resetSound);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        titleTable.add(backButton).size(backButton.getWidth(), backButton.getHeight()).padLeft(tablePad);
        titleTable.add(restartButton).size(restartButton.getWidth(), restartButton.getHeight()).padLeft(tablePad * 4);
        titleTable.add(hintButton).size(hintButton.getWidth(), hintButton.getHeight()).padLeft(tablePad * 4);
        // An empty expanding cell pushes the level label to the right edge of the bar.
        titleTable.add().expandX();
        titleTable.add(levelLabel).size(levelLabel.getWidth(), levelLabel.getHeight()).padRight(tablePad);

        //Title Label
        String categoryString = "";
        // Second pass over the categories to fetch the localised display name for the title text.
        for(i = 0; i < game.gameParameters.getCategories().size; i++) {
            if(game.gameParameters.getCategories().get(i).getCategoryCode().equals(category.name())) {
                categoryString = game.textManager.getText(game.gameParameters.getCategories().get(i).getGameScreenCategoryName());
            }
        }

        Label titleLabel = new Label(game.textManager.getText("screen.game.title", categoryString, pieces, level), game.assetManager.categorySkin, "game_screen_title");
        titleLabel.setHeight(125);
        titleLabel.setPosition(tablePad, titleTable.getY() - titleLabel.getHeight());

        //Time Table
        Table timeTable = new Table();
        Table timeTableTop = new Table();
        Table timeTableBottom = new Table();
        timeTable.setSize(230, 125);
        timeTableTop.setSize(230, 56);

        //Best time
        Image starImage = new Image(game.assetManager.categorySkin.getRegion("best_star_icon"));
        Label bestTextLabel = new Label(game.textManager.getText("screen.game.best"), game.assetManager.categorySkin, "best");
        // Best time is stored in seconds and formatTime takes milliseconds, so 42.5 becomes 42500.
        bestLabel = new Label(game.timeHelper.formatTime((long) (game.saveDataManager.getBestTime(category, pieces, level) * 1000)), game.assetManager.categorySkin, "best");
        bestLabel.setSize(78, 56);

        timeTableTop.add().expandX();
        timeTableTop.add(starImage).padRight(10);
        timeTableTop.add(bestTextLabel).padRight(10);
        timeTableTop.add(bestLabel).size(bestLabel.getWidth(), bestLabel.getHeight());

        // Makes the clock row's label as wide as the best text, the best value and the 10 padding
        // between them, so both rows end at the same x.
        float timeLabelWidth = bestTextLabel.getWidth() + bestLabel.getWidth() + 10; //Padding is 10

        timeTableBottom.setSize(230, 69);
        Image clockImage = new Image(game.assetManager.categorySkin.getRegion("time_icon"));
        timeLabel = new Label(game.timeHelper.formatTime(0), game.assetManager.categorySkin, "game_screen_title");
        // Fixed-width digits stop the running time from shifting sideways as its digits change.
        timeLabel.getStyle().font.setFixedWidthGlyphs("0123456789");
        timeLabel.setWidth(timeLabelWidth);

        timeTableBottom.add().expandX();
        timeTableBottom.add(clockImage).size(clockImage.getWidth(), clockImage.getHeight()).padRight(10).padTop(3);
        timeTableBottom.add(timeLabel).width(timeLabelWidth);

        timeTable.add(timeTableTop).size(timeTableTop.getWidth(), timeTableTop.getHeight());
        timeTable.row();
        timeTable.add(timeTableBottom).size(timeTableBottom.getWidth(), timeTableBottom.getHeight());
        // Right-aligned under the top bar, mirroring titleLabel on the left.
        timeTable.setPosition(hudWidth - timeTable.getWidth() - tablePad, titleTable.getY() - timeTable.getHeight());

        //Add to hud
        game.hudStage.addActor(titleTable);
        game.hudStage.addActor(titleLabel);
        game.hudStage.addActor(timeTable);

        //Windows && States
        gameState = GameStateEnum.STATE_IN_PLAY;

        //Use Hints Window
        useHintWindow = new UseHintWindow(game, new UseHintWindow.UseHintWindowListener() {
            @Override
            public void okButtonPressed() {
                gameState = GameStateEnum.STATE_IN_PLAY;
                useHintWindow.end();

                // Runs after the window is ended, so the hint piece appears with the popup already
                // closing.
                useHintAction();
            }

            @Override
            public void cancelButtonPressed() {
                gameState = GameStateEnum.STATE_IN_PLAY;
                useHintWindow.end();
            }
        });

        //No More Hints Left
        noMoreHintsWindow = new NoMoreHintsWindow(game, new NoMoreHintsWindow.NoMoreHintsWindowListener() {
            @Override
            public void okButtonPressed() {
                // Leaves gameState paused, because the purchase window opens next and its own
                // buttons resume play.
                noMoreHintsWindow.end();
                openPurchaseHintsWindowAction();
            }

            @Override
            public void cancelButtonPressed() {
                gameState = GameStateEnum.STATE_IN_PLAY;
                noMoreHintsWindow.end();
            }
        });

        //Maximum Hints Used
        maximumHintsUsedWindow = new MaximumHintsUsedWindow(game, new MaximumHintsUsedWindow.MaximumHintsUsedWindowListener() {
            @Override
            public void okButtonPressed() {
                gameState = GameStateEnum.STATE_IN_PLAY;
                maximumHintsUsedWindow.end();
            }
        });

        //Please Wait
        pleaseWaitWindow = new PleaseWaitWindow(game);

        //Purchase Error Window
        purchaseErrorWindow = new PurchaseErrorWindow(game, new PurchaseErrorWindow.PurchaseErrorWindowListener() {
            @Override
            public void okButtonClicked() {
                gameState = GameStateEnum.STATE_IN_PLAY;
                purchaseErrorWindow.end();
            }
        });

        //Purchase Hints Window
        purchaseHintWindow = new PurchaseHintWindow(game, new PurchaseHintWindow.PurchaseHintWindowListener() {
            @Override
            public void purchaseButtonPressed(String sku) {
                purchaseHintsAction(sku);
            }

            @Override
            public void cancelButtonPressed() {
                gameState = GameStateEnum.STATE_IN_PLAY;
                purchaseHintWindow.end();
            }

            @Override
            public void watchVideoButtonPressed() {
                game.unityAdsInterface.showAds(new UnityAdListener() {
                    @Override
                    public void onHide() {

                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onVideoStarted() {

                    }

                    @Override
                    public void onVideoCompleted(String s, boolean skipped) {
                        // Only an unskipped video grants a reward: one hint is added and saved,
                        // then the use-hint window opens, and play stays paused until that
                        // window's buttons are pressed.
                        if(!skipped) {

                            //Add the hint and show the use hint window
                            game.saveDataManager.hints++;
                            game.saveDataManager.saveHints();
                            purchaseHintWindow.end();
                            game.hudStage.addActor(useHintWindow);
                            useHintWindow.init(game.saveDataManager.hints);

                            //Track ad played
                            game.saveDataManager.setVideoAdPlayed();

                            hintButton.setHints(game.saveDataManager.hints);
                        }
                    }

                    @Override
                    public void onFetchCompleted() {

                    }

                    @Override
                    public void onFetchFailed() {

                    }
                });
            }
        });

        //Rate us window
        rateUsWindow = new RateUsWindow(game, new RateUsWindow.RateUsWindowListener() {
            // Marks the app as rated so the prompt is not offered again. It does not advance the
            // level; the player presses next again, and rateUsClosed skips the prompt that time.
            @Override
            public void okButtonPressed() {

                String url = "";
                switch (game.market){
                    case GOOGLE_PLAY:
                        url = game.textManager.getText("market.googleplay.url");
                        break;
                    case APPLE_STORE:
                        url = game.textManager.getText("market.itunes.url");
                        break;
                }
                Gdx.net.openURI(url);

                game.saveDataManager.setAppRated(true);
                rateUsWindow.end();
                rateUsClosed = true;
            }

            @Override
            public void cancelButtonPressed() {
                rateUsWindow.end();
                rateUsClosed = true;
            }
        });

        //Instructions Window
        instructionsWindow = null;
        InstructionsWindow.InstructionsWindowListener instructionsWindowListener = new InstructionsWindow.InstructionsWindowListener() {
            @Override
            public void closeButtonPressed() {
                instructionsWindow.end();
                gameState = GameStateEnum.STATE_IN_PLAY;
            }
        };

        switch (category) {
            case extra:
                instructionsWindow = new InstructionsExtraPieceWindow("", game, instructionsWindowListener);
                break;
            case rotation:
                instructionsWindow = new InstructionsRotationWindow("", game, instructionsWindowListener);
                break;
            case extra_rotation:
                instructionsWindow = new InstructionsRotationExtraPieceWindow("", game, instructionsWindowListener);
                break;
        }

        // Shown while this category's show count is below the configured maximum; it pauses the
        // timer and records one more show.
        if(instructionsWindow != null && game.saveDataManager.getInstructionsCount(category) < game.gameParameters.getMisc().getMaxInstructionsShow()) {
            game.hudStage.addActor(instructionsWindow);
            instructionsWindow.init();
            gameState = GameStateEnum.STATE_PAUSE;

            game.saveDataManager.instructionsShowed(category);
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // Time advances only when the base screen reports STATE_IDLE and no window has paused
        // play.
        if(state == ScreenState.STATE_IDLE && gameState == GameStateEnum.STATE_IN_PLAY) {
            time += delta;
        }

        // Refreshes the label every frame, e.g. 12.345 s becomes 12345 ms.
        setTime((long) (time * 1000));

        //Update
        game.piecesGenerator.updatePieces(delta);

        //Render background
        game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        game.shapeRenderer.setColor(bgColor);
        game.shapeRenderer.rect(0, 0, screenWidth, screenHeight);
        game.shapeRenderer.end();

        //Render board layer
        game.batcher.begin();
            if(game.boardTextureGenerator.pixmapTextureRegion != null) {
                // Centres the board by the region's own size rather than by boardPolygon's
                // position.
                game.batcher.draw(game.boardTextureGenerator.pixmapTextureRegion, screenWidth * 0.5f - boardRegion.getRegionWidth() * 0.5f, screenHeight * 0.5f - boardRegion.getRegionHeight() * 0.5f, boardRegion.getRegionWidth(), boardRegion.getRegionHeight());
            }
        game.batcher.end();

        //Render Onboard Pieces
        game.polyBatch.begin();
            game.piecesGenerator.drawOnboardPieces(game.polyBatch);
        game.polyBatch.end();

        //Render upper board layer
        game.batcher.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
        game.batcher.begin();
            if(game.boardTextureGenerator.upperPixmapTextureRegion != null) {
                game.batcher.draw(game.boardTextureGenerator.upperPixmapTextureRegion, screenWidth * 0.5f - boardRegion.getRegionWidth() * 0.5f, screenHeight * 0.5f - boardRegion.getRegionHeight() * 0.5f, boardRegion.getRegionWidth(), boardRegion.getRegionHeight());
            }
        game.batcher.end();

        // Restores the usual alpha blending; without this every later batcher draw would keep the
        // premultiplied mode.
        game.batcher.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        //Render unselected pieces
        game.polyBatch.begin();
            game.piecesGenerator.drawOffboardPieces(game.polyBatch);

            //Render selected piece board shadow
            game.piecesGenerator.drawSelectedPieceBoardShadow(game.polyBatch);

            //Render selected piece
            game.piecesGenerator.drawSelectedPiece(game.polyBatch);
        game.polyBatch.end();

        //Rotate circle
        if(gameState == GameStateEnum.STATE_IN_PLAY) {
            game.piecesGenerator.drawRotateCircle();
        }

        //HUD
        game.hudStage.draw();

        //Fade
        drawFade();

        //Update HUD
        game.hudStage.act(delta);
    }

    public void debug() {
        game.shapeRenderer.setColor(Color.BLACK);
        game.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        // Draws each edge between consecutive vertices and closes the loop: with 8 floats, i = 0,
        // 2 and 4 join neighbouring pairs, and i = 6 fails 9 <= 8, so it joins (6,7) back to
        // (0,1).
        for(int i = 0; i < boardVertices.length; i+=2) {
            if(i + 3 <= boardVertices.length) {
                game.shapeRenderer.line(boardVertices[i], boardVertices[i+1], boardVertices[i+2], boardVertices[i+3]);
            } else {
                game.shapeRenderer.line(boardVertices[i], boardVertices[i+1], boardVertices[0], boardVertices[1]);
            }
        }

        game.piecesGenerator.debug();

        game.shapeRenderer.end();
    }

    public void backButtonAction() {
        // The event template takes the category name in place of '#' and the pieces count in place
        // of '%'.
        game.trackerManager.sendEvent(TrackerValues.CATEGORY_GAME, TrackerValues.ACTION_LEVEL_QUIT.replace("#", category.name()).replace("%", pieces + ""), TrackerValues.LABEL_DEFAULT, 0);
        game.setScreen(new LevelSelectScreen(game, category, pieces));
    }

    public void setTime(long time) {
        timeLabel.setText(game.timeHelper.formatTime(time));
    }

    public void levelComplete() {
        game.soundManager.playSound(game.assetManager.levelCompleteSound);

        game.trackerManager.sendEvent(TrackerValues.CATEGORY_GAME, TrackerValues.ACTION_LEVEL_COMPLETE.replace("#", category.name()).replace("%", pieces + ""), TrackerValues.LABEL_DEFAULT, 0);
        gameState = GameStateEnum.STATE_LEVEL_COMPLETE;

        //Save Stage
        int charLevel = game.saveDataManager.saveData.getLevel();
        int currLevelExperience = game.saveDataManager.saveData.getLevelExperience();
        // A positive experience return triggers achievement syncing below.
        int experience = game.saveDataManager.saveStage(category, pieces, level, time);

        //Sync achievements if needed
        if(experience > 0) {
            game.gameServicesManager.syncStageAchievements();
        }

        //Update best
        bestLabel.setText(game.timeHelper.formatTime((long) (game.saveDataManager.getBestTime(category, pieces, level) * 1000)));

        LevelCompleteWindow levelCompleteWindow = new LevelCompleteWindow(game, time, category, pieces, level, experience, charLevel, currLevelExperience, new LevelCompleteWindow.LevelCompleteWindowListener() {
            @Override
            public void levelUp(int level) {
                // Here level is the listener's argument, the new character level, and not the
                // screen's puzzle level field.
                levelLabel.setText(level + "");

                //Add level up window
                LevelUpWindow levelUpWindow = new LevelUpWindow(game, level);
                game.hudStage.addActor(levelUpWindow);
                game.soundManager.playSound(game.assetManager.levelUpSound);
                hintButton.setHints(game.saveDataManager.hints);
            }

            @Override
            public void facebookButtonPressed() {
                shareAction();
            }

            @Override
            public void twitterButtonPressed() {
                shareAction();
            }

            @Override
            public void nextLevelButtonPressed() {
                // For example, with 30 completed levels, no rating yet and the prompt not closed
                // on this screen, the rate window opens instead of advancing.
                if(game.saveDataManager.saveData.getLevelsCount() % RATE_US_COUNTER == 0 && !game.saveDataManager.getAppRated() && !rateUsClosed) {
                    game.hudStage.addActor(rateUsWindow);
                    rateUsWindow.init();
                } else {
                    game.soundManager.stopSound(game.assetManager.experienceBarSound);
                    nextLevelAction();
                }
            }
        });

        game.hudStage.addActor(levelCompleteWindow);
    }

    /**
     * Fields are changed before the new screen is built. With 20 levels for 5 pieces, level 20
     * becomes 21, wraps to level 1 with 6 pieces, and if 6 exceeds the category's maximum, play
     * moves to the next category at its minimum pieces.
     */
    private void nextLevelAction() {
        //Next Level
        level++;
        int levelsAmount = game.saveDataManager.getLevels(category, pieces).length;
        if (level > levelsAmount) {
            level = 1;
            pieces++;

            if (pieces > game.saveDataManager.getMaxPieces(category)) {
                category = game.saveDataManager.getNextCategory(category);
                pieces = game.saveDataManager.getMinPieces(category);
            }
        }

        // The interstitial is requested before the screen switch.
        game.interstitialManager.showInterstitial();

        game.setScreen(new GameScreen(game, category, pieces, level));
    }

    /**
     * Both social buttons run this same generic share, with the category, the pieces-level pair
     * and the store link filled into the text.
     */
    private void shareAction() {
        String categoryString = category.toString();
        String levelString = pieces + "-" + level;

        String marketUrl = "";
        switch (game.market){
            case GOOGLE_PLAY:
                marketUrl = game.textManager.getText("market.googleplay.url");
                break;
            case APPLE_STORE:
                marketUrl = game.textManager.getText("market.itunes.url");
                break;
        }

        String shareTitle = game.textManager.getText("screen.game.share.title");
        String shareDialog =  game.textManager.getText("screen.game.share", categoryString, levelString, marketUrl);
        game.trackerManager.sendEvent(TrackerValues.CATEGORY_SHARE, TrackerValues.ACTION_SHARE_BUTTON_PRESSED, TrackerValues.LABEL_DEFAULT, 0);

        game.shareManager.shareUrl(shareDialog, shareTitle);
    }

    /**
     * Pauses first, then picks one of three windows: the per-level cap is checked before the
     * stored hint count, so reaching the cap blocks hints even when the player has some.
     */
    private void hintButtonAction() {
        game.soundManager.playSound(game.assetManager.popupSound);
        gameState = GameStateEnum.STATE_PAUSE;

        if(hintsUsed >= game.gameParameters.getMisc().getMaxHintsAllowed()) {
            maximumHintsUsedWindow.init();
            game.hudStage.addActor(maximumHintsUsedWindow);
        } else {
            if(game.saveDataManager.hints > 0) {
                useHintWindow.init(game.saveDataManager.hints);
                game.hudStage.addActor(useHintWindow);
            } else {
                noMoreHintsWindow.init();
                game.hudStage.addActor(noMoreHintsWindow);
            }
        }
    }

    /**
     * Spends one stored hint, saves it, counts it against this level's cap, reports it to game
     * services and updates the button badge.
     */
    private void useHintAction() {
        game.piecesGenerator.generateRandomHintPiece();

        //Decrease hints quantity and count the hint as used in this level
        game.saveDataManager.hints--;
        game.saveDataManager.saveHints();

        hintsUsed++;

        game.gameServicesManager.useHint();
        hintButton.setHints(game.saveDataManager.hints);
    }

    private void openPurchaseHintsWindowAction() {
        game.soundManager.playSound(game.assetManager.popupSound);

        game.hudStage.addActor(purchaseHintWindow);
        purchaseHintWindow.init();
    }

    /**
     * Ends the purchase window, shows the wait window and starts the store purchase 0.5 s later;
     * play stays paused until the use-hint or error window is closed.
     */
    private void purchaseHintsAction(final String sku) {
        purchaseHintWindow.end();
        game.soundManager.playSound(game.assetManager.popupSound);
        game.hudStage.addActor(pleaseWaitWindow);
        pleaseWaitWindow.init();

        //Start the purchase after a short delay
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                game.iapManager.purchaseConsumable(sku, new IAPPurchaseListener() {
                    @Override
                    public void purchaseOk(String sku) {
                        // Each known product adds its hint amount; any other product adds nothing,
                        // but the count is still saved and the use-hint window still opens.
                        if(sku.equals("com.symenia.games.blockpuzzledeluxe.iap.5hints")) {
                            game.saveDataManager.hints += 5;
                        } else if (sku.equals("com.symenia.games.blockpuzzledeluxe.iap.25hints")) {
                            game.saveDataManager.hints += 25;
                        } else if (sku.equals("com.symenia.games.blockpuzzledeluxe.iap.50hints")) {
                            game.saveDataManager.hints += 50;
                        } else if (sku.equals("com.symenia.games.blockpuzzledeluxe.iap.100hints")) {
                            game.saveDataManager.hints += 100;
                        } else if (sku.equals("com.symenia.games.blockpuzzledeluxe.iap.250hints")) {
                            game.saveDataManager.hints += 250;
                        }

                        game.saveDataManager.saveHints();

                        pleaseWaitWindow.end();
                        game.soundManager.playSound(game.assetManager.popupSound);
                        game.hudStage.addActor(useHintWindow);
                        useHintWindow.init(game.saveDataManager.hints);
                    }

                    @Override
                    public void purchaseError() {
                        game.soundManager.playSound(game.assetManager.popupSound);
                        pleaseWaitWindow.end();
                        game.hudStage.addActor(purchaseErrorWindow);
                        purchaseErrorWindow.init();
                    }
                });
            }
        }, 0.5f);
    }

    @Override
    public void show() {
        super.show();

        // The game input processor comes first, so any event it reports as handled never reaches
        // the HUD stage.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(new GameScreenInputProcessor(this));
        multiplexer.addProcessor(game.hudStage);

        Gdx.input.setInputProcessor(multiplexer);

        game.trackerManager.sendScreenView(TrackerValues.SCREEN_GAME.replace("#", category.name()));

        // The screen is rebuilt each time it is shown, because init() clears the HUD and recreates
        // every widget and window.
        init();
    }

    @Override
    public void resume() {
        super.resume();

        // Rebuilds both board textures from the unscaled polygon and the stored colours; render()
        // reads the generator's region fields directly each frame, so it draws the new textures.
        game.boardTextureGenerator.generateTexture(textureBoardPolygon, bgColor, boardColor);
        game.boardTextureGenerator.generateUpperTexture(textureBoardPolygon, bgColor);
    }
}
