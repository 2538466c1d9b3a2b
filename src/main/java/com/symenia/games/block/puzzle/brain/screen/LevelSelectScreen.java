/*
 * Shows a scrollable grid of level buttons for one category and piece count, and leads either into
 * a game or back to difficulty selection. show() installs an input multiplexer (HUD stage first,
 * then the key processor), reports a screen view and then calls init(). init() rebuilds the game's
 * HUD stage with a title bar, a badge showing the saved level, a back button and a scroll pane of
 * level buttons laid out five per row. Each button's state comes from the saved per-level array.
 * render() paints the category background, then the stage, then the fade overlay, and
 * bannerLoaded() refits the scroll area to the banner height.
 */
package com.symenia.games.block.puzzle.brain.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.enums.LevelCategoryEnum;
import com.symenia.games.block.puzzle.brain.go.GameParametersGO;
import com.symenia.games.block.puzzle.brain.trackermanager.TrackerValues;
import com.symenia.games.block.puzzle.brain.ui.categoryscreen.LevelButton;

public class LevelSelectScreen extends Screen {
	Table buttonsTable;
	ScrollPane buttonsScrollPane;
	/**
	 * Filled in init() from the matching category's background color and used by render() to paint
	 * the whole screen.
	 */
	Color bgColor;
	Color categoryColor;
	Label titleLabel;
	
	/**
	 * Matched by enum name against each category code in init(), and passed on to the next screen
	 * in both directions.
	 */
	LevelCategoryEnum category;
	int pieces;
	
	/**
	 * Second processor in the multiplexer, so the HUD stage sees each event before this one does.
	 */
	InputProcessor input = new InputProcessor() {
		
		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			return false;
		}
		
		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return false;
		}
		
		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			return false;
		}
		
		@Override
		public boolean scrolled(float amountX, float amountY) {
			return false;
		}
		
		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}
		
		@Override
		public boolean keyUp(int keycode) {
			return false;
		}
		
		@Override
		public boolean keyTyped(char character) {
			return false;
		}
		
		@Override
		public boolean keyDown(int keycode) {
			// ESCAPE, BACK and DEL all behave like the back button, including its sound; the
			// method still returns false, so the key is reported as unhandled.
			if (keycode == Keys.ESCAPE || keycode == Keys.BACK || keycode == Keys.DEL) {
				game.soundManager.playSound(game.assetManager.backButtonSound);
				backButtonAction();
			}
			return false;
		}
	};

	public LevelSelectScreen(BlockPuzzleDeluxeGame game, LevelCategoryEnum category, int pieces) {
		super(game);
		this.category = category;
		this.pieces = pieces;
	}

	public void init() {
		// The stage belongs to the game rather than this screen, so its old actors are removed
		// before this layout is built.
		game.hudStage.clear();
		GameParametersGO.CategoryGO categoryGO = null;
		// Every category is scanned without stopping, so if several codes match, the last one
		// supplies the colors.
		for (int i = 0; i < game.gameParameters.getCategories().size; i++) {
			if (game.gameParameters.getCategories().get(i).getCategoryCode().equals(category.name())) {
				categoryGO = game.gameParameters.getCategories().get(i);
				// Channels arrive as 0–255 and are scaled to 0–1, e.g. 255 → 1.0 and 128 → about
				// 0.502.
				bgColor = new Color(categoryGO.getBgColor().getR() / 255f, categoryGO.getBgColor().getG() / 255f,
						categoryGO.getBgColor().getB() / 255f, 1f);
				categoryColor = new Color(categoryGO.getLevelBtnLightColor().getR() / 255f, categoryGO.getLevelBtnLightColor().getG() / 255f,
						categoryGO.getLevelBtnLightColor().getB() / 255f, 1f);
			}
		}
		Label.LabelStyle titleStyle = new Label.LabelStyle();
		titleStyle.background = game.assetManager.categorySkin.newDrawable("title_bg", categoryColor);
		titleStyle.font = game.assetManager.categorySkin.getFont("roboto_medium_58");
		titleStyle.fontColor = Color.WHITE;
		titleLabel = new Label(game.textManager.getText("screen.levelselect.title", pieces), titleStyle);
		titleLabel.setAlignment(Align.center);
		// A 145-unit bar pinned to the top of the HUD across its full 720-unit width.
		titleLabel.setBounds(0, hudHeight - 145, 720, 145);
		
		Label.LabelStyle levelStyle = new Label.LabelStyle();
		levelStyle.background = game.assetManager.categorySkin.getDrawable("lvl_bg");
		levelStyle.font = game.assetManager.categorySkin.getFont("roboto_bold_58_numeric");
		levelStyle.fontColor = categoryColor;
		Label levelLabel = new Label("" + game.saveDataManager.getLevel(), levelStyle);
		levelLabel.setSize(levelLabel.getStyle().background.getMinWidth(), levelLabel.getStyle().background.getMinHeight());
		// Centers the badge vertically in the title bar; e.g. a 145 bar and a 100 badge give 22.5,
		// reused as the right margin so the badge sits equally far from the top, bottom and right.
		float levelOffset = (titleLabel.getHeight() - levelLabel.getHeight()) * 0.5f;
		levelLabel.setPosition(hudWidth - levelLabel.getWidth() - levelOffset, titleLabel.getY() + levelOffset);
		levelLabel.setAlignment(Align.center);

		Button backButton = new Button(game.assetManager.categorySkin, "back");
		float backOffset = (titleLabel.getHeight() - backButton.getHeight()) * 0.5f;
		// The back button reuses levelOffset as its left margin but is centered vertically with
		// its own backOffset.
		backButton.setPosition(levelOffset, titleLabel.getY() + backOffset);
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				backButtonAction();
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.soundManager.playSound(game.assetManager.backButtonSound);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		buttonsTable = new Table();
		// Spans from the top of the banner to the bottom of the title; with hudHeight 1280 and a
		// 100 banner this gives y 100 and height 1035.
		buttonsTable.setBounds(0, game.bannerManager.bannerHeight, 720, hudHeight - titleLabel.getHeight() - game.bannerManager.bannerHeight);
		buttonsScrollPane = new ScrollPane(buttonsTable);
		buttonsScrollPane.setBounds(buttonsTable.getX(), buttonsTable.getY(), buttonsTable.getWidth(), buttonsTable.getHeight());		
		
		// One entry per level; a value of 1 marks a solved level.
		int levels[] = game.saveDataManager.getLevels(category, pieces);
		for(int i=0;i<levels.length;i++) {
			if(levels[i] == 1) {
				// A one-based number captured as final so each listener opens its own level.
				final int levelNumber = i+1;
				LevelButton levelButton = new LevelButton(game.assetManager.categorySkin,
						new Color(categoryGO.getLevelBtnLightColor().getR() / 255f, categoryGO.getLevelBtnLightColor().getG() / 255f,
								categoryGO.getLevelBtnLightColor().getB() / 255f, 1f),
						new Color(categoryGO.getLevelBtnDarkColor().getR() / 255f, categoryGO.getLevelBtnDarkColor().getG() / 255f,
								categoryGO.getLevelBtnDarkColor().getB() / 255f, 1f), 
						new Color(categoryGO.getLevelBtnDarkColor().getR() / 255f, categoryGO.getLevelBtnDarkColor().getG() / 255f,
								categoryGO.getLevelBtnDarkColor().getB() / 255f, 1f), 
						new Color(categoryGO.getLevelBtnLightColor().getR() / 255f, categoryGO.getLevelBtnLightColor().getG() / 255f,
								categoryGO.getLevelBtnLightColor().getB() / 255f, 1f), 	(i + 1) + "");
				levelButton.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						levelButtonAction(levelNumber);
					}
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						game.soundManager.playSound(game.assetManager.buttonSound);
						return super.touchDown(event, x, y, pointer, button);
					}
				});			
				// Solved buttons take a 101×118 cell with 10 units of padding on each side.
				buttonsTable.add(levelButton).size(90 + 11, 107 + 11).pad(10);
			}else if(i == 0 || levels[i-1] == 1) {
				// first unsolved level: playable and highlighted
				final int levelNumber = i+1;
				// Covers index 0 and any entry right after a 1; e.g. {1,1,0,0} makes level 3
				// active and level 4 locked, and {0,0} makes level 1 active.
				LevelButton levelButton = new LevelButton(game.assetManager.categorySkin, 
						new Color(categoryGO.getActiveLevelBtnLightColor().getR() / 255f, categoryGO.getActiveLevelBtnLightColor().getG() / 255f,
								categoryGO.getActiveLevelBtnLightColor().getB() / 255f, 1f),
						new Color(categoryGO.getActiveLevelBtnDarkColor().getR() / 255f, categoryGO.getActiveLevelBtnDarkColor().getG() / 255f,
								categoryGO.getActiveLevelBtnDarkColor().getB() / 255f, 1f), 
						new Color(categoryGO.getActiveLevelBtnDarkColor().getR() / 255f, categoryGO.getActiveLevelBtnDarkColor().getG() / 255f,
								categoryGO.getActiveLevelBtnDarkColor().getB() / 255f, 1f), 
						new Color(categoryGO.getActiveLevelBtnLightColor().getR() / 255f, categoryGO.getActiveLevelBtnLightColor().getG() / 255f,
								categoryGO.getActiveLevelBtnLightColor().getB() / 255f, 1f), (i + 1) + "");
				levelButton.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						levelButtonAction(levelNumber);
					}
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						game.soundManager.playSound(game.assetManager.buttonSound);
						return super.touchDown(event, x, y, pointer, button);
					}
				});
				// The scroll loop after layout looks for this flag to decide where to scroll.
				levelButton.active = true;
				buttonsTable.add(levelButton).size(90 + 11, 107 + 11).pad(10);
			}else {
				// Locked buttons get no listener, so tapping them does nothing.
				TextButton levelButton = new TextButton((i + 1) + "", game.assetManager.categorySkin, "locked");				
				levelButton.setSize(levelButton.getStyle().up.getMinWidth(), levelButton.getStyle().up.getMinHeight());
				levelButton.setColor(categoryColor);
				levelButton.getLabel().setColor(categoryColor);
				buttonsTable.add(levelButton).size(93 + 11, 90 + 11).pad(10);
			}
			// Starts a new row after every fifth button, i.e. after indices 4, 9, 14 and so on.
			if((i+1) % 5 == 0)
				buttonsTable.row();
		}
		
		// Lays out the table before the scroll step below reads button positions and the table
		// height.
		buttonsTable.validate();
		buttonsScrollPane.validate();
		
		game.hudStage.addActor(titleLabel);
		game.hudStage.addActor(levelLabel);
		game.hudStage.addActor(backButton);
		game.hudStage.addActor(buttonsScrollPane);
		
		// scroll so the active level button is centered
		for(int i=0;i<buttonsTable.getChildren().size;i++) {
			if(buttonsTable.getChildren().get(i) instanceof LevelButton) {
				LevelButton levelButton = (LevelButton)buttonsTable.getChildren().get(i);
				if(levelButton.active) {
					Vector2 coords = new Vector2();
					levelButton.localToParentCoordinates(coords);
					// Without this the pane would animate toward the target instead of opening
					// already positioned there.
					buttonsScrollPane.setSmoothScrolling(false);
					// Scroll Y is measured from the top, so the table height minus the button's y
					// is its distance from the top, less half the pane height; e.g. 2000 − 517.5 −
					// 300 = 1182.5.
					buttonsScrollPane.setScrollY(buttonsTable.getHeight() - (buttonsScrollPane.getHeight() * 0.5f ) - levelButton.getY());
					break;
				}
			}
		}
	
	}
	
	@Override
	public void render(float delta) {
		// The base call advances the fade and clears to white before the background rectangle
		// covers the screen.
		super.render(delta);
		
		// drawings
		game.shapeRenderer.begin(ShapeType.Filled);
		game.shapeRenderer.setColor(bgColor);
		game.shapeRenderer.rect(0, 0, screenWidth, screenHeight);
		game.shapeRenderer.end();
				
		// sprites hud
		game.hudStage.draw();
		// Drawn after the stage so the fade overlay darkens the buttons too.
		drawFade();
		
		// updates
		game.hudStage.act(delta);
	}

	/**
	 * Callers play the back sound themselves; this only switches screens.
	 */
	private void backButtonAction() {
		game.setScreen(new DifficultySelectScreen(game, category));
	}
	
	private void levelButtonAction(int level) {
		game.setScreen(new GameScreen(game, category, pieces, level));
	}
	
	@Override
	public void show() {
		super.show();
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(game.hudStage);
		inputMultiplexer.addProcessor(input);
		Gdx.input.setInputProcessor(inputMultiplexer);
		// The category name replaces "#" in the tracked screen name.
		game.trackerManager.sendScreenView(TrackerValues.SCREEN_LEVEL_SELECT.replace("#", category.name()));
		// Runs after super.show() so the stage already uses this screen's HUD viewport, and the
		// layout is rebuilt each time the screen is shown.
		init();
	}
	
	@Override
	public void bannerLoaded() {
		// Repeats the bounds formula from init() with the new banner height; invalidate makes the
		// layout recompute on its next pass.
		buttonsTable.setBounds(0, game.bannerManager.bannerHeight, 720, hudHeight - titleLabel.getHeight() - game.bannerManager.bannerHeight);
		buttonsScrollPane.setBounds(buttonsTable.getX(), buttonsTable.getY(), buttonsTable.getWidth(), buttonsTable.getHeight());		
		buttonsTable.invalidate();
		buttonsScrollPane.invalidate();
	}		
}
