/*
 * Keeps the player's progress and assorted flags in one libGDX Preferences store, with the level
 * tree saved as a single JSON string. The constructor builds or loads that tree from the category
 * and level-group lists in the game parameters, and it loads the hint count, which is kept under
 * its own key. Queries find a category by comparing its stored code with the enum's name(), then
 * find a level group inside it by piece count. saveStage is the only method here that changes the
 * tree; it awards experience, handles level-ups and best times, and then writes everything back.
 * Every setter flushes right away.
 */
package com.symenia.games.block.puzzle.brain.savedatamanager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.enums.LevelCategoryEnum;
import com.symenia.games.block.puzzle.brain.go.GameParametersGO;
import com.symenia.games.block.puzzle.brain.go.SaveDataGO;
import com.symenia.iap.ProductGO;

public class SaveDataManager {
	private static final String INSTRUCTIONS_COUNTER = "INSTRUCTIONS_COUNTER";
	private static final String FAST_LEVELS_COMPLETED = "FAST_LEVELS_COMPLETED";
	private static final String GAME_SERVICES_AUTO_LOGIN = "GAME_SERVICES_AUTO_LOGIN";
	private static final String UNREGISTERED_HINTS = "UNREGISTERED_HINTS";
	private static final String IAP_DATA = "IAP_DATA";
	private static final String APP_RATED = "APP_RATED";
	private static final String SOUND_ENABLED = "SOUND_ENABLED";
	private static final String FIRST_PLAY = "FIRST_PLAY";
	private static final String VIDEO_ADS_TIMES_PLAYED = "VIDEO_ADS_TIMES_PLAYED";
	
	/**
	 * One named store holds every key used below, so all settings and progress share a single
	 * file.
	 */
	Preferences prefs;
	private static final String SAVE_DATA = "SAVE_DATA";
	private static final String HINTS = "HINTS";
	
	/**
	 * Set to strict JSON output, so the strings written by saveData, saveIAPData and
	 * setVideoAdPlayed are standard JSON.
	 */
	Json json;
	
	/**
	 * Kept out of saveData and persisted under HINTS; a caller that changes it must call saveHints
	 * for the change to last.
	 */
	public int hints;
	
	public SaveDataGO saveData;
	GameParametersGO gameParameters;
	
	BlockPuzzleDeluxeGame game;
	
	public SaveDataManager(GameParametersGO gameParameters, BlockPuzzleDeluxeGame game) {
		prefs = Gdx.app.getPreferences("com.symenia.games.block.puzzle.brain");
		
		this.game = game;
		
		json = new Json();
		json.setOutputType(JsonWriter.OutputType.json);
		
		this.gameParameters = gameParameters;
		
		// Deferred so that a freshly built or patched tree is written once, after hints are
		// settled.
		boolean needsSave = false;
		
		//first time
		if(!prefs.contains(SAVE_DATA)) {
			needsSave = true;
			
			saveData = new SaveDataGO();
			saveData.setLevel(1);
			saveData.setTotalExperience(0);
			saveData.setLevelExperience(0);
			saveData.setLevelMaxExperience(getLevelMaxExperience(saveData.getLevel()));
			saveData.setCategories(new Array<SaveDataGO.CategoryGO>());
			
			for(int i = 0;i < gameParameters.getCategories().size;i++) {
				GameParametersGO.CategoryGO catParam = gameParameters.getCategories().get(i);
				SaveDataGO.CategoryGO catSave = new SaveDataGO.CategoryGO();
				catSave.setLevels(new Array<SaveDataGO.LevelGO>());
				catSave.setCategory(catParam.getCategoryCode());
				
				for(int j = 0;j < catParam.getLevels().size;j++) {
					GameParametersGO.LevelGO levelParam = catParam.getLevels().get(j);
					SaveDataGO.LevelGO levelSave = new SaveDataGO.LevelGO();
					levelSave.setPieces(levelParam.getPieces());
					
					// One slot per level in the group. 1 marks a cleared level and 0 one not yet
					// cleared, and the level number minus one is the index.
					levelSave.setClearedLevels(new int[levelParam.getLevels()]);
					
					// Parallel to clearedLevels; 0 means no time recorded yet.
					levelSave.setBestTime(new float[levelParam.getLevels()]);
					
					catSave.getLevels().add(levelSave);
				}
				
				saveData.getCategories().add(catSave);
			}
		}
		else {
			saveData = json.fromJson(SaveDataGO.class, prefs.getString(SAVE_DATA));
			
			// Only whole categories missing from the stored tree are added. A category already
			// present keeps its stored level groups unchanged, even if the parameters now list
			// other groups or level counts for it.
			for(int i = 0;i < gameParameters.getCategories().size;i++) {
				boolean categoryExist = false;
				
				for(int j = 0;j < saveData.getCategories().size;j++) {
					if(gameParameters.getCategories().get(i).getCategoryCode().equals(saveData.getCategories().get(j).getCategory())) {						
						categoryExist = true;
					}
				}
				
				if(!categoryExist) {
					needsSave = true;
					
					SaveDataGO.CategoryGO saveCat = new SaveDataGO.CategoryGO();
					saveCat.setLevels(new Array<SaveDataGO.LevelGO>());
					
					saveCat.setCategory(gameParameters.getCategories().get(i).getCategoryCode());
					
					for(int j = 0;j < gameParameters.getCategories().get(i).getLevels().size;j++) {
						SaveDataGO.LevelGO levelSave = new SaveDataGO.LevelGO();
						levelSave.setPieces(gameParameters.getCategories().get(i).getLevels().get(j).getPieces());
						
						levelSave.setClearedLevels(new int[gameParameters.getCategories().get(i).getLevels().get(j).getLevels()]);
						
						levelSave.setBestTime(new float[gameParameters.getCategories().get(i).getLevels().get(j).getLevels()]);
						
						saveCat.getLevels().add(levelSave);
					}
					
					saveData.getCategories().add(saveCat);
				}
			}
		}
		
		// On the first run the default hint count comes from the misc parameters and is stored
		// right away.
		if(!prefs.contains(HINTS)) {
			hints = gameParameters.getMisc().getDefaultHints();
			
			saveHints();
		}
		else {
			hints = prefs.getInteger(HINTS);
		}
		
		
		if(needsSave) {
			saveData();
		}
	}
	
	public void saveData() {
		prefs.putString(SAVE_DATA, json.prettyPrint(saveData));
		prefs.flush();
	}
	
	public void saveHints() {
		prefs.putInteger(HINTS, hints);
		prefs.flush();
	}
	
	/**
	 * Returns a fraction, not a percent: 3 cleared out of 12 levels gives 0.25. An unknown
	 * category gives 0. A category with no level slots gives 0f/0f, which is NaN.
	 */
	public float getCategoryPercentageComplete(LevelCategoryEnum category) {
		float totalLevels = 0;
		float completedLevels = 0;
		float percentage = 0;
		
		for(int i = 0;i < saveData.getCategories().size;i++) {
			if(saveData.getCategories().get(i).getCategory().equals(category.name())) {
				for(int j = 0;j < saveData.getCategories().get(i).getLevels().size;j++) {
					for(int k = 0;k < saveData.getCategories().get(i).getLevels().get(j).getClearedLevels().length;k++) {
						totalLevels++;
						
						if(saveData.getCategories().get(i).getLevels().get(j).getClearedLevels()[k] == 1) {
							completedLevels++;
						}
					}
				}
				
				percentage = completedLevels/totalLevels;
				break;
			}
		}
			
		return percentage;
	}
	
	/**
	 * Number of levels in the group with this piece count, taken from the length of its cleared
	 * array; 0 if the category or group is absent.
	 */
	public int getLevelCount(LevelCategoryEnum category, int pieces) {
		for(int i = 0;i < saveData.getCategories().size;i++) {
			if(saveData.getCategories().get(i).getCategory().equals(category.name())) {
				for(int j = 0;j < saveData.getCategories().get(i).getLevels().size;j++) {
					if(saveData.getCategories().get(i).getLevels().get(j).getPieces() == pieces) {
						return saveData.getCategories().get(i).getLevels().get(j).getClearedLevels().length;
					}
				}
			}
		}
		
		return 0;
	}
	
	public int getCompletedLevels(LevelCategoryEnum category, int pieces) {
		for(int i = 0;i < saveData.getCategories().size;i++) {
			if(saveData.getCategories().get(i).getCategory().equals(category.name())) {
				for(int j = 0;j < saveData.getCategories().get(i).getLevels().size;j++) {
					if(saveData.getCategories().get(i).getLevels().get(j).getPieces() == pieces) {
						int completedCount = 0;
						
						for(int k = 0;k < saveData.getCategories().get(i).getLevels().get(j).getClearedLevels().length;k++) {
							if(saveData.getCategories().get(i).getLevels().get(j).getClearedLevels()[k] == 1) {
								completedCount++;
							}
						}
						
						return completedCount;
					}
				}
			}
		}
		
		return 0;
	}
	
	/**
	 * Returns the stored array itself, so writes to it change saveData and are persisted by the
	 * next saveData call. It returns null when no group matches.
	 */
	public int[] getLevels(LevelCategoryEnum category, int pieces) {
		for(int i = 0;i < saveData.getCategories().size;i++) {
			if(saveData.getCategories().get(i).getCategory().equals(category.name())) {
				for(int j = 0;j < saveData.getCategories().get(i).getLevels().size;j++) {
					if(saveData.getCategories().get(i).getLevels().get(j).getPieces() == pieces) {
						return saveData.getCategories().get(i).getLevels().get(j).getClearedLevels();
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Scans the parameters, not the save; 0 if the category is not configured.
	 */
	public int getMaxPieces(LevelCategoryEnum category) {
		int maxPieces = 0;
		
		for(int i = 0;i < gameParameters.getCategories().size;i++) {
			if(gameParameters.getCategories().get(i).getCategoryCode().equals(category.name())) {
				GameParametersGO.CategoryGO categoryGO = gameParameters.getCategories().get(i);
				
				for(int j = 0;j < categoryGO.getLevels().size;j++) {
					if(categoryGO.getLevels().get(j).getPieces() > maxPieces) {
						maxPieces = categoryGO.getLevels().get(j).getPieces();
					}
				}
				
				break;
			}
		}
		
		return maxPieces;
	}
	
	public int getMinPieces(LevelCategoryEnum category) {
		// Stays 0 if the category is not configured. If the category exists but has no level
		// groups, the result is Integer.MAX_VALUE.
		int minPieces = 0;
		
		for(int i = 0;i < gameParameters.getCategories().size;i++) {
			if(gameParameters.getCategories().get(i).getCategoryCode().equals(category.name())) {
				GameParametersGO.CategoryGO categoryGO = gameParameters.getCategories().get(i);
				
				minPieces = Integer.MAX_VALUE;
				
				for(int j = 0;j < categoryGO.getLevels().size;j++) {
					if(categoryGO.getLevels().get(j).getPieces() < minPieces) {
						minPieces = categoryGO.getLevels().get(j).getPieces();
					}
				}
				
				break;
			}
		}
		
		return minPieces;
	}
	
	/**
	 * Follows the order of categories in the parameters and wraps from the last back to the first.
	 * It falls back to classic when the current category is not listed. valueOf throws if a
	 * configured code names no enum constant.
	 */
	public LevelCategoryEnum getNextCategory(LevelCategoryEnum currCategory) {
		LevelCategoryEnum nextCategory = LevelCategoryEnum.classic;
		
		for(int i = 0;i < gameParameters.getCategories().size;i++) {
			if(gameParameters.getCategories().get(i).getCategoryCode().equals(currCategory.name())) {				
				int nextCategoryIndex = i+1;
				
				if(nextCategoryIndex >= gameParameters.getCategories().size) {
					nextCategoryIndex = 0;
				}
				
				nextCategory = LevelCategoryEnum.valueOf(gameParameters.getCategories().get(nextCategoryIndex).getCategoryCode());
				
				break;
			}
		}
		
		return nextCategory;
	}
	
	/**
	 * level is 1-based. A missing array, an out-of-range level, an unknown category or an unknown
	 * group all give 0, the same value as "no time recorded".
	 */
	public float getBestTime(LevelCategoryEnum category, int pieces, int level) {
		for(int i = 0;i < saveData.getCategories().size;i++) {
			if(saveData.getCategories().get(i).getCategory().equals(category.name())) {
				for(int j = 0;j < saveData.getCategories().get(i).getLevels().size;j++) {
					if(saveData.getCategories().get(i).getLevels().get(j).getPieces() == pieces) {
						float[] bestTime = saveData.getCategories().get(i).getLevels().get(j).getBestTime();
						
						if(bestTime == null || level < 1 || level > bestTime.length) {
							return 0;
						}
						
						return bestTime[level-1];
					}
				}
			}
		}
		
		return 0;
	}

	public int saveStage(LevelCategoryEnum category, int pieces, int level, float time) {
		// Reported to game services before the save is looked up, so it is sent even when no
		// matching category or group exists.
		game.gameServicesManager.levelCompletionTime(category, pieces, level, time);
		
		for(int i = 0;i < saveData.getCategories().size;i++) {
			if(saveData.getCategories().get(i).getCategory().equals(category.name())) {
				for(int j = 0;j < saveData.getCategories().get(i).getLevels().size;j++) {
					if(saveData.getCategories().get(i).getLevels().get(j).getPieces() == pieces) {
						int experience = 0;
						
						//level not completed
						if(!isLevelComplete(category, pieces, level)) {
							switch(category) {
							case classic:
								experience = gameParameters.getExperience().getExperienceTable().getClassic().get(pieces);
								break;
							case extra:
								experience = gameParameters.getExperience().getExperienceTable().getExtra().get(pieces);
								break;
							case rotation:
								experience = gameParameters.getExperience().getExperienceTable().getRotation().get(pieces);
								break;
							case extra_rotation:
								experience = gameParameters.getExperience().getExperienceTable().getExtraRotation().get(pieces);
								break;
							default:
								break;
							}
							
							saveData.getCategories().get(i).setClearedLevelsCount(saveData.getCategories().get(i).getClearedLevelsCount()+1);
						} 
						
						// level is 1-based. A value outside 1..length throws
						// ArrayIndexOutOfBoundsException here, or earlier inside isLevelComplete.
						saveData.getCategories().get(i).getLevels().get(j).getClearedLevels()[level-1] = 1;
						
						saveData.setTotalExperience(saveData.getTotalExperience()+experience);
						saveData.setLevelExperience(saveData.getLevelExperience()+experience);
						saveData.setLevelsCount(saveData.getLevelsCount()+1);
						
						boolean leveledUp = false;
						
						// Loops so that one large award can cross several levels. Each level
						// gained grants one saved hint, and leftover experience carries over.
						// Example with base 100 and growth 50: at level 1 with 90/100, gaining 40
						// gives 130, so the player reaches level 2 with 30/150.
						while(saveData.getLevelExperience() >= saveData.getLevelMaxExperience()) {
							saveData.setLevel(saveData.getLevel()+1);
							hints++;
							saveHints();
							saveData.setLevelExperience(saveData.getLevelExperience()-saveData.getLevelMaxExperience());
							saveData.setLevelMaxExperience(getLevelMaxExperience(saveData.getLevel()));
							
							leveledUp = true;
						}
						
						// The stored 0 means no time yet, so the first clear always writes its
						// time.
						if(time < saveData.getCategories().get(i).getLevels().get(j).getBestTime()[level-1] || saveData.getCategories().get(i).getLevels().get(j).getBestTime()[level-1] == 0) {
							saveData.getCategories().get(i).getLevels().get(j).getBestTime()[level-1] = time;
						}
						
						saveData();
						
						// Achievements are synced only after the new level is saved.
						if(leveledUp) {
							game.gameServicesManager.syncLevelAchievements(saveData.getLevel());
						}
						
						
						
						// The value returned is the experience just awarded, so 0 means a replay.
						return experience;
					}
				}
			}
		}
		
		return 0;
	}
	
	/**
	 * Linear growth: with base 100 and growth 50, level 1 needs 100, level 3 needs 200.
	 */
	public int getLevelMaxExperience(int level) {
		return gameParameters.getExperience().getBaseExperience() + gameParameters.getExperience().getExperienceGrowt()*(level-1);
	}
	
	/**
	 * level is 1-based and must be within the group's cleared array, or indexing throws. An
	 * unknown category or piece count gives false.
	 */
	public boolean isLevelComplete(LevelCategoryEnum category, int pieces, int level) {
		for(int i = 0;i < saveData.getCategories().size;i++) {
			if(saveData.getCategories().get(i).getCategory().equals(category.name())) {
				for(int j = 0;j < saveData.getCategories().get(i).getLevels().size;j++) {
					if(saveData.getCategories().get(i).getLevels().get(j).getPieces() == pieces) {
						return saveData.getCategories().get(i).getLevels().get(j).getClearedLevels()[level-1] == 1;
					}
				}
			}
		}
		
		return false;
	}
	
	public void saveIAPData(ProductGO[] productList) {
		prefs.putString(IAP_DATA, json.prettyPrint(productList));
		prefs.flush();
	}
	
	/**
	 * Returns null when no product list has ever been saved.
	 */
	public ProductGO[] getIAPData() {
		ProductGO[] iapList = null;
		
		if(prefs.contains(IAP_DATA)) {
			iapList = json.fromJson(ProductGO[].class, prefs.getString(IAP_DATA));
		}
		
		return iapList;
	}
	
	/**
	 * Defaults to false when the key was never written.
	 */
	public boolean getAppRated() {
		return prefs.getBoolean(APP_RATED);
	}
	
	public void setAppRated(boolean appRated) {
		prefs.putBoolean(APP_RATED, appRated);
		prefs.flush();
	}
	
	public int getLevel() {
		return saveData.getLevel();
	}
	
	public boolean getGameServicesAutoLogin() {
		return prefs.getBoolean(GAME_SERVICES_AUTO_LOGIN, false);
	}
	
	public void setGameServicesAutoLogin(boolean autologin) {
		prefs.putBoolean(GAME_SERVICES_AUTO_LOGIN, autologin);
		prefs.flush();
	}
	
	/**
	 * Reads the current count, defaulting to 0, adds one and writes it back.
	 */
	public void addUnregisteredHint() {
		prefs.putInteger(UNREGISTERED_HINTS, prefs.getInteger(UNREGISTERED_HINTS, 0)+1);
		prefs.flush();
	}
	
	public void clearUnregisteredHints() {
		prefs.putInteger(UNREGISTERED_HINTS, 0);
		prefs.flush();
	}
	
	public int getUnregisteredHints() {
		return prefs.getInteger(UNREGISTERED_HINTS);
	}
	
	/**
	 * Uses one flag key per level, such as FAST_LEVELS_COMPLETED-classic-4-7. The shared counter
	 * is raised only the first time a given level is registered. The return value tells whether
	 * the level had already been registered before this call.
	 */
	public boolean registerFastLevelCompleted(LevelCategoryEnum category, int pieces, int level) {
		String key = FAST_LEVELS_COMPLETED+"-"+category.name()+"-"+pieces+"-"+level;
		boolean exist = prefs.contains(key);
		
		if(!exist) {
			prefs.putInteger(FAST_LEVELS_COMPLETED, prefs.getInteger(FAST_LEVELS_COMPLETED, 0)+1);
		}
		
		prefs.putBoolean(key, true);
		prefs.flush();
		
		return exist;
	}
	
	public int getFastLevelsCompleted() {
		return prefs.getInteger(FAST_LEVELS_COMPLETED, 0);
	}
	
	/**
	 * Sound is on until it is explicitly turned off.
	 */
	public boolean getSoundEnabled() {
		return prefs.getBoolean(SOUND_ENABLED, true);
	}
	
	public void setSoundEnabled(boolean soundEnabled) {
		prefs.putBoolean(SOUND_ENABLED, soundEnabled);
		prefs.flush();
	}
	
	public void setFirstPlay(boolean firstPlay) {
		prefs.putBoolean(FIRST_PLAY, firstPlay);
		prefs.flush();
	}
	
	/**
	 * Defaults to true until setFirstPlay stores false.
	 */
	public boolean getFirstPlay() {
		return prefs.getBoolean(FIRST_PLAY, true);
	}
	
	/**
	 * Keeps a sliding window of the most recent ad timestamps, at most the daily limit in size.
	 * After sorting oldest first, the oldest entries are dropped. With a limit of 3, [t1,t2,t3]
	 * plus t4 becomes [t2,t3,t4].
	 */
	public void setVideoAdPlayed() {
		Array<Long> videoAdTimesPlayed;
		
		if(prefs.contains(VIDEO_ADS_TIMES_PLAYED)) {
			videoAdTimesPlayed = json.fromJson(Array.class, prefs.getString(VIDEO_ADS_TIMES_PLAYED));
		}
		else {
			videoAdTimesPlayed = new Array<Long>();
		}
		
		videoAdTimesPlayed.add(System.currentTimeMillis());
		
		videoAdTimesPlayed.sort();
		
		while(videoAdTimesPlayed.size > gameParameters.getMisc().getVideoAdsLimitPerDay()) {
			videoAdTimesPlayed.removeIndex(0);
		}
		
		prefs.putString(VIDEO_ADS_TIMES_PLAYED, json.prettyPrint(videoAdTimesPlayed));
		prefs.flush();
	}
	
	public boolean canPlayVideoAd() {
		boolean canPlay = false;
		
		//if player never watched a video ad
		if(!prefs.contains(VIDEO_ADS_TIMES_PLAYED)) {
			canPlay = true;
		}
		else {
			Array<Long> videoAdTimesPlayed;
			videoAdTimesPlayed = json.fromJson(Array.class, prefs.getString(VIDEO_ADS_TIMES_PLAYED));
			
			// While fewer than the limit are stored, no time check is needed.
			if(videoAdTimesPlayed.size < gameParameters.getMisc().getVideoAdsLimitPerDay()) {
				canPlay = true;
			}
			else {
				//if the oldest recorded ad was watched more than 12 hours ago, he can watch again
				if(videoAdTimesPlayed.get(0) < System.currentTimeMillis() - (43200000)) {
					canPlay = true;
				}
			}
		}
		
		return canPlay;
	}
	
	/**
	 * Keeps a separate counter for each category, such as INSTRUCTIONS_COUNTER_classic, starting
	 * from 0.
	 */
	public void instructionsShowed(LevelCategoryEnum category) {
		prefs.putInteger(INSTRUCTIONS_COUNTER+"_"+category.name(), prefs.getInteger(INSTRUCTIONS_COUNTER+"_"+category.name(), 0)+1);
		prefs.flush();
	}
	
	public int getInstructionsCount(LevelCategoryEnum category) {
		return prefs.getInteger(INSTRUCTIONS_COUNTER+"_"+category.name(), 0);
	}
}
