/*
 * Base for the game's screens: it builds a world camera and a HUD camera, each 720 units wide,
 * with a height that follows the display's aspect ratio. It also runs a fade state machine. show()
 * points the game's HUD stage at this screen's viewport and starts a fade-in, and render() moves
 * fadeTime before clearing to white. Subclasses draw and then call drawFade() to lay black over
 * everything at alpha fadeTime/FADE_TIME. A finished fade-out hands control to
 * game.setNextScreen(), and the banner hooks are empty for subclasses to override.
 */
package com.symenia.games.block.puzzle.brain.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.enums.ScreenState;

public class Screen implements com.badlogic.gdx.Screen {
	/**
	 * Length of each fade in seconds.
	 */
	private final static float FADE_TIME = 0.35f;
	public int screenDensity;
	public float fadeTime;
	public ScreenState state;
	public float screenWidth;
	public float screenHeight;
	public OrthographicCamera camera;
	public OrthographicCamera hudCamera;
	public Viewport hudViewport;
	public float hudWidth;
	public float hudHeight;
	public BlockPuzzleDeluxeGame game;
	
	public Viewport viewport;
	/**
	 * Screen diagonal in inches, computed from pixel size and density.
	 */
	public float screenPhysicalSize;
	
	public Screen(BlockPuzzleDeluxeGame game) {
		this.game = game;
		// game is assigned first because setScreenWidth updates the game's batches and shape
		// renderer.
		setScreenWidth(720);
		setHudWidth(720);
		Gdx.input.setCatchBackKey(true);
		
		// Falls back to 5 inches when size or density reads zero; e.g. 1080×1920 at 440 ppi gives
		// 2.45 and 4.36 inches, about 5.0.
		if(Gdx.graphics.getWidth() > 0 && Gdx.graphics.getHeight() > 0 && Gdx.graphics.getPpiX() > 0 && Gdx.graphics.getPpiY() > 0) {
			float widthInches = Gdx.graphics.getWidth () / Gdx.graphics.getPpiX ();
			float heightInches = Gdx.graphics.getHeight () / Gdx.graphics.getPpiY ();
			screenPhysicalSize = (float) Math.sqrt (widthInches * widthInches + heightInches * heightInches);
		}else {
			screenPhysicalSize = 5;
		}		
	}

	public void setScreenWidth(float width) {
		float screenRatio = (float)Gdx.graphics.getWidth()/Gdx.graphics.getHeight();
		screenWidth = width;		
		// Keeps the display's aspect ratio at a fixed width; e.g. 1080×1920 gives a ratio of
		// 0.5625 and a height of 1280.
		screenHeight = screenWidth/screenRatio;
		camera = new OrthographicCamera(screenWidth, screenHeight);
		// Centering the camera puts world (0,0) at the bottom-left corner.
		camera.position.set(screenWidth/2, screenHeight/2, 0);
		camera.update();		
		game.polyBatch.setProjectionMatrix(camera.combined);
		// Every call replaces the game's shared ShapeRenderer and releases the one it replaces.
		game.shapeRenderer.dispose();
		game.shapeRenderer = new ShapeRenderer();
		game.batcher.setProjectionMatrix(camera.combined);
		game.shapeRenderer.setProjectionMatrix(camera.combined);
		// A FillViewport keeps the aspect ratio and fills the window, cropping whatever does not
		// fit.
		viewport =  new FillViewport(screenWidth, screenHeight, camera);
	}
	
	public void setHudWidth(float width) {
		float screenRatio = (float)Gdx.graphics.getWidth()/Gdx.graphics.getHeight();
		hudWidth = width;	
		hudHeight = hudWidth/screenRatio;
		hudCamera = new OrthographicCamera(hudWidth, hudHeight);
		hudCamera.position.set(hudWidth/2, hudHeight/2, 0);
		hudCamera.update();
		hudViewport = new FillViewport(hudWidth, hudHeight, hudCamera);
	}

	@Override
	public void show() {
		game.hudStage.setViewport(hudViewport);
		state = ScreenState.STATE_FADE_IN;
		fadeTime = FADE_TIME;
	}

	@Override
	public void render(float delta) {	
		// Fade-in counts down from 0.35 to 0, so the overlay goes from opaque to clear; fade-out
		// counts back up.
		if(state == ScreenState.STATE_FADE_IN) {
			fadeTime -= delta;
			if(fadeTime <= 0) {
				fadeTime = 0;
				state = ScreenState.STATE_IDLE;
			}			
		}else if(state == ScreenState.STATE_FADE_OUT) {
			fadeTime += delta;
			if(fadeTime >= FADE_TIME) {
				fadeTime = FADE_TIME;
				game.setNextScreen();
			}				
		}
		
		// Cleared after the state update, so subclasses draw onto a fresh frame.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
	}

	public void drawFade() {
		if(state == ScreenState.STATE_FADE_IN || state == ScreenState.STATE_FADE_OUT) {
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			// Alpha is the share of the fade remaining; e.g. fadeTime 0.175 gives 0.5.
			game.shapeRenderer.setColor(0, 0, 0, fadeTime / FADE_TIME);
			game.shapeRenderer.begin(ShapeType.Filled);
			game.shapeRenderer.rect(0, 0, screenWidth, screenHeight);
			game.shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}
	
	@Override
	public void resize(int width, int height) {
		// Both viewports must follow the new window size or the HUD and the world would drift
		// apart.
		viewport.update(width, height);
		hudViewport.update(width, height);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// Re-enables catching the back key when the app resumes.
		Gdx.input.setCatchBackKey(true);
		Gdx.gl.glClearColor(1, 1, 1, 1);
	}

	@Override
	public void hide() {		
	}

	@Override
	public void dispose() {		
	}
	
	public void bannerLoaded() {		
	}
	
	public void houseBannerLoaded() {		
	}
}
