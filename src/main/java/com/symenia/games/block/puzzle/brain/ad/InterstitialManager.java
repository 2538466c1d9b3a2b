/*
 * Preloads interstitial ads and limits how often they appear. The game's render loop feeds frame
 * time into update, and showInterstitial plays an ad only when one is loaded and at least
 * interstitialInterval seconds have passed since the last one. The interval starts at 300 and is
 * replaced by whatever value the provider later reports. After an ad is clicked or closed it
 * counts as used and a new one is requested, and a failed request is retried after
 * REQUEST_RETRY_TIME seconds through a single reusable Timer task. House interstitial calls go
 * straight to the provider using the game's hudStage.
 */
package com.symenia.games.block.puzzle.brain.ad;

import com.badlogic.gdx.utils.Timer;
import com.symenia.ad.InterstitialInterface;
import com.symenia.ad.InterstitialIntervalListener;
import com.symenia.ad.InterstitialListener;
import com.symenia.ad.InterstitialRequestListener;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;

public class InterstitialManager {
    /**
     * Default seconds between shown ads. Time starts at 0, so at 60 frames a second the first ad
     * can show only after about 18000 rendered frames.
     */
    private static final int SHOW_INTERSTITIAL_INTERVAL = 300;
    private static final float REQUEST_RETRY_TIME = 10;
    InterstitialInterface interstitialInterface;
    BlockPuzzleDeluxeGame game;
    boolean interstitialLoaded;
    int interstitialInterval;
    float time;
    InterstitialRequestListener interstitialRequestListener;
    InterstitialListener interstitialListener;
    /**
     * Set when a request starts and cleared only on a successful load. After an error it stays
     * true, so a click or close while a retry is pending does not start a second request.
     */
    boolean requestingInterstitial;
    Timer.Task requestInterstitialTask;

    public InterstitialManager(InterstitialInterface interstitialInterface, BlockPuzzleDeluxeGame game){
        this.interstitialInterface = interstitialInterface;
        this.game = game;
        interstitialInterval = SHOW_INTERSTITIAL_INTERVAL;

        interstitialRequestListener = new InterstitialRequestListener() {
            @Override
            public void interstitialLoaded() {
                interstitialLoaded = true;
                requestingInterstitial = false;
                System.out.println("#####interstitial loaded :)");
            }

            @Override
            public void error() {
                interstitialLoaded = false;
                // Retries after REQUEST_RETRY_TIME seconds; interstitialLoaded is now false, so
                // requestInterstitial will send the request.
                Timer.schedule(requestInterstitialTask, REQUEST_RETRY_TIME);
                System.out.println("#####failed to load interstitial :'(");
            }
        };

        interstitialListener = new InterstitialListener() {
            @Override
            public void interstitialClicked() {
                System.out.println("#####interstitial clicked");
                // A clicked or closed ad cannot be shown again, so it is marked used and replaced
                // unless a request is already in flight.
                interstitialLoaded = false;
                if(!requestingInterstitial) {
                    requestInterstitial();
                }
            }

            @Override
            public void interstitialClosed() {
                System.out.println("#####interstitial closed");
                interstitialLoaded = false;
                if(!requestingInterstitial) {
                    requestInterstitial();
                }
            }
        };

        requestInterstitialTask = new Timer.Task() {
            @Override
            public void run() {
                requestInterstitial();
            }
        };


        if(interstitialInterface!=null){
            // The reply may arrive at any time; until then the 300-second default applies. The
            // value is compared with time, which is in seconds.
            interstitialInterface.getInterstitialInterval(new InterstitialIntervalListener() {
                @Override
                public void interstitialIntervalObtained(int interval) {
                    interstitialInterval = interval;
                }
            });


        }
    }

    public void requestInterstitial(){
        // Skips the request when an ad is already loaded; it does not itself check
        // requestingInterstitial.
        if(interstitialInterface!=null && !interstitialLoaded){
            requestingInterstitial = true;
            interstitialInterface.requestInterstitial(interstitialRequestListener);
        }
    }

    public void showInterstitial(){
        // time is reset only when an ad is shown. If no ad was loaded, time keeps growing, so with
        // interval 300 and time 450 a newly loaded ad shows on the next call and time goes back to
        // 0.
        if(interstitialInterface!=null && interstitialLoaded && time>=interstitialInterval){
            interstitialInterface.showInterstitial(interstitialListener);
            time = 0;
        }
    }


    /**
     * delta is the frame time in seconds, passed in from the game's render method.
     */
    public void update(float delta){
        time+=delta;
    }

    public void showHouseInterstitial(){
        if(interstitialInterface!=null){
            interstitialInterface.showHouseInterstitial(game.hudStage);
        }
    }

    public void requestHouseInterstitial(){
        if(interstitialInterface!=null){
            interstitialInterface.requestHouseInterstitial(game.hudStage);
        }
    }

    public boolean isHouseInterstitialLoaded(){
        if(interstitialInterface!=null){
            return interstitialInterface.isHouseInterstitialLoaded(game.hudStage);
        }
        // Without a provider, no house interstitial counts as loaded.
        return  false;
    }

    /**
     * Closes the house interstitial only; the regular interstitial and its loaded flag are left
     * unchanged.
     */
    public void closeInterstitial(){
        if(interstitialInterface!=null){
            interstitialInterface.closeHouseInterstitial();
        }
    }

}
