/*
 * Drives an optional banner ad provider and tells the current screen when an ad appears.
 * showBanner requests a banner; when it loads, bannerHeight becomes 100 and the active project
 * Screen is notified, and when it fails another request is scheduled after RETRY_TIME seconds,
 * repeating until one loads. House ads are shown on the game's hudStage in the same way but are
 * not retried. Every method does nothing when no banner interface was supplied.
 */
package com.symenia.games.block.puzzle.brain.ad;

import com.badlogic.gdx.utils.Timer;
import com.symenia.ad.BannerInterface;
import com.symenia.ad.BannerListener;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.screen.Screen;

public class BannerManager {
    /**
     * Seconds before another banner request after a failure; used with libGDX Timer.
     */
    private static final float RETRY_TIME = 10;
    BannerInterface bannerInterface;
    /**
     * 0 until a banner loads, then fixed at 100 whatever size the provider reports.
     */
    public float bannerHeight;
    public float houseBannerHeight;
    BlockPuzzleDeluxeGame game;
    public BannerManager(BannerInterface bannerInterface, BlockPuzzleDeluxeGame game){
        this.bannerInterface = bannerInterface;
        bannerHeight = 0;
        this.game = game;
    }

    public void showBanner(){
        if(bannerInterface!=null){
            bannerInterface.showBanner(new BannerListener() {
                @Override
                public void bannerLoaded(int width, int height) {
                    bannerHeight = 100;
                    // Only the project's Screen subclass has bannerLoaded, so other screen types
                    // get no notice.
                    if(game.getScreen()!=null && game.getScreen() instanceof Screen){
                        ((Screen)game.getScreen()).bannerLoaded();
                    }
                }

                @Override
                public void bannerFailedToLoad() {
                    // Each failure schedules exactly one new showBanner call, which makes a fresh
                    // listener. For example, three failures in a row produce requests at 0, 10, 20
                    // and 30 seconds, with no upper limit.
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            showBanner();
                        }
                    }, RETRY_TIME);

                }
            });
        }
    }

    public void setBannerVisible(boolean visible){
        if(bannerInterface!=null){
            bannerInterface.setBannerVisible(visible);
        }
    }

    /**
     * Unlike showBanner, a failed house ad is not retried and houseBannerHeight stays at its
     * previous value.
     */
    public void showHouseAd(){
        if(bannerInterface!=null){
            bannerInterface.showHouseAd(game.hudStage, new BannerListener() {
                @Override
                public void bannerLoaded(int width, int height) {
                    houseBannerHeight = 100;
                    if(game.getScreen()!=null && game.getScreen() instanceof Screen){
                        ((Screen)game.getScreen()).houseBannerLoaded();
                    }
                }

                @Override
                public void bannerFailedToLoad() {
                }
            });
        }
    }

    /**
     * Only asks the provider to load a house ad on the HUD stage; showHouseAd is what displays it
     * and reports its height.
     */
    public void requestHouseAd(){
        if(bannerInterface!=null){
            bannerInterface.requestHouseAd(game.hudStage);
        }
    }
}
