/*
 * Gives tests a started Android game and the launcher's platform managers. start builds the
 * activity and reads the game parameters, then creates the game's managers in dependency order,
 * each around the interface the launcher handed the game. It then drains the main looper. The
 * static fields keep the controller, activity and game for the accessors, so start must run first;
 * each call builds a new activity and replaces those fields.
 */
package com.symenia.games.block.puzzle.brain.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.ad.BannerManager;
import com.symenia.games.block.puzzle.brain.ad.InterstitialManager;
import com.symenia.games.block.puzzle.brain.gameservices.GameServicesManager;
import com.symenia.games.block.puzzle.brain.go.GameParametersGO;
import com.symenia.games.block.puzzle.brain.iap.IAPManager;
import com.symenia.games.block.puzzle.brain.savedatamanager.SaveDataManager;
import com.symenia.games.block.puzzle.brain.textmanager.TextManager;
import com.symenia.games.block.puzzle.brain.trackermanager.TrackerManager;
import com.symenia.games.gameservices.GooglePlayGameServicesManager;
import com.symenia.iap.GooglePlayIAPManager;
import com.symenia.tracker.GoogleAnalyticsTrackerManager;
import com.zenbevio.UnityAdsManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The Android start under Robolectric: AndroidLauncher builds its managers and hands the game to
 * libGDX, then the game's own managers are joined to them as the logo screen joins them (that
 * screen itself needs OpenGL, which Robolectric has not).
 */
public final class AndroidHost {
    public static ActivityController<AndroidLauncher> controller;
    public static AndroidLauncher launcher;
    public static BlockPuzzleDeluxeGame game;

    public static BlockPuzzleDeluxeGame start() {
        // setup() drives the activity through creation, start and resume, so the launcher has
        // built its managers and the game before anything below reads them.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        game = (BlockPuzzleDeluxeGame) launcher.getApplicationListener();
        // Read first because SaveDataManager below takes these parameters.
        game.gameParameters = new Json().fromJson(GameParametersGO.class, Gdx.files.internal("data/gameparameters.json"));
        game.textManager = new TextManager();
        game.saveDataManager = new SaveDataManager(game.gameParameters, game);
        game.iapManager = new IAPManager(game, game.iapInterface);
        game.bannerManager = new BannerManager(game.bannerInterface, game);
        // The house ad and house interstitial are requested right after their managers exist, so
        // tests start with both requests already made.
        game.bannerManager.requestHouseAd();
        game.interstitialManager = new InterstitialManager(game.interstitialInterface, game);
        game.interstitialManager.requestHouseInterstitial();
        game.gameServicesManager = new GameServicesManager(game.gameServicesInterface, game);
        game.trackerManager = new TrackerManager(game.trackerInterface);
        // Runs the main-thread work these constructors queued before the game is handed back.
        idle();
        return game;
    }

    /** Runs what the main thread has queued, such as a billing service connection. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The launcher's own billing manager, the same object the game holds as its iapInterface.
     */
    public static GooglePlayIAPManager billing() {
        return launcher.iapManager;
    }

    public static GooglePlayGameServicesManager gameServices() {
        return launcher.gameServicesManager;
    }

    public static GoogleAnalyticsTrackerManager tracker() {
        return launcher.trackerManager;
    }

    public static UnityAdsManager videoAds() {
        return launcher.unityAdsManager;
    }
}
