/*
 * Builds and runs the title menu on the shared HUD stage. Each time the screen is shown, key input
 * is routed through a back-key processor ahead of the stage, and init clears the stage and lays
 * out the title image, a level badge and four buttons. The buttons open category selection,
 * achievements or leaderboards, or toggle sound. The bottom button row sits above the house
 * banner, so houseBannerLoaded recomputes the layout with the banner's height. The back key closes
 * a loaded house interstitial; otherwise it opens or closes a quit popup whose OK button exits the
 * app after half a second.
 */
package com.symenia.games.block.puzzle.brain.screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.trackermanager.TrackerValues;
import com.symenia.games.block.puzzle.brain.ui.titlescreen.QuitPopupWindow;

public class TitleScreen extends Screen {
    /**
     * Gap in HUD units between the buttons and the screen edges, the banner and the title image;
     * it is also added once more to the play button's height.
     */
    private static final float UI_PADDING = 50f;
    QuitPopupWindow quitPopupWindow;
    Button soundButton, achievementsButton, leaderboardButton, playButton;
    Button.ButtonStyle soundOnStyle, soundOffStyle;
    Image titleImage;

    public TitleScreen(BlockPuzzleDeluxeGame game) {
        super(game);
        // A height-to-width ratio under 1.4 gets an 850-unit-wide HUD with the camera centred at
        // half that width, 425. For example, 1200x1600 gives 1.33 and takes this branch, while
        // 1080x1920 gives 1.78 and keeps the default width.
        if (Gdx.graphics.getHeight()/ (float)Gdx.graphics.getWidth() < 1.4f) {
            setHudWidth(850f);
            hudCamera.position.x = 425f;
            hudCamera.update();
        }
    }

    private void init() {
        // The HUD stage is shared with other screens, so it is cleared before this screen's actors
        // are added; show calls this on every visit, which rebuilds every widget each time.
        game.hudStage.clear();

        titleImage = new Image(game.assetManager.titleSkin.getDrawable("title"));
        // Centred horizontally and hung UI_PADDING below the top of the HUD; later placements use
        // this Y as the title's bottom edge.
        titleImage.setPosition(hudWidth *.5f- titleImage.getWidth()*.5f, hudHeight - titleImage.getHeight()- UI_PADDING);

        soundButton = new Button(game.assetManager.titleSkin, "sound_on");
        // The bottom row sits UI_PADDING above the current house banner height; houseBannerLoaded
        // moves it again using the same formula.
        soundButton.setPosition(UI_PADDING , game.bannerManager.houseBannerHeight + UI_PADDING);
        soundOnStyle = game.assetManager.titleSkin.get("sound_on", Button.ButtonStyle.class);
        soundOffStyle = game.assetManager.titleSkin.get("sound_off", Button.ButtonStyle.class);

        String achievementSkin;
        String leaderboardSkin;
        // iOS uses the second set of achievement and leaderboard button styles; every other
        // platform type uses the first.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            achievementSkin = "achievements_2";
            leaderboardSkin = "leaderboard_2";
        } else {
            achievementSkin = "achievements_1";
            leaderboardSkin = "leaderboard_1";
        }
        achievementsButton = new Button(game.assetManager.titleSkin, achievementSkin);
        achievementsButton.setPosition(hudWidth *.5f-achievementsButton.getWidth()*.5f, game.bannerManager.houseBannerHeight + UI_PADDING);

        leaderboardButton = new Button(game.assetManager.titleSkin, leaderboardSkin);
        leaderboardButton.setPosition(hudWidth - UI_PADDING - leaderboardButton.getWidth(), game.bannerManager.houseBannerHeight + UI_PADDING);

        playButton = new Button(game.assetManager.titleSkin, "play");
        // Centres the play button in the gap between the top of the bottom row and the bottom of
        // the title, then raises it by UI_PADDING. Example: row top at 300, title bottom at 1100
        // and a button height of 200 give 300 + (800 - 200) / 2 + 50 = 650.
        playButton.setPosition(hudWidth *.5f- playButton.getWidth()*.5f,
                soundButton.getY()+soundButton.getHeight()+
                        ((titleImage.getY()- soundButton.getY()-soundButton.getHeight())- playButton.getHeight())*.5f + UI_PADDING);

        // Shows the saved level as text. The label takes its background's minimum size so the
        // centred number sits on that badge, and it is anchored to the title's right edge at 70%
        // of the title's height.
        Label levelLabel = new Label(game.saveDataManager.getLevel() + "", game.assetManager.titleSkin, "level");
        levelLabel.setSize(levelLabel.getStyle().background.getMinWidth(), levelLabel.getStyle().background.getMinHeight());
        levelLabel.setAlignment(Align.center);
        levelLabel.setPosition(titleImage.getX() + titleImage.getWidth() - levelLabel.getWidth(), titleImage.getY() + titleImage.getHeight() *.7f);

        // Each button plays the button sound on touch down, before the click completes, then
        // defers to ClickListener so the press is still tracked; the action itself runs only in
        // clicked.
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(new CategorySelectScreen(game));
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.soundManager.playSound(game.assetManager.buttonSound);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        achievementsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                achievementsButtonAction();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.soundManager.playSound(game.assetManager.buttonSound);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        leaderboardButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                leaderboardButtonAction();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.soundManager.playSound(game.assetManager.buttonSound);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        soundButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                soundButtonAction();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.soundManager.playSound(game.assetManager.buttonSound);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // The sound button was created with the on style, so it is switched to match the saved
        // sound flag before being shown.
        updateSoundButtonStyle();

        game.hudStage.addActor(titleImage);
        game.hudStage.addActor(soundButton);
        game.hudStage.addActor(achievementsButton);
        game.hudStage.addActor(leaderboardButton);
        game.hudStage.addActor(playButton);
        game.hudStage.addActor(levelLabel);


        // The popup is built here but is only added to the stage by backButtonAction.
        quitPopupWindow = new QuitPopupWindow(game, new QuitPopupWindow.QuitPopupWindowListener() {
            @Override
            public void okButtonPressed() {
                // OK closes the popup first and schedules the app exit half a second later rather
                // than exiting at once.
                quitPopupWindow.end();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        Gdx.app.exit();
                    }
                }, .5f);
            }

            @Override
            public void cancelButtonPressed() {
                quitPopupWindow.end();
            }
        });
    }
    @Override
    public void render(float delta) {
        // The stage is drawn, then the fade overlay is drawn over it, and only then are stage
        // actions advanced. As a result, each frame shows the state left by the previous act call.
        super.render(delta);

        game.hudStage.draw();

        //draw overlay
        drawFade();

        game.hudStage.act(delta);
    }

    @Override
    public void show() {
        super.show();
        // The key processor comes first, and because it returns false for everything, all key and
        // touch events still reach the HUD stage.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(input);
        multiplexer.addProcessor(game.hudStage);
        Gdx.input.setInputProcessor(multiplexer);

        // The regular banner is hidden, and the house ad is requested only after init, so the
        // buttons that houseBannerLoaded moves already exist by then.
        game.bannerManager.setBannerVisible(false);

        init();
        game.bannerManager.showHouseAd();

        //is title screen first time
        if (!game.saveDataManager.getFirstPlay() && game.titleScreenCounter ==0) {
            game.interstitialManager.showHouseInterstitial();
        }
        // Cleared only after the check above, so the very first launch skips the interstitial; the
        // counter also skips it on later visits during the same run.
        game.saveDataManager.setFirstPlay(false);
        game.titleScreenCounter++;

        game.trackerManager.sendScreenView(TrackerValues.SCREEN_TITLE);
    }

    /**
     * Only keyDown acts: Escape, Back or Backspace triggers backButtonAction. Every method returns
     * false, so no event is consumed here.
     */
    InputProcessor input = new InputProcessor() {
        @Override
        public boolean keyDown(int keycode) {
            if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE)
                backButtonAction();
            return false;
        }

        @Override
        public boolean keyUp(int keycode) {
            return false;
        }

        @Override
        public boolean keyTyped(char character) {
            return false;
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            return false;
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            return false;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            return false;
        }

        @Override
        public boolean mouseMoved(int screenX, int screenY) {
            return false;
        }

        @Override
        public boolean scrolled(float amountX, float amountY) {
            return false;
        }
    };

    /**
     * A loaded house interstitial takes priority and is closed. Otherwise the popup's presence on
     * the stage decides whether to end it or to add it, in which case the popup sound plays and
     * init runs after the popup is attached.
     */
    private void backButtonAction() {
        if (game.interstitialManager.isHouseInterstitialLoaded()) {
            game.interstitialManager.closeInterstitial();
        } else {
            if (game.hudStage.getActors().contains(quitPopupWindow, true)) {
                quitPopupWindow.end();
            } else {
                game.soundManager.playSound(game.assetManager.popupSound);
                game.hudStage.addActor(quitPopupWindow);
                quitPopupWindow.init();
            }
        }
    }

    private void achievementsButtonAction() {
        game.gameServicesManager.loadAchievementsScreen();
    }

    private void leaderboardButtonAction() {
        game.gameServicesManager.loadLeaderboardScreen();
    }

    private void soundButtonAction() {
        // The saved flag is flipped first, then the sound manager and the button style are both
        // set from it, so all three stay in step.
        game.saveDataManager.setSoundEnabled(!game.saveDataManager.getSoundEnabled());
        game.soundManager.setSoundEnabled(game.saveDataManager.getSoundEnabled());
        updateSoundButtonStyle();
    }

    private void updateSoundButtonStyle() {
        if (game.saveDataManager.getSoundEnabled()) {
            soundButton.setStyle(soundOnStyle);
        } else {
            soundButton.setStyle(soundOffStyle);
        }
    }

    /**
     * Repeats init's bottom-row and play-button layout with the current banner height. It reads
     * the buttons and title image, so init must have run first.
     */
    @Override
    public void houseBannerLoaded() {
        soundButton.setY(game.bannerManager.houseBannerHeight + UI_PADDING);
        achievementsButton.setY(game.bannerManager.houseBannerHeight + UI_PADDING);
        leaderboardButton.setY(game.bannerManager.houseBannerHeight + UI_PADDING);
        playButton.setPosition(hudWidth *.5f- playButton.getWidth()*.5f,
                soundButton.getY()+soundButton.getHeight()+
                        ((titleImage.getY()- soundButton.getY()-soundButton.getHeight())- playButton.getHeight())*.5f + UI_PADDING);
    }
}
