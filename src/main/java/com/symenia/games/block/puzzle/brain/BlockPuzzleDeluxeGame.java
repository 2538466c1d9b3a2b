/*
 * Runs a libGDX game whose constructor only stores platform services (share, purchases, banner and
 * interstitial ads, game services, tracking, Unity Ads) and wraps the share service in a
 * ShareManager. create() then builds the shared rendering objects, initialises the ad interfaces
 * and shows the first screen. Screen changes take two steps: setScreen on a running game stores
 * the target and switches the current screen to its fade-out state, and that screen later calls
 * setNextScreen to make the switch. render drives the active screen and advances the interstitial
 * timer, and dispose releases what create() built plus the managers it finds non-null.
 */
package com.symenia.games.block.puzzle.brain;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.symenia.ad.BannerInterface;
import com.symenia.ad.InterstitialInterface;
import com.symenia.games.block.puzzle.brain.ad.BannerManager;
import com.symenia.games.block.puzzle.brain.ad.InterstitialManager;
import com.symenia.games.block.puzzle.brain.assetmanager.AssetManager;
import com.symenia.games.block.puzzle.brain.boardtexturegenerator.BoardTextureGenerator;
import com.symenia.games.block.puzzle.brain.enums.MarketEnum;
import com.symenia.games.block.puzzle.brain.enums.ScreenState;
import com.symenia.games.block.puzzle.brain.gameservices.GameServicesManager;
import com.symenia.games.block.puzzle.brain.go.GameParametersGO;
import com.symenia.games.block.puzzle.brain.iap.IAPManager;
import com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesGenerator;
import com.symenia.games.block.puzzle.brain.savedatamanager.SaveDataManager;
import com.symenia.games.block.puzzle.brain.screen.SymeNiaScreen;
import com.symenia.games.block.puzzle.brain.screen.Screen;
import com.symenia.games.block.puzzle.brain.share.ShareManager;
import com.symenia.games.block.puzzle.brain.soundmanager.SoundManager;
import com.symenia.games.block.puzzle.brain.textmanager.TextManager;
import com.symenia.games.block.puzzle.brain.trackermanager.TrackerManager;
import com.symenia.games.gameservices.GameServicesInterface;
import com.symenia.games.share.ShareInterface;
import com.symenia.games.time.TimeHelper;
import com.symenia.iap.IAPInterface;
import com.symenia.tracker.TrackerInterface;
import com.zenbevio.UnityAdsInterface;

public class BlockPuzzleDeluxeGame extends Game {
    public SpriteBatch batcher;
    public SpriteBatch hudBatcher;
    public ShapeRenderer shapeRenderer;
    /**
     * HUD stage drawn with hudBatcher; the ad managers pass it to the banner and interstitial
     * interfaces for house ads.
     */
    public Stage hudStage;
    public PolygonSpriteBatch polyBatch;

    public GameParametersGO gameParameters;

    //Helpers
    public TimeHelper timeHelper;


    //Managers
    public SaveDataManager saveDataManager;
    public AssetManager assetManager;
    public SoundManager soundManager;
    public BoardTextureGenerator boardTextureGenerator;
    public PiecesGenerator piecesGenerator;
    public TextManager textManager;
    public TrackerManager trackerManager;
    public GameServicesManager gameServicesManager;
    public BannerManager bannerManager;
    public InterstitialManager interstitialManager;
    public IAPManager iapManager;
    public ShareManager shareManager;
    public int titleScreenCounter;

    //Market
    public MarketEnum market;

    //Interfaces
    public IAPInterface iapInterface;
    public BannerInterface bannerInterface;
    public InterstitialInterface interstitialInterface;
    public GameServicesInterface gameServicesInterface;
    public TrackerInterface trackerInterface;
    public UnityAdsInterface unityAdsInterface;

    /**
     * Screen waiting for the current screen to finish fading out; null until setScreen is called
     * while a screen is already showing.
     */
    Screen nextScreen;

    /**
     * Any interface may be null; create() and the ad managers check the banner and interstitial
     * ones before use. GL objects are not built here because libGDX provides the graphics context
     * only from create() on.
     */
    public BlockPuzzleDeluxeGame(MarketEnum market, ShareInterface shareInterface, IAPInterface iapInterface, BannerInterface bannerInterface, InterstitialInterface interstitialInterface, GameServicesInterface gameServicesInterface, TrackerInterface trackerInterface, UnityAdsInterface unityAdInterface) {
        this.market = market;
        shareManager = new ShareManager(shareInterface);
        this.iapInterface = iapInterface;
        this.bannerInterface = bannerInterface;
        this.interstitialInterface = interstitialInterface;
        this.gameServicesInterface = gameServicesInterface;
        this.trackerInterface = trackerInterface;
        this.unityAdsInterface = unityAdInterface;
    }

    @Override
    public void create() {
        // Stops the Android back key from doing its default system action, so screens can handle
        // it themselves.
        Gdx.input.setCatchBackKey(true);
        // White clear colour; resume() sets it again.
        Gdx.graphics.getGL20().glClearColor(1f, 1f, 1f, 1f);
        batcher = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        hudBatcher = new SpriteBatch();
        // FillViewport sized to the current window in pixels; the stage draws through hudBatcher,
        // which dispose() releases on its own.
        hudStage = new Stage(new FillViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), hudBatcher);
        polyBatch = new PolygonSpriteBatch();
        timeHelper = new TimeHelper();

        if(bannerInterface!=null){
            bannerInterface.init();
        }

        if(interstitialInterface != null){
            interstitialInterface.init();
        }

        // getScreen() is still null here, so the overridden setScreen shows this screen at once
        // without a fade.
        setScreen(new SymeNiaScreen(this));

    }

    @Override
    public void setScreen(com.badlogic.gdx.Screen screen) {
        if(getScreen()==null){
            super.setScreen(screen);
        }
        else{
            // the current screen fades out first and then calls setNextScreen()
            nextScreen = (Screen)screen;
            ((Screen)getScreen()).state = ScreenState.STATE_FADE_OUT;
        }
    }

    /**
     * Does nothing until setScreen has stored a target; super.setScreen hides the old screen and
     * shows the stored one.
     */
    public void setNextScreen(){
        if(nextScreen!=null){
            super.setScreen(nextScreen);
        }
    }

    @Override
    public void render() {		
        super.render();

        // The manager may not exist yet. Only frames that actually render add their delta, so the
        // interstitial interval counts rendered time.
        if(interstitialManager!=null){
            interstitialManager.update(Gdx.graphics.getDeltaTime());
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void resume() {
        Gdx.graphics.getGL20().glClearColor(1f, 1f, 1f, 1f);
        // Forwards resume only when a screen is set, after resetting the clear colour.
        if(getScreen()!=null){
            getScreen().resume();
        }
    }

    @Override
    public void dispose() {
        // Hides the current screen, then releases what create() built.
        super.dispose();
        batcher.dispose();
        shapeRenderer.dispose();
        hudBatcher.dispose();
        hudStage.dispose();
        polyBatch.dispose();
        // These two managers are not created in this class, so they may still be null at shutdown.
        if(assetManager!=null){
            assetManager.dispose();
        }
        if(boardTextureGenerator!=null){
            boardTextureGenerator.dispose();
        }
    }
}
