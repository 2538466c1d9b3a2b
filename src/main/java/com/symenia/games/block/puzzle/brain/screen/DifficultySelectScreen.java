/*
 * Shows the difficulty choices for one level category, where each button stands for a piece count
 * and shows how many of its levels are completed. init finds the category's entry in the game
 * parameters and takes from it the background colour, accent colour and title text key. It then
 * builds a tinted title bar, level badge, back button and a scrollable list of difficulty buttons
 * on the shared HUD stage. render fills the screen with the category background before drawing the
 * stage. The back button and the Escape, Back and Delete keys return to the category screen, and a
 * difficulty button opens the level screen for that category and piece count.
 */
package com.symenia.games.block.puzzle.brain.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.enums.LevelCategoryEnum;
import com.symenia.games.block.puzzle.brain.go.GameParametersGO;
import com.symenia.games.block.puzzle.brain.trackermanager.TrackerValues;
import com.symenia.games.block.puzzle.brain.ui.categoryscreen.DifficultyButton;

/** Screen where the player can choose the number of pieces of the level
 * 
 */
public class DifficultySelectScreen extends Screen {
	ScrollPane buttonsScrollPane;
	Table buttonsTable;
	/**
	 * The category is fixed at construction and decides which configuration entry init uses and
	 * which tracker screen name is sent.
	 */
	LevelCategoryEnum category;
	
	Label titleLabel;
	
	/**
	 * Both colours are filled in by init: bgColor is used by render, and categoryColor tints the
	 * title background and the level digits.
	 */
	Color bgColor;
	Color categoryColor;
	
	public DifficultySelectScreen(BlockPuzzleDeluxeGame game, LevelCategoryEnum category) {
		super(game);
		
		this.category = category;
	}
	
	public void init() {
		game.hudStage.clear();
		
		String categoryName = "";
		// The search compares each configured category code with the enum constant's name. It does
		// not stop at a match, so a later duplicate code would override an earlier one. The
		// category must appear in the configuration, because init later reads categoryGo's levels.
		GameParametersGO.CategoryGO categoryGo = null;
		for (int i=0; i<game.gameParameters.getCategories().size; i++) {
			if (game.gameParameters.getCategories().get(i).getCategoryCode().equals(category.name())) {
				categoryGo = game.gameParameters.getCategories().get(i);
				bgColor = new Color(categoryGo.getBgColor().getR()/255f, 
						categoryGo.getBgColor().getG()/255f, 
						categoryGo.getBgColor().getB()/255f, 1);
				categoryColor = new Color(categoryGo.getLevelBtnLightColor().getR()/255f, categoryGo.getLevelBtnLightColor().getG()/255f, categoryGo.getLevelBtnLightColor().getB()/255f, 1);
				// The category name is a text key, and the label text is resolved through
				// textManager.
				categoryName = categoryGo.getCategoryName();
			}
		}
		
		LabelStyle titleStyle = new LabelStyle();
		// newDrawable tints the shared "title_bg" drawable with the category colour, so each
		// category gets its own coloured title bar from one asset.
		titleStyle.background = game.assetManager.categorySkin.newDrawable("title_bg", categoryColor);
		titleStyle.font = game.assetManager.categorySkin.getFont("roboto_medium_58");
		titleStyle.fontColor = Color.WHITE;
		
		titleLabel = new Label(game.textManager.getText(categoryName), titleStyle);
		titleLabel.setAlignment(Align.center);
		titleLabel.setBounds(0, hudHeight - 145, 720, 145);
		
		LabelStyle levelStyle = new LabelStyle();
		levelStyle.background = game.assetManager.categorySkin.getDrawable("lvl_bg");
		levelStyle.font = game.assetManager.categorySkin.getFont("roboto_bold_58_numeric");
		// The level number is drawn in the category colour on the neutral lvl_bg background.
		levelStyle.fontColor = categoryColor;
		
		Label levelLabel = new Label(game.saveDataManager.getLevel()+"", levelStyle);
		levelLabel.setSize(levelLabel.getStyle().background.getMinWidth(), levelLabel.getStyle().background.getMinHeight());
		// The offset centres the badge in the 145-high title bar and doubles as its right margin
		// and the back button's left margin. For example, a 100-high badge gives an offset of
		// 22.5.
		float levelOffset = (titleLabel.getHeight() - levelLabel.getHeight()) * .5f;
		levelLabel.setPosition(hudWidth - levelLabel.getWidth() - levelOffset, titleLabel.getY()+levelOffset);
		levelLabel.setAlignment(Align.center);
		
		Button backButton = new Button(game.assetManager.categorySkin, "back");
		float backOffset = (titleLabel.getHeight() - backButton.getHeight()) * .5f;
		backButton.setPosition(levelOffset, titleLabel.getY()+backOffset);
		backButton.addListener(new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {
				backButtonAction();
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.soundManager.playSound(game.assetManager.backButtonSound);
				return super.touchDown(event, x, y, pointer, button);
			}
		});		
		
		buttonsTable = new Table();
		// The list spans from the top of the banner to the bottom of the title bar, and
		// bannerLoaded recomputes this when the banner height changes.
		buttonsTable.setBounds(0, game.bannerManager.bannerHeight, 720, hudHeight - titleLabel.getHeight() - game.bannerManager.bannerHeight);
		
		buttonsScrollPane = new ScrollPane(buttonsTable);
		buttonsScrollPane.setBounds(buttonsTable.getX(), buttonsTable.getY(), buttonsTable.getWidth(), buttonsTable.getHeight());
		
		// The empty 20-high cell is spacing above the first difficulty button.
		buttonsTable.add().height(20);
		buttonsTable.row();
		
		for (int i=0; i<categoryGo.getLevels().size; i++) {
			// The piece count is copied into a final local so the click listener can pass it to
			// difficultyButtonAction.
			final int pieces = categoryGo.getLevels().get(i).getPieces();
			
			int completedLevels = game.saveDataManager.getCompletedLevels(category, categoryGo.getLevels().get(i).getPieces());
			int totalLevels = game.saveDataManager.getLevelCount(category, categoryGo.getLevels().get(i).getPieces());
			// Progress is shown as completed over total. For example, 3 finished of 10 gives
			// "3/10". The last constructor argument is true once completed reaches the total,
			// which includes 0/0 when a piece count has no levels.
			String completedLevelsString = completedLevels+"/"+totalLevels;
			DifficultyButton button = new DifficultyButton(game.assetManager.categorySkin, 
					new Color(categoryGo.getLevelBtnLightColor().getR()/255f, categoryGo.getLevelBtnLightColor().getG()/255f, categoryGo.getLevelBtnLightColor().getB()/255f, 1),
					new Color(categoryGo.getLevelBtnDarkColor().getR()/255f, categoryGo.getLevelBtnDarkColor().getG()/255f, categoryGo.getLevelBtnDarkColor().getB()/255f, 1),
					new Color(categoryGo.getLevelBtnDarkColor().getR()/255f, categoryGo.getLevelBtnDarkColor().getG()/255f, categoryGo.getLevelBtnDarkColor().getB()/255f, 1),
					new Color(categoryGo.getLevelBtnLightColor().getR()/255f, categoryGo.getLevelBtnLightColor().getG()/255f, categoryGo.getLevelBtnLightColor().getB()/255f, 1),
					categoryGo.getLevels().get(i).getPieces()+"",
					completedLevelsString,
					completedLevels >= totalLevels);
			button.addListener(new ClickListener() {
				public void clicked (InputEvent event, float x, float y) {
					difficultyButtonAction(category, pieces);
				}
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					game.soundManager.playSound(game.assetManager.buttonSound);
					return super.touchDown(event, x, y, pointer, button);
				}
			});
			// Unlike the category list, these cells take the button's preferred size, with 20
			// units of gap below each.
			buttonsTable.add(button).padBottom(20);
			buttonsTable.row();
		}
		
		game.hudStage.addActor(titleLabel);
		game.hudStage.addActor(levelLabel);
		game.hudStage.addActor(backButton);
		game.hudStage.addActor(buttonsScrollPane);
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		// The whole screen is filled with the category background before the stage is drawn, using
		// screen dimensions rather than HUD dimensions. bgColor is set by init, which show calls.
		game.shapeRenderer.begin(ShapeType.Filled);
		game.shapeRenderer.setColor(bgColor);
		game.shapeRenderer.rect(0, 0, screenWidth, screenHeight);
		game.shapeRenderer.end();
		
		game.hudStage.draw();
		drawFade();
		game.hudStage.act(delta);
	}
	
	private void backButtonAction() {
		game.setScreen(new CategorySelectScreen(game));
	}
	
	private void difficultyButtonAction(LevelCategoryEnum category, int pieces) {
		game.setScreen(new LevelSelectScreen(game, category, pieces));
	}
	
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
			// Key presses have no touch sound, so the back sound is played here before returning
			// to the category screen.
			if (keycode == Keys.ESCAPE || keycode == Keys.BACK || keycode == Keys.DEL) {
				game.soundManager.playSound(game.assetManager.backButtonSound);
				backButtonAction();
			}
			return false;
		}
		
	};
	
	@Override
	public void show () {
		super.show();
		
		// The stage is added first, so UI actors receive events before the key handler sees them.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(game.hudStage);
		multiplexer.addProcessor(input);
		Gdx.input.setInputProcessor(multiplexer);
		
		// The tracker screen name is a template whose "#" is replaced by the category's enum name.
		game.trackerManager.sendScreenView(TrackerValues.SCREEN_DIFFICULTY_SELECT.replace("#", category.name()));
		
		init();
	}
	
	@Override
	public void bannerLoaded() {
		// This repeats init's sizing with the new banner height, then invalidates both actors so
		// the list re-lays out. It relies on init having created the table, the scroll pane and
		// the title label.
		buttonsTable.setBounds(0, game.bannerManager.bannerHeight, 720, hudHeight - titleLabel.getHeight() - game.bannerManager.bannerHeight);
		buttonsScrollPane.setBounds(buttonsTable.getX(), buttonsTable.getY(), buttonsTable.getWidth(), buttonsTable.getHeight());
		
		buttonsTable.invalidate();
		buttonsScrollPane.invalidate();
	}
}
