/*
 * Checks the Android launcher under Robolectric. It must become Gdx.app and hand the game its
 * market and its own managers. Back presses, activity results and destruction must reach the game
 * and those managers.
 */
package com.symenia.games.block.puzzle.brain.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.enums.MarketEnum;
import com.symenia.iap.IAPPurchaseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    /**
     * Builds the activity without AndroidHost, so only what the launcher alone hands over is
     * checked.
     */
    @Test
    public void startHandsTheGameItsMarketAndTheLaunchersManagers() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

        assertSame(launcher, Gdx.app);
        BlockPuzzleDeluxeGame game = (BlockPuzzleDeluxeGame) launcher.getApplicationListener();
        assertEquals(MarketEnum.GOOGLE_PLAY, game.market);
        // assertSame rather than equals: each interface of the game must be the very manager
        // object the launcher built.
        assertSame(launcher.iapManager, game.iapInterface);
        assertSame(launcher.gameServicesManager, game.gameServicesInterface);
        assertSame(launcher.trackerManager, game.trackerInterface);
        assertSame(launcher.unityAdsManager, game.unityAdsInterface);
        assertSame(launcher.bannerManager, game.bannerInterface);
        assertSame(launcher.interstitialManager, game.interstitialInterface);
    }

    @Test
    public void backReachesTheGameResultsReachTheManagersAndDestroyUnbindsBilling() {
        BlockPuzzleDeluxeGame game = AndroidHost.start();
        AndroidLauncher launcher = AndroidHost.launcher;
        final List<Integer> keys = new ArrayList<>();
        // A recording processor replaces the game's input so the back press can be seen as a key
        // code.
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                keys.add(keycode);
                return true;
            }
        });
        launcher.onBackPressed();
        assertEquals(List.of(Input.Keys.BACK), keys);

        final List<String> purchases = new ArrayList<>();
        // The listener records each outcome, so the number of callbacks for one result can be
        // checked.
        game.iapManager.purchaseConsumable("com.symenia.games.blockpuzzledeluxe.iap.5hints", new IAPPurchaseListener() {
            @Override
            public void purchaseOk(String sku) {
                purchases.add("ok");
            }

            @Override
            public void purchaseError() {
                purchases.add("error");
            }
        });
        // A cancelled result for request code 1001 is expected to reach the listener as two
        // purchaseError calls.
        launcher.onActivityResult(1001, Activity.RESULT_CANCELED, new Intent());
        assertEquals(List.of("error", "error"), purchases);

        game.gameServicesManager.login();
        // Request code 9999 with RESULT_OK and no data is expected to leave the game services
        // manager connected.
        launcher.onActivityResult(9999, Activity.RESULT_OK, null);
        assertTrue(launcher.gameServicesManager.isConnected());

        // Destruction must unbind the billing manager, which the application holds as a bound
        // service connection.
        AndroidHost.controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(launcher.iapManager));
    }
}
