/*
 * Runs the game's tracker, video ad, share, banner and interstitial managers against the
 * launcher's Android implementations under Robolectric. Tracker hits are read from log lines under
 * the "Tracker" tag. The share intent comes from the activity's started intents, and ad outcomes
 * from the managers' fields.
 */
package com.symenia.games.block.puzzle.brain.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.ad.InterstitialManager;
import com.symenia.games.block.puzzle.brain.trackermanager.TrackerValues;
import com.zenbevio.UnityAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {

    /**
     * Polls the Tracker log every 20 ms for up to 10 s until count entries exist, then returns
     * every message. On timeout it returns what it has, so the caller's size or content checks
     * fail instead.
     */
    static List<String> hits(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ShadowLog.getLogsForTag("Tracker").size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            hits.add(item.msg);
        }
        return hits;
    }

    /**
     * Each hit is checked as a query string: t is the hit type and cd the screen name. ec, ea, el
     * and ev are the event's category, action, label and value, and tid must be the analytics id
     * from the app's resources.
     */
    @Test
    public void screenViewsAndEventsReachTheTrackerOfTheAnalyticsId() throws Exception {
        BlockPuzzleDeluxeGame game = AndroidHost.start();
        String trackerId = AndroidHost.launcher.getString(R.string.analytics_app_id);
        game.trackerManager.sendScreenView(TrackerValues.SCREEN_TITLE);
        // Waiting for the first hit before sending the event keeps the first two hits in a known
        // order.
        assertEquals(1, hits(1).size());
        game.trackerManager.sendEvent("Game", "Level Complete (classic, 2 pieces)", "Default", 0);
        List<String> hits = hits(2);
        assertTrue(hits.get(0), hits.get(0).contains("&t=screenview") && hits.get(0).contains("&cd=" + TrackerValues.SCREEN_TITLE) && hits.get(0).contains("&tid=" + trackerId));
        assertTrue(hits.get(1), hits.get(1).contains("&t=event") && hits.get(1).contains("&ec=Game") && hits.get(1).contains("&ea=Level Complete (classic, 2 pieces)")
                && hits.get(1).contains("&el=Default") && hits.get(1).contains("&ev=0") && hits.get(1).contains("&tid=" + trackerId));

        // Two events in a row each keep their own data, whichever thread sends first.
        game.trackerManager.sendEvent("Game", "Level Complete (rotation, 3 pieces)", "Default", 0);
        game.trackerManager.sendEvent("Share", "Twitter", "rotation 3-1", 1);
        // Only the last two hits are taken, in whatever order they were logged.
        List<String> two = hits(4).subList(2, 4);
        // The booleans are compared with !=, so this holds only when exactly one of the two is the
        // Game event; the same event's data cannot appear twice.
        assertTrue(two.toString(), two.get(0).contains("&ec=Game") != two.get(1).contains("&ec=Game"));
        // Each hit must then carry the action, label and value of its own category, for example
        // ev=1 only together with Twitter.
        for (String hit : two) {
            boolean level = hit.contains("&ec=Game");
            assertTrue(hit, hit.contains(level ? "&ea=Level Complete (rotation, 3 pieces)" : "&ea=Twitter")
                    && hit.contains(level ? "&el=Default" : "&el=rotation 3-1") && hit.contains(level ? "&ev=0" : "&ev=1"));
        }
    }

    /**
     * The events are asserted right after showAds returns, so show, start, completion and hide
     * must all have been relayed by then.
     */
    @Test
    public void videoAdsRelayShowStartCompletionAndHideAndEachCompletedOneIsSaved() {
        final BlockPuzzleDeluxeGame game = AndroidHost.start();
        assertTrue(game.unityAdsInterface.canShowAds());
        final List<String> events = new ArrayList<>();
        UnityAdListener listener = new UnityAdListener() {
            public void onHide() { events.add("hide"); }
            public void onShow() { events.add("show"); }
            public void onVideoStarted() { events.add("started"); }
            public void onVideoCompleted(String rewardItemKey, boolean skipped) {
                // Each completed video records one play in the save data.
                events.add("completed skipped=" + skipped);
                game.saveDataManager.setVideoAdPlayed();
            }
            public void onFetchCompleted() { events.add("fetched"); }
            public void onFetchFailed() { events.add("fetch failed"); }
        };
        game.unityAdsInterface.showAds(listener);
        assertEquals(List.of("show", "started", "completed skipped=false", "hide"), events);
        game.unityAdsInterface.showAds(listener);
        // The plays are stored as a JSON array string under VIDEO_ADS_TIMES_PLAYED; two completed
        // shows give two entries.
        String plays = Gdx.app.getPreferences("com.symenia.games.block.puzzle.brain").getString("VIDEO_ADS_TIMES_PLAYED");
        assertEquals(2, new Json().fromJson(Array.class, plays).size);
    }

    @Test
    public void shareStartsAChooserWithTheTextAndTitleOfTheGameScreen() {
        BlockPuzzleDeluxeGame game = AndroidHost.start();
        // The share text is built from the category, the level name 2-1 and the store URL text
        // from the text manager.
        String text = game.textManager.getText("screen.game.share", "classic", "2-1", game.textManager.getText("market.googleplay.url"));
        String title = game.textManager.getText("screen.game.share.title");
        game.shareManager.shareUrl(text, title);
        // Intent.createChooser wraps the send intent: the chooser carries the title, and the
        // ACTION_SEND intent with the text sits in its EXTRA_INTENT.
        Intent chooser = shadowOf(AndroidHost.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(text.contains("2-1") && text.contains("play.google.com"));
    }

    /**
     * The network banner reports a height of 100 here, while house ads load nothing, so the house
     * banner height stays 0 and no house interstitial is loaded.
     */
    @Test
    public void aBannerLoadsAndHouseAdsDoNot() {
        BlockPuzzleDeluxeGame game = AndroidHost.start();
        game.bannerManager.showBanner();
        assertEquals(100, game.bannerManager.bannerHeight, 0f);
        game.bannerManager.showHouseAd();
        assertEquals(0, game.bannerManager.houseBannerHeight, 0f);
        assertFalse(game.interstitialManager.isHouseInterstitialLoaded());
    }

    @Test
    public void anInterstitialShowsOncePerIntervalAndIsRequestedAgainWhenClosed() {
        BlockPuzzleDeluxeGame game = AndroidHost.start();
        // Counts come from the launcher's interstitial manager, which records each ad it shows in
        // shows.
        com.symenia.ad.InterstitialManager network = AndroidHost.launcher.interstitialManager;
        InterstitialManager interstitials = game.interstitialManager;
        // Interval trace: after 299 s there is no show, and one more second reaches the 300 s
        // default and shows. The timer then starts again, so another 299 s do not show and the
        // 300th does. That second show also needs the ad requested again after the first closed.
        interstitials.requestInterstitial();
        interstitials.update(299);
        interstitials.showInterstitial();
        assertEquals("the default interval is 300 s", 0, network.shows);
        interstitials.update(1);
        interstitials.showInterstitial();
        assertEquals(1, network.shows);

        interstitials.update(299);
        interstitials.showInterstitial();
        assertEquals("the interval starts again after a show", 1, network.shows);
        interstitials.update(1);
        interstitials.showInterstitial();
        assertEquals("requested again once closed", 2, network.shows);
    }
}
