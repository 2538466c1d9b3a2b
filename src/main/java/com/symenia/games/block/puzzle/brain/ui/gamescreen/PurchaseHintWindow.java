/*
 * Modal store popup with one row per IAP product, each showing a hint icon, an amount parsed from
 * the product description and a price button that hands the product id to the listener. A title
 * band, a scrolling product list and a cancel band are stacked to fill the 970-pixel window
 * height. The list's first row is a reserved cell that init fills with a watch-video row or
 * empties, based on whether ads can be shown now. init then slides the window in from the left,
 * and end slides it out to the right and removes it.
 */
package com.symenia.games.block.puzzle.brain.ui.gamescreen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.screen.GameScreen;
import com.symenia.iap.ProductGO;

public class PurchaseHintWindow extends Window {

	private static final float TRANSITION_TIME = 0.25f;
	
	Vector2 initPos;
	Vector2 middlePos;
	Vector2 endPos;
	
	/**
	 * Kept because init needs the ad interface and save data long after construction.
	 */
	BlockPuzzleDeluxeGame game;
	
	/**
	 * Built once in the constructor; init only moves it in or out of videoTableCell.
	 */
	Table videoAdTable;
	/**
	 * An empty cell added before the product rows, so the video row, when shown, sits at the top
	 * of the list.
	 */
	Cell<Table> videoTableCell;
	Table middleTable;
	
	public interface PurchaseHintWindowListener {
		void purchaseButtonPressed(String productId);
		void cancelButtonPressed();
		void watchVideoButtonPressed();
	}
	
	public PurchaseHintWindow(BlockPuzzleDeluxeGame game, final PurchaseHintWindowListener listener) {
		super("", game.assetManager.categorySkin, "hint_purchase");
		this.setKeepWithinStage(false);
		this.setMovable(false);
		this.setModal(true);
		// Taller than the other popups to hold the product list; the three bands below add up to
		// this size.
		this.setSize(560, 970);
		
		this.game = game;
		
		float hudWidth = ((GameScreen)game.getScreen()).hudWidth;
		float hudHeight = ((GameScreen)game.getScreen()).hudHeight;
		initPos = new Vector2(-getWidth() - 100, (hudHeight * 0.5f) - (getHeight() * 0.5f));
		middlePos = new Vector2((hudWidth * 0.5f) - (getWidth() * 0.5f), (hudHeight * 0.5f) - (getHeight() * 0.5f));
		endPos = new Vector2(100 + hudWidth, (hudHeight * 0.5f) - (getHeight() * 0.5f));
		
		Table topTable = new Table();
		// The bands are 130 + 710 + 130 = 970 high. The top and bottom bands subtract the
		// background's top and bottom insets, and every band subtracts the side insets from 560,
		// so the content fits inside the frame.
		topTable.setSize(560 - getStyle().background.getLeftWidth() - getStyle().background.getRightWidth(), 130 - getStyle().background.getTopHeight());
		
		Table bottomTable = new Table();
		bottomTable.setSize(560 - getStyle().background.getLeftWidth() - getStyle().background.getRightWidth(), 130 - getStyle().background.getBottomHeight());
		
		middleTable = new Table();
		middleTable.setSize(560 - getStyle().background.getLeftWidth() - getStyle().background.getRightWidth(), 710);
		ScrollPane scrollPane = new ScrollPane(middleTable);
		// The pane takes the list table's size, which fixes the visible list area no matter how
		// many rows are added.
		scrollPane.setSize(middleTable.getWidth(),middleTable.getHeight());
		
		// Reserving the cell and then breaking the row keeps every product row below it.
		videoTableCell = middleTable.add();
		middleTable.row();
				
		Label titleLabel = new Label(game.textManager.getText("screen.purchasehintspopup.text"), game.assetManager.categorySkin, "button");
		topTable.add(titleLabel);
		
		Button cancelButton = new Button(game.assetManager.categorySkin, "cancel");
		cancelButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				listener.cancelButtonPressed();
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.soundManager.playSound(game.assetManager.backButtonSound);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		bottomTable.add(cancelButton);

		for (int i = 0; i < game.iapManager.productsList.length; i++) {
			// Captured by this row's click listener, so each price button reports its own product
			// id.
			final ProductGO product = game.iapManager.productsList[i];

			Table iapTable = new Table();
			iapTable.setSize(560 - getStyle().background.getLeftWidth() - getStyle().background.getRightWidth(), 110);
			
			Image hourglassImage = new Image(game.assetManager.categorySkin.getDrawable("hint_btn"));
			// Sums every space-separated token that parses as an integer and swallows the
			// exception for the rest. For example, "100 hints" gives 100, "10 hints + 5 free"
			// gives 15, and a description with no number gives 0.
			int amount = 0;
			for (int j = 0; j < product.description.split(" ").length; j++) {
				try{
					amount += Integer.valueOf(product.description.split(" ")[j]);
				} catch (Exception e) { }
			}
			Label amountLabel = new Label("x " + amount, game.assetManager.categorySkin, "button_light");
			
			// The price string from the product is shown exactly as supplied.
			TextButton priceButton = new TextButton(product.price, game.assetManager.categorySkin, "hint_purchase");
			priceButton.setSize(197, 90);
			
			iapTable.add(hourglassImage).size(hourglassImage.getWidth(), hourglassImage.getHeight()).padRight(20);
			iapTable.add(amountLabel).size(165,90);
			iapTable.add(priceButton).size(priceButton.getWidth(), priceButton.getHeight());
			
			priceButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					listener.purchaseButtonPressed(product.productId);
				}
				// Purchase and video buttons use the normal button sound on press, while cancel
				// uses the back sound.
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					game.soundManager.playSound(game.assetManager.buttonSound);
					return super.touchDown(event, x, y, pointer, button);
				}
			});
			
			middleTable.add(iapTable).size(iapTable.getWidth(), iapTable.getHeight()).padBottom(10);
			middleTable.row();
		}
		
		videoAdTable = new Table();
		videoAdTable.setSize(560 - getStyle().background.getLeftWidth() - getStyle().background.getRightWidth(), 110);
		
		Image hourglassImage = new Image(game.assetManager.categorySkin.getDrawable("hint_btn"));
		Label amountLabel = new Label("x 1", game.assetManager.categorySkin, "button_light");
		// The video row has an image-only button instead of a price, and offers a single hint.
		ImageButton priceButton = new ImageButton(game.assetManager.categorySkin, "hint_purchase");
		priceButton.setSize(197, 90);
		
		videoAdTable.add(hourglassImage).size(hourglassImage.getWidth(), hourglassImage.getHeight()).padRight(20);
		videoAdTable.add(amountLabel).size(165,90);
		videoAdTable.add(priceButton).size(priceButton.getWidth(), priceButton.getHeight());
		
		priceButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				listener.watchVideoButtonPressed();
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.soundManager.playSound(game.assetManager.buttonSound);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		// Each band is given an explicit size, so the window lays out to the fixed widths and
		// heights computed above.
		add(topTable).size(topTable.getWidth(), topTable.getHeight());
		row();
		add(scrollPane).size(scrollPane.getWidth(), scrollPane.getHeight());
		row();
		add(bottomTable).size(bottomTable.getWidth(), bottomTable.getHeight());
		
	}
	
	public void init() {
		// With no ad interface the reserved cell is left as it is, which after construction means
		// empty.
		if (game.unityAdsInterface != null) {
			if (game.unityAdsInterface.canShowAds() && game.saveDataManager.canPlayVideoAd()) {
				// The identity check avoids re-setting the cell when the video row is already
				// shown; the matching check below avoids clearing a cell that is already empty.
				if (!middleTable.getChildren().contains(videoAdTable, true)) {
					videoTableCell.setActor(videoAdTable);
					videoTableCell.size(videoAdTable.getWidth(), videoAdTable.getHeight()).padBottom(10);
				}
			} else {
				if (middleTable.getChildren().contains(videoAdTable, true)) {
					videoTableCell.setActor(null);
					// Zero size and padding collapse the emptied cell, so no gap remains above the
					// first product.
					videoTableCell.size(0, 0).padBottom(0);
				}
			}
		}
		
		
		// The slide is reset after the rows are updated, so the window enters with its current
		// content.
		clearActions();
		setPosition(initPos.x, initPos.y);
		MoveToAction initAction = Actions.moveTo(middlePos.x, middlePos.y);
		initAction.setDuration(TRANSITION_TIME);
		initAction.setInterpolation(Interpolation.linear);
		addAction(initAction);
	}
	
	public void end() {
		clearActions();
		// Exits from the centre even if the entry slide was interrupted.
		setPosition(middlePos.x, middlePos.y);
		MoveToAction endMoveAction = Actions.moveTo(endPos.x, endPos.y);
		endMoveAction.setDuration(TRANSITION_TIME);
		endMoveAction.setInterpolation(Interpolation.linear);
		RunnableAction endRunAction = Actions.run(new Runnable() {
			
			@Override
			public void run() {
				// Removal happens only while the window is still attached to a stage.
				if (getStage() != null)
					getThis().remove();				
			}
		});
		SequenceAction endAction = Actions.sequence(endMoveAction, endRunAction);
		addAction(endAction);
	}

	/**
	 * Used inside the Runnable, where this would name the Runnable rather than the window.
	 */
	private Actor getThis() {
		return this;
	}
}
