/*
 * Builds the category menu on the game's shared HUD stage each time the screen is shown: a title
 * bar, the player's level badge, a back button, and a scrollable column with one button per
 * configured category that shows its completion percentage. show() sends input first to the HUD
 * stage and then to a key handler that treats Escape, Back and Delete like the back button. Both
 * routes lead to the title screen, while a category button opens the difficulty screen for that
 * category. bannerLoaded resizes the scroll area once the banner height changes and relies on init
 * having built it.
 */
package com.symenia.games.block.puzzle.brain.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.enums.LevelCategoryEnum;
import com.symenia.games.block.puzzle.brain.go.GameParametersGO;
import com.symenia.games.block.puzzle.brain.trackermanager.TrackerValues;
import com.symenia.games.block.puzzle.brain.ui.categoryscreen.CategoryButton;

/** Screen where the player can choose the category to play
 * 
 */
public class CategorySelectScreen extends Screen {
	ScrollPane buttonsScrollPane;
	Table buttonsTable;
	
	Label titleLabel;
	
	public CategorySelectScreen(BlockPuzzleDeluxeGame game) {
		super(game);
		
	}
	
	private void init() {
		// The stage belongs to the game and other screens build on it too, so actors left from the
		// previous screen are removed before this one rebuilds.
		game.hudStage.clear();
		
		titleLabel = new Label(game.textManager.getText("screen.categoryselect.title"), 
				game.assetManager.categorySkin, "title");
		titleLabel.setAlignment(Align.center);
		// The title bar is a 720-wide, 145-high strip at the top of the HUD; the badge, the back
		// button and the scroll area are all placed relative to it.
		titleLabel.setBounds(0, hudHeight - 145, 720, 145);
		
		Label levelLabel = new Label(game.saveDataManager.getLevel()+"", game.assetManager.categorySkin, "level");
		levelLabel.setSize(levelLabel.getStyle().background.getMinWidth(), levelLabel.getStyle().background.getMinHeight());
		// This value centres the badge vertically in the title bar and is reused as its right
		// margin. For example, a 100-high badge gives (145 - 100) * 0.5 = 22.5.
		float levelOffset = (titleLabel.getHeight() - levelLabel.getHeight()) * .5f;
		levelLabel.setPosition(hudWidth - levelLabel.getWidth() - levelOffset, titleLabel.getY()+levelOffset);
		levelLabel.setAlignment(Align.center);
		
		Button backButton = new Button(game.assetManager.categorySkin, "back");
		float backOffset = (titleLabel.getHeight() - backButton.getHeight()) * .5f;
		// The back button's left margin reuses the badge's offset, so both sit the same distance
		// from their screen edges, while its own offset centres it vertically.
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
		// The list fills the space between the banner and the title bar. For example, a hudHeight
		// of 1280 and a banner of 100 give a height of 1280 - 145 - 100 = 1035.
		buttonsTable.setBounds(0, game.bannerManager.bannerHeight, 720, hudHeight - titleLabel.getHeight() - game.bannerManager.bannerHeight);
		
		buttonsScrollPane = new ScrollPane(buttonsTable);
		// The scroll pane takes exactly the table's bounds, so the table scrolls inside the
		// visible area between banner and title.
		buttonsScrollPane.setBounds(buttonsTable.getX(), buttonsTable.getY(), buttonsTable.getWidth(), buttonsTable.getHeight());
		
		// The empty 30-high cell acts as top spacing above the first category button.
		buttonsTable.add().height(30);
		buttonsTable.row();
		
		for (int i=0; i<game.gameParameters.getCategories().size; i++) {
			// The index is copied into a final local so the click listener can use it later. The
			// listener looks the category up again by this index when clicked.
			final int index = i;
			GameParametersGO.CategoryGO category = game.gameParameters.getCategories().get(i);
			
			// The category code must match a LevelCategoryEnum constant name, or valueOf throws.
			// The stored fraction is scaled to a percentage and then truncated, so 0.456 shows as
			// "45%".
			float percentageComplete = game.saveDataManager.getCategoryPercentageComplete(LevelCategoryEnum.valueOf(category.getCategoryCode())) * 100;
			String percentageString = ((int)percentageComplete)+"%";
			
			// The configuration stores colour channels as 0–255, so each channel is divided by 255
			// to get the 0–1 range Color expects, with alpha fixed at 1.
			CategoryButton button = new CategoryButton(game.assetManager.categorySkin, 
					new Color(category.getLevelBtnLightColor().getR()/255f, category.getLevelBtnLightColor().getG()/255f, category.getLevelBtnLightColor().getB()/255f, 1),
					new Color(category.getLevelBtnDarkColor().getR()/255f, category.getLevelBtnDarkColor().getG()/255f, category.getLevelBtnDarkColor().getB()/255f, 1),
					new Color(category.getLevelBtnDarkColor().getR()/255f, category.getLevelBtnDarkColor().getG()/255f, category.getLevelBtnDarkColor().getB()/255f, 1),
					new Color(category.getLevelBtnLightColor().getR()/255f, category.getLevelBtnLightColor().getG()/255f, category.getLevelBtnLightColor().getB()/255f, 1),
					game.textManager.getText(category.getCategoryName()),
					percentageString);
			button.addListener(new ClickListener() {
				public void clicked (InputEvent event, float x, float y) {
					categoryButtonAction(LevelCategoryEnum.valueOf(game.gameParameters.getCategories().get(index).getCategoryCode()));
				}
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					game.soundManager.playSound(game.assetManager.buttonSound);
					return super.touchDown(event, x, y, pointer, button);
				}
			});
			// Each cell is sized to the button's own width and height, with 30 units of gap below.
			buttonsTable.add(button).size(button.getWidth(), button.getHeight()).padBottom(30);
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
		
		game.hudStage.draw();
		drawFade();
		// Actors are advanced after drawing, so each frame shows the state left by the previous
		// act call.
		game.hudStage.act(delta);
	}
	
	private void backButtonAction() {
		game.setScreen(new TitleScreen(game));
		
		buttonsScrollPane.updateVisualScroll();
	}
	
	private void categoryButtonAction(LevelCategoryEnum category) {
		game.setScreen(new DifficultySelectScreen(game, category));
	}
	
	/**
	 * Every callback returns false, so no event is marked as handled here.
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
			// Key presses have no touchDown, so the back sound is played here before running the
			// same action as the on-screen back button.
			if (keycode == Keys.ESCAPE || keycode == Keys.BACK || keycode == Keys.DEL) {
				game.soundManager.playSound(game.assetManager.backButtonSound);
				backButtonAction();
			}
			return false;
		}
	};
	
	@Override
	public void show() {
		super.show();
		
		// The stage is added first, so UI actors see every event before the key handler does.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(game.hudStage);
		multiplexer.addProcessor(input);
		Gdx.input.setInputProcessor(multiplexer);
		
		// The banner is made visible before init runs, because init reads the current banner
		// height to size the list.
		game.bannerManager.setBannerVisible(true);
		
		game.trackerManager.sendScreenView(TrackerValues.SCREEN_CATEGORY_SELECT);
		
		init();
	}
	
	@Override
	public void bannerLoaded() {
		// This repeats init's layout with the updated banner height, then invalidates both actors
		// so the table re-lays out its buttons in the new size.
		buttonsTable.setBounds(0, game.bannerManager.bannerHeight, 720, hudHeight - titleLabel.getHeight() - game.bannerManager.bannerHeight);
		buttonsScrollPane.setBounds(buttonsTable.getX(), buttonsTable.getY(), buttonsTable.getWidth(), buttonsTable.getHeight());
		
		buttonsTable.invalidate();
		buttonsScrollPane.invalidate();
	}
}
