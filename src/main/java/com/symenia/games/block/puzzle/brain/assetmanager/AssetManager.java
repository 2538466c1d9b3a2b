/*
 * Loads the game's skins, textures and sounds from fixed internal paths through libGDX's asset
 * manager and exposes each loaded asset as a public field. Calls must happen in order: construct,
 * call loadAssets to queue every path, then call update repeatedly (reading getProgress) until
 * loading completes. After that, finishLoadingAssets copies each asset into its field and adjusts
 * texture sampling and font settings. The public fields stay null until finishLoadingAssets runs,
 * and dispose releases everything through the inner manager.
 */
package com.symenia.games.block.puzzle.brain.assetmanager;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.Iterator;

/**
 * Holds a single libGDX asset manager plus one public field per loaded asset, so other code reads
 * the fields directly instead of looking assets up by path.
 */
public class AssetManager {
	
	//Paths
	private static final String SKIN_TITLE = "atlas/title.json";
	/**
	 * Each path constant serves as the key twice: once when queued in loadAssets and again when
	 * fetched in finishLoadingAssets, so a renamed file only needs changing here.
	 */
	private static final String SKIN_CATEGORY = "atlas/category.json";
	private static final String BOARD_HORIZONTAL_LINE_TEXTURE = "texture/line_horizontal.png";
	private static final String BOARD_VERTICAL_LINE_TEXTURE = "texture/line_vertical.png";
	private static final String BOARD_LINE_CORNER_TEXTURE = "texture/line_corner.png";
	
	/**
	 * Numbered corner and line pieces are kept as separate files and fields, and each is queued
	 * and fetched under its own key.
	 */
	private static final String BOARD_CORNER_COLOR_1 = "texture/corner_color_1.png";
	private static final String BOARD_CORNER_COLOR_2 = "texture/corner_color_2.png";
	private static final String BOARD_CORNER_BORDER_1 = "texture/corner_border_1.png";
	private static final String BOARD_CORNER_BORDER_2 = "texture/corner_border_2.png";
	private static final String BOARD_CORNER_SHADOW_1 = "texture/corner_shadow_1.png";
	private static final String BOARD_CORNER_SHADOW_2 = "texture/corner_shadow_2.png";
	private static final String BOARD_LINE_BORDER = "texture/line_border.png";
	private static final String BOARD_LINE_SHADOW = "texture/line_shadow.png";

	private static final String BOARD_AREA_TEXTURE = "texture/board_area.png";

	private static final String BOTTOM_BORDER_TEXTURE = "texture/bottom_border.png";
	private static final String BACKGROUND_TEXTURE = "texture/background.png";
	
	private static final String PIECE_BASE_TEXTURE = "texture/piece_base.png";
	private static final String PIECE_SHADOW_TEXTURE = "texture/piece_shadow.png";
	private static final String PIECE_SHINE_TEXTURE = "texture/piece_shine.png";
	private static final String PIECE_TOP_TEXTURE = "texture/piece_top.png";
	private static final String BOARD_SHADOW = "texture/board_shadow.png";
	
	private static final String LINE_UPPER_CORNER_1_TEXTURE = "texture/line_upper_corner_1.png";
	private static final String LINE_UPPER_CORNER_2_TEXTURE = "texture/line_upper_corner_2.png";
	private static final String LINE_UPPER_CORNER_3_TEXTURE = "texture/line_upper_corner_3.png";
	private static final String LINE_UPPER_CORNER_4_TEXTURE = "texture/line_upper_corner_4.png";
	
	private static final String HINT_MARK = "texture/hint_mark.png";
	
	/**
	 * Sound paths are loaded as Sound, which libGDX decodes fully into memory, suiting the short
	 * effects listed here.
	 */
	private static final String SOUND_BACK_BUTTON = "sound/back_button.mp3";
	private static final String SOUND_BUTTON = "sound/button.mp3";
	private static final String SOUND_EXPERIENCE_BAR = "sound/experience_bar.mp3";
	private static final String SOUND_LEVEL_COMPLETE = "sound/level_complete.mp3";
	private static final String SOUND_LEVEL_UP = "sound/level_up.mp3";
	private static final String SOUND_PIECE_DRAG = "sound/piece_drag.mp3";
	private static final String SOUND_PIECE_DROP = "sound/piece_drop.mp3";
	private static final String SOUND_POP_UP = "sound/pop_up.mp3";
	private static final String SOUND_RESET_BUTTON = "sound/reset_button.mp3";
	private static final String SOUND_USE_CLUE = "sound/use_clue.mp3";


	//Assets
	public Skin titleSkin;
	/**
	 * The fonts in this skin get linear filtering and fixed-width digits in finishLoadingAssets,
	 * while titleSkin's fonts are left as loaded.
	 */
	public Skin categorySkin;
	
	public Texture boardHorizontalLineTexture;
	public Texture boardVerticalLineTexture;
	public Texture boardLineCornerTexture;

	public Texture cornerColor1Texture;
	public Texture cornerColor2Texture;
	public Texture cornerBorder1Texture;
	public Texture cornerBorder2Texture;
	public Texture cornerShadow1Texture;
	public Texture cornerShadow2Texture;
	public Texture lineBorderTexture;
	public Texture lineShadowTexture;
	
	public Texture boardAreaTexture;
	
	public Texture bottomBorderTexture;
	public Texture backgroundTexture;

	public Texture pieceBaseTexture;
	public Texture pieceShadowTexture;
	public Texture pieceShineTexture;
	public Texture pieceTopTexture;

	public Texture boardShadow;

	public Texture hintMarkTexture;	

	public Sound backButtonSound;
	public Sound buttonSound;
	public Sound experienceBarSound;
	public Sound levelCompleteSound;
	public Sound levelUpSound;
	public Sound pieceDragSound;
	public Sound pieceDropSound;
	public Sound popupSound;
	public Sound resetSound;
	public Sound useClueSound;
	
	public Texture lineUpperCorner1Texture;
	public Texture lineUpperCorner2Texture;
	public Texture lineUpperCorner3Texture;
	public Texture lineUpperCorner4Texture;
	
	/**
	 * Owns every loaded asset; the public fields only borrow references from it, so they become
	 * unusable once dispose runs.
	 */
	com.badlogic.gdx.assets.AssetManager assetManager;
	
	/**
	 * The no-argument libGDX manager resolves paths as internal files, meaning files packaged with
	 * the application.
	 */
	public AssetManager() {
		assetManager = new com.badlogic.gdx.assets.AssetManager();
	}

	/**
	 * Only queues the loads: 2 skins, 24 textures and 10 sounds. Nothing is read from disk until
	 * update is called, and the order here sets the order the manager works through the queue.
	 */
	public void loadAssets() {
		assetManager.load(SKIN_TITLE, Skin.class);
		assetManager.load(SKIN_CATEGORY, Skin.class);
		assetManager.load(BOARD_HORIZONTAL_LINE_TEXTURE, Texture.class);
		assetManager.load(BOARD_VERTICAL_LINE_TEXTURE, Texture.class);
		assetManager.load(BOARD_LINE_CORNER_TEXTURE, Texture.class);
		assetManager.load(BOARD_CORNER_COLOR_1, Texture.class);
		assetManager.load(BOARD_CORNER_COLOR_2, Texture.class);
		assetManager.load(BOARD_CORNER_BORDER_1, Texture.class);
		assetManager.load(BOARD_CORNER_BORDER_2, Texture.class);
		assetManager.load(BOARD_CORNER_SHADOW_1, Texture.class);
		assetManager.load(BOARD_CORNER_SHADOW_2, Texture.class);
		assetManager.load(BOARD_LINE_BORDER, Texture.class);
		assetManager.load(BOARD_LINE_SHADOW, Texture.class);
		assetManager.load(BOARD_AREA_TEXTURE, Texture.class);
		assetManager.load(BOTTOM_BORDER_TEXTURE, Texture.class);
		assetManager.load(BACKGROUND_TEXTURE, Texture.class);
		assetManager.load(PIECE_BASE_TEXTURE, Texture.class);
		assetManager.load(PIECE_SHADOW_TEXTURE, Texture.class);
		assetManager.load(PIECE_SHINE_TEXTURE, Texture.class);
		assetManager.load(PIECE_TOP_TEXTURE, Texture.class);
		assetManager.load(BOARD_SHADOW, Texture.class);
		assetManager.load(LINE_UPPER_CORNER_1_TEXTURE, Texture.class);
		assetManager.load(LINE_UPPER_CORNER_2_TEXTURE, Texture.class);
		assetManager.load(LINE_UPPER_CORNER_3_TEXTURE, Texture.class);
		assetManager.load(LINE_UPPER_CORNER_4_TEXTURE, Texture.class);
		assetManager.load(HINT_MARK, Texture.class);

		assetManager.load(SOUND_BACK_BUTTON, Sound.class);
		assetManager.load(SOUND_BUTTON, Sound.class);
		assetManager.load(SOUND_EXPERIENCE_BAR, Sound.class);
		assetManager.load(SOUND_LEVEL_COMPLETE, Sound.class);
		assetManager.load(SOUND_LEVEL_UP, Sound.class);
		assetManager.load(SOUND_PIECE_DRAG, Sound.class);
		assetManager.load(SOUND_PIECE_DROP, Sound.class);
		assetManager.load(SOUND_POP_UP, Sound.class);
		assetManager.load(SOUND_RESET_BUTTON, Sound.class);
		assetManager.load(SOUND_USE_CLUE, Sound.class);
	}
	
	/**
	 * Does not wait for loading. Each get throws if its asset is not yet loaded, so the caller
	 * must have driven update until getProgress reaches 1. Field assignment must come before the
	 * font, wrap and filter adjustments below, which act on the fields.
	 */
	public void finishLoadingAssets() {
		titleSkin = assetManager.get(SKIN_TITLE, Skin.class);
		
		categorySkin = assetManager.get(SKIN_CATEGORY, Skin.class);
		
		boardHorizontalLineTexture = assetManager.get(BOARD_HORIZONTAL_LINE_TEXTURE, Texture.class);
		boardVerticalLineTexture = assetManager.get(BOARD_VERTICAL_LINE_TEXTURE, Texture.class);
		boardLineCornerTexture = assetManager.get(BOARD_LINE_CORNER_TEXTURE, Texture.class);
		cornerColor1Texture = assetManager.get(BOARD_CORNER_COLOR_1, Texture.class);
		cornerColor2Texture = assetManager.get(BOARD_CORNER_COLOR_2, Texture.class);
		cornerBorder1Texture = assetManager.get(BOARD_CORNER_BORDER_1, Texture.class);
		cornerBorder2Texture = assetManager.get(BOARD_CORNER_BORDER_2, Texture.class);
		cornerShadow1Texture = assetManager.get(BOARD_CORNER_SHADOW_1, Texture.class);
		cornerShadow2Texture = assetManager.get(BOARD_CORNER_SHADOW_2, Texture.class);
		lineBorderTexture = assetManager.get(BOARD_LINE_BORDER, Texture.class);
		lineShadowTexture = assetManager.get(BOARD_LINE_SHADOW, Texture.class);
		boardAreaTexture = assetManager.get(BOARD_AREA_TEXTURE, Texture.class);
		bottomBorderTexture = assetManager.get(BOTTOM_BORDER_TEXTURE, Texture.class);
		backgroundTexture = assetManager.get(BACKGROUND_TEXTURE, Texture.class);
		pieceBaseTexture = assetManager.get(PIECE_BASE_TEXTURE, Texture.class);
		pieceShadowTexture = assetManager.get(PIECE_SHADOW_TEXTURE, Texture.class);
		pieceShineTexture = assetManager.get(PIECE_SHINE_TEXTURE, Texture.class);
		pieceTopTexture = assetManager.get(PIECE_TOP_TEXTURE, Texture.class);
		boardShadow = assetManager.get(BOARD_SHADOW, Texture.class);

		backButtonSound = assetManager.get(SOUND_BACK_BUTTON, Sound.class);
		buttonSound = assetManager.get(SOUND_BUTTON, Sound.class);
		experienceBarSound = assetManager.get(SOUND_EXPERIENCE_BAR, Sound.class);
		levelCompleteSound = assetManager.get(SOUND_LEVEL_COMPLETE, Sound.class);
		levelUpSound = assetManager.get(SOUND_LEVEL_UP, Sound.class);
		pieceDragSound = assetManager.get(SOUND_PIECE_DRAG, Sound.class);
		pieceDropSound = assetManager.get(SOUND_PIECE_DROP, Sound.class);
		popupSound = assetManager.get(SOUND_POP_UP, Sound.class);
		resetSound = assetManager.get(SOUND_RESET_BUTTON, Sound.class);
		useClueSound = assetManager.get(SOUND_USE_CLUE, Sound.class);
		
		lineUpperCorner1Texture = assetManager.get(LINE_UPPER_CORNER_1_TEXTURE, Texture.class);
		lineUpperCorner2Texture = assetManager.get(LINE_UPPER_CORNER_2_TEXTURE, Texture.class);
		lineUpperCorner3Texture = assetManager.get(LINE_UPPER_CORNER_3_TEXTURE, Texture.class);
		lineUpperCorner4Texture = assetManager.get(LINE_UPPER_CORNER_4_TEXTURE, Texture.class);
		
		hintMarkTexture = assetManager.get(HINT_MARK, Texture.class);
		
		// Walks every BitmapFont registered in the category skin by name, so fonts added to that
		// skin's file are adjusted without code changes.
		Iterator<String> iter=categorySkin.getAll(BitmapFont.class).keys().iterator();
		while(iter.hasNext()) {
			// The font map is fetched again from the skin for each key, and the value is looked up
			// by the name the iterator just returned.
			BitmapFont font = categorySkin.getAll(BitmapFont.class).get(iter.next());
			// Linear min and mag filtering on the font's page texture keeps text smooth when the
			// font is drawn scaled instead of showing jagged nearest-pixel edges.
			font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			// Gives the ten digits one shared advance width, so a number such as 19 changing to 20
			// keeps the same width and does not make the surrounding text shift.
			font.setFixedWidthGlyphs("0123456789");
		}
		
		// Repeat wrapping lets texture coordinates outside 0..1 tile the image. For example, a u
		// range of 0 to 3 draws the texture three times across. Only these six textures get it;
		// the others keep the default wrap.
		pieceBaseTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		pieceShadowTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		pieceShineTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		pieceTopTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		hintMarkTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		boardShadow.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		
		// Linear filtering blends neighbouring texels when these textures are drawn at sizes other
		// than their pixel size, which matters for pieces and shadows that are scaled on screen.
		pieceBaseTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		pieceShadowTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		pieceShineTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		pieceTopTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		hintMarkTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		boardShadow.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}
	
	/**
	 * Returns the inner manager's loaded fraction from 0 to 1. For example, 18 of the 36 queued
	 * assets done gives 0.5.
	 */
	public float getProgress() {
		return assetManager.getProgress();
	}
	
	/**
	 * Performs one step of loading on the calling thread. The manager's boolean "finished" result
	 * is discarded here, so callers must use getProgress to know when finishLoadingAssets is
	 * allowed.
	 */
	public void update() {
		assetManager.update();
	}
	
	/**
	 * Unloads every asset held by the inner manager. The public fields still point at those
	 * disposed objects afterwards, so nothing should draw or play them after this call.
	 */
	public void dispose() {
		assetManager.dispose();
	}
}
