package com.symenia.games.block.puzzle.brain.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.enums.MarketEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void startHandsTheGameItsMarketAndTheLaunchersManagers() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

        assertSame(launcher, Gdx.app);
        BlockPuzzleDeluxeGame game = (BlockPuzzleDeluxeGame) launcher.getApplicationListener();
        assertEquals(MarketEnum.GOOGLE_PLAY, game.market);
        assertSame(launcher.iapManager, game.iapInterface);
        assertSame(launcher.gameServicesManager, game.gameServicesInterface);
        assertSame(launcher.trackerManager, game.trackerInterface);
        assertSame(launcher.unityAdsManager, game.unityAdsInterface);
        assertSame(launcher.bannerManager, game.bannerInterface);
        assertSame(launcher.interstitialManager, game.interstitialInterface);
    }
}
