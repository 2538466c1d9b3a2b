/*
 * Android activity that starts the libGDX block puzzle game and links it to platform services:
 * sharing, in-app billing, banner and interstitial ads, game services, analytics and video ads.
 * onCreate builds the service managers and passes them into the game's constructor through
 * initialize. The later lifecycle callbacks forward pause, resume, start, stop and destroy events
 * to the managers that need them. Back presses and activity results go to the managers first, and
 * the back key reaches the game only when the interstitial does not use it.
 */
package com.symenia.games.block.puzzle.brain.android;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.symenia.ad.BannerManager;
import com.symenia.ad.InterstitialManager;
import com.symenia.ad.MasterFileManager;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.enums.MarketEnum;
import com.symenia.games.gameservices.GooglePlayGameServicesManager;
import com.symenia.games.share.AndroidShareManager;
import com.symenia.iap.GooglePlayIAPManager;
import com.symenia.tracker.GoogleAnalyticsTrackerManager;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.supersonicads.sdk.SSAAdvertiser;
import com.supersonicads.sdk.SSAFactory;
import com.tapjoy.Tapjoy;
import com.zenbevio.UnityAdsManager;

import java.util.Hashtable;

public class AndroidLauncher extends AndroidApplication {

    /**
     * These are fields, unlike the local share and master-file managers, because the lifecycle
     * callbacks below call into them after onCreate returns.
     */
    GooglePlayIAPManager iapManager;
    BannerManager bannerManager;
    InterstitialManager interstitialManager;
    GooglePlayGameServicesManager gameServicesManager;
    GoogleAnalyticsTrackerManager trackerManager;
    UnityAdsManager unityAdsManager;
    Supersonic mediationAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidShareManager shareManager = new AndroidShareManager(this);
        iapManager = new GooglePlayIAPManager(this);
        MasterFileManager masterFileManager = new MasterFileManager(this);
        // The master file is obtained before the banner and interstitial managers are built with
        // the same masterFileManager instance.
        masterFileManager.obtainMasterFile();
        bannerManager = new BannerManager(this, masterFileManager);
        interstitialManager = new InterstitialManager(this, masterFileManager);
        gameServicesManager = new GooglePlayGameServicesManager(this);

        trackerManager = new GoogleAnalyticsTrackerManager(getString(R.string.analytics_app_id), this);
        unityAdsManager = new UnityAdsManager(this, getString(R.string.unity_ads_app_id));

        bannerManager.onCreate();
        interstitialManager.onCreate();
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        Tapjoy.connect(this.getApplicationContext(), "YOUR_TAPJOY_SDK_KEY", connectFlags);

        // MarketEnum.valueOf throws IllegalArgumentException unless the market string resource
        // exactly matches a constant name, so a bad resource value stops onCreate here.
        initialize(new BlockPuzzleDeluxeGame(
                MarketEnum.valueOf(getResources().getString(R.string.market)),
                shareManager,
                iapManager,
                bannerManager,
                interstitialManager,
                gameServicesManager,
                trackerManager,
                unityAdsManager), config);

        //configure supersonic ads
        mediationAgent = SupersonicFactory.getInstance();
        SSAAdvertiser ssaAdvertiser = SSAFactory.getAdvertiserInstance();
        ssaAdvertiser.reportAppStarted(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tapjoy gets start and stop calls in pairs: here, and in onStop before super.onStop.
        Tapjoy.onActivityStart(this);
        if (interstitialManager != null) {
            interstitialManager.onStart();
        }
    }

    @Override
    public void onPause() {
        // Managers pause before super.onPause, while onResume calls super first; this mirrored
        // order keeps the services inside the activity's active window.
        if (bannerManager != null) {
            bannerManager.onPause();
        }
        if (interstitialManager != null) {
            interstitialManager.onPause();
        }
        if(gameServicesManager != null) {
            gameServicesManager.onPause();
        }
        if (mediationAgent != null) {
            mediationAgent.onPause(this);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (bannerManager != null) {
            bannerManager.onResume();
        }
        if (interstitialManager != null) {
            interstitialManager.onResume();
        }
        if(gameServicesManager != null) {
            gameServicesManager.onResume();
        }
        // Unity Ads receives only resume events; no pause, stop or destroy call is made for it.
        if (unityAdsManager != null) {
            unityAdsManager.onResume();
        }
        if (mediationAgent != null) {
            mediationAgent.onResume(this);
        }
    }

    @Override
    public void onStop() {
        Tapjoy.onActivityStop(this);
        super.onStop();
        if (interstitialManager != null) {
            interstitialManager.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // Billing and ad managers are released before super.onDestroy; game services and analytics
        // get no destroy call here.
        if (iapManager != null) {
            iapManager.destroy();
        }
        if (bannerManager != null) {
            bannerManager.onDestroy();
        }
        if (interstitialManager != null) {
            interstitialManager.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Let the interstitial consume the back press first, otherwise forward it to the game
        if (interstitialManager != null && interstitialManager.onBackPressed()) {
            //event used
        }
        else {
            // Focus is moved to the root content view, both normally and in touch mode, before the
            // key is injected.
            findViewById(android.R.id.content).requestFocus();
            findViewById(android.R.id.content).requestFocusFromTouch();
            // If libGDX input or the game's input processor is not set yet, the back press is
            // ignored.
            if (Gdx.input != null && Gdx.input.getInputProcessor() != null) {
                Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to both managers whatever its requestCode, so each must ignore codes
        // it did not issue.
        super.onActivityResult(requestCode, resultCode, data);
        if (iapManager != null) {
            iapManager.onActivityResult(requestCode, resultCode, data);
        }
        if (gameServicesManager != null) {
            gameServicesManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
