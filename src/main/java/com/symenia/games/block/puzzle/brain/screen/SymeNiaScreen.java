package com.symenia.games.block.puzzle.brain.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Json;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.ad.BannerManager;
import com.symenia.games.block.puzzle.brain.ad.InterstitialManager;
import com.symenia.games.block.puzzle.brain.assetmanager.AssetManager;
import com.symenia.games.block.puzzle.brain.boardtexturegenerator.BoardTextureGenerator;
import com.symenia.games.block.puzzle.brain.enums.ScreenState;
import com.symenia.games.block.puzzle.brain.gameservices.GameServicesManager;
import com.symenia.games.block.puzzle.brain.go.GameParametersGO;
import com.symenia.games.block.puzzle.brain.iap.IAPManager;
import com.symenia.games.block.puzzle.brain.piecesgenerator.PiecesGenerator;
import com.symenia.games.block.puzzle.brain.savedatamanager.SaveDataManager;
import com.symenia.games.block.puzzle.brain.soundmanager.SoundManager;
import com.symenia.games.block.puzzle.brain.textmanager.TextManager;
import com.symenia.games.block.puzzle.brain.trackermanager.TrackerManager;

/** Screen that shows the studio logo while the game loads
 * 
 */
public class SymeNiaScreen extends Screen {
	/**
	 * Minimum number of seconds the logo stays up, however fast the assets load.
	 */
	private static final float IDLE_TIME = 2f;
	
	/**
	 * Loaded when the screen is constructed and disposed in hide, so this screen cannot be shown
	 * again after hiding.
	 */
	TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("atlas/logo.atlas"));
	TextureRegion logoRegion = atlas.findRegion("logo");
	
	float idleTime;
	boolean loadedAssets;
	
	public SymeNiaScreen(BlockPuzzleDeluxeGame game) {
		super(game);
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		game.batcher.begin();
		// Centers the logo on screen. For example, a width of 720 and a region 300 wide give x =
		// 360 - 150 = 210.
		game.batcher.draw(logoRegion, (screenWidth * .5f) - (logoRegion.getRegionWidth() * .5f), (screenHeight * .5f) - ((logoRegion.getRegionHeight() * .5f)));
		game.batcher.end();
		
		drawFade();
		
		// Loading starts only once the screen has reached its idle state. The first idle frame
		// does all setup, and later frames advance asset loading.
		if (state == ScreenState.STATE_IDLE) {
			if (!loadedAssets) {
				// The flag is set first so the setup block runs exactly once.
				loadedAssets = true;
				
				//load the json file where the game parameters are written
				Json json = new Json();
				// Must come before SaveDataManager, which is built from these parameters.
				game.gameParameters = json.fromJson(GameParametersGO.class, Gdx.files.internal("data/gameparameters.json"));
				
				//load the text manager
				game.textManager = new TextManager();
				
				//load the save data manager
				game.saveDataManager = new SaveDataManager(game.gameParameters, game);
				
				//load the in app purchases manager
				game.iapManager = new IAPManager(game, game.iapInterface);
				
				//load the banner manager
				game.bannerManager = new BannerManager(game.bannerInterface, game);
				game.bannerManager.requestHouseAd();
				
				//load the interstitial manager
				game.interstitialManager = new InterstitialManager(game.interstitialInterface, game);
				game.interstitialManager.requestHouseInterstitial();
				
				//load the gameservice manager
				game.gameServicesManager = new GameServicesManager(game.gameServicesInterface, game);
				
				//load the assets
				game.assetManager = new AssetManager();
				game.assetManager.loadAssets();
				
				//load the texture generator manager
				game.boardTextureGenerator = new BoardTextureGenerator(game);
				
				//login into game services at startup if set
				if(game.saveDataManager.getGameServicesAutoLogin()) {
					// Login is started before the sound and tracker managers exist.
					game.gameServicesManager.login();
				}
				
				//load the sound manager
				game.soundManager = new SoundManager();
				// Reads the save data manager, so it has to run after that manager is built.
				game.soundManager.setSoundEnabled(game.saveDataManager.getSoundEnabled());
				
				//load the tracker manager
				game.trackerManager = new TrackerManager(game.trackerInterface);
			} else {
				// Stays until at least IDLE_TIME has passed and progress reaches 1. Assets done at
				// 0.8 s still wait until 2 s, while assets needing 3 s leave at 3 s. The setup
				// frame's delta is not counted.
				if(idleTime < IDLE_TIME || game.assetManager.getProgress() < 1) {
					idleTime += delta;
					game.assetManager.update();
				}
				else {
					//finish assets loading
					game.assetManager.finishLoadingAssets();
					
					//load the piece generator
					game.piecesGenerator = new PiecesGenerator(game);
					
					// The banner is shown only once loading has finished.
					game.bannerManager.showBanner();
					game.interstitialManager.requestInterstitial();
					
					game.setScreen(new TitleScreen(game));
				}
			}
		}
	}
	
	@Override
	public void hide() {
		atlas.dispose();
	}
}
