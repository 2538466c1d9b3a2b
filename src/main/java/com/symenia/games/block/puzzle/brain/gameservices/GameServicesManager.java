/*
 * Keeps the player's progress on the platform game service in step with the local save data. It
 * opens the achievements and leaderboard screens, signs in on request, and pushes level,
 * cleared-stage, hint and fast-completion counts as achievement progress and a leaderboard score.
 * Every outbound call goes through the GameServicesInterface given at construction and is skipped
 * when that is null or not connected; the one exception is a hint used offline, which is stored in
 * the save data for syncHintAchievements to send later. Progress is reported one of two ways,
 * chosen by game.market: on GOOGLE_PLAY incremental achievements are raised by the gap between the
 * local count and the service's currentSteps, and on APPLE_STORE a percentage computed from the
 * local count is sent. After any sign-in started here, the achievementsDataObtained callback runs
 * the stage, hint and level syncs so that progress made while signed out reaches the service.
 */
package com.symenia.games.block.puzzle.brain.gameservices;

import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.enums.LevelCategoryEnum;
import com.symenia.games.block.puzzle.brain.enums.MarketEnum;
import com.symenia.games.gameservices.AchievementGO;
import com.symenia.games.gameservices.GameServicesInterface;
import com.symenia.games.gameservices.GameServicesLoginInterface;

/**
 * Holds no counters of its own: every count is read from game.saveDataManager and
 * game.gameParameters at call time, so each sync reflects the save data as it stands when it is
 * called.
 */
public class GameServicesManager {
    /**
     * Supplies the save data, the game parameters and the market; read on every call and not
     * reassigned in this class.
     */
    BlockPuzzleDeluxeGame game;

    /**
     * May be null, in which case every method does nothing except useHint, which then stores the
     * hint in the save data.
     */
    GameServicesInterface gameServicesInterface;

    //LEADERBOARDS
    public static final String LEADERBOARD_LEVEL = "leaderboard_level_blockpuzzledeluxe";

    //ACHIEVEMENTS
    public static final String ACHIEVEMENT_LEVEL_2_REACHED = "achievement_level_2_reached_blockpuzzledeluxe";
    /**
     * The level-reached counters from 5 upward are fed by syncLevelAchievements with level minus
     * one as the step count, while the level-2 ID above is a plain unlock.
     */
    public static final String ACHIEVEMENT_LEVEL_5_REACHED = "achievement_level_5_reached_blockpuzzledeluxe";
    public static final String ACHIEVEMENT_LEVEL_10_REACHED = "achievement_level_10_reached_blockpuzzledeluxe";
    public static final String ACHIEVEMENT_LEVEL_25_REACHED = "achievement_level_25_reached_blockpuzzledeluxe";
    public static final String ACHIEVEMENT_LEVEL_50_REACHED = "achievement_level_50_reached_blockpuzzledeluxe";
    public static final String ACHIEVEMENT_LEVEL_100_REACHED = "achievement_level_100_reached_blockpuzzledeluxe";
    public static final String ACHIEVEMENT_LEVEL_200_REACHED = "achievement_level_200_reached_blockpuzzledeluxe";

    /**
     * Fed from the sum of cleared levels over all saved categories in syncStageAchievements; the
     * number in each ID is also the divisor used for the Apple percentage.
     */
    public static final String ACHIEVEMENT_10_LEVELS_COMPLETED = "achievement_10_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_50_LEVELS_COMPLETED = "achievement_50_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_100_LEVELS_COMPLETED = "achievement_100_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_500_LEVELS_COMPLETED = "achievement_500_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_1000_LEVELS_COMPLETED = "achievement_1000_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_2000_LEVELS_COMPLETED = "achievement_2000_levels_completed_blockpuzzledeluxe"; //incremental

    /**
     * Per-category counters, fed only by the cleared count of the saved category whose code equals
     * LevelCategoryEnum.classic.name().
     */
    public static final String ACHIEVEMENT_25_CLASSIC_LEVELS_COMPLETED = "achievement_25_classic_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_100_CLASSIC_LEVELS_COMPLETED = "achievement_100_classic_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_250_CLASSIC_LEVELS_COMPLETED = "achievement_250_classic_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_500_CLASSIC_LEVELS_COMPLETED = "achievement_500_classic_levels_completed_blockpuzzledeluxe"; //incremental
    /**
     * Unlocked outright once the classic cleared count reaches that category's total levels from
     * the game parameters.
     */
    public static final String ACHIEVEMENT_CLASSIC_LEVELS_COMPLETED = "achievement_classic_levels_completed_blockpuzzledeluxe";

    /**
     * Same scheme as the classic group, keyed to the rotation category code.
     */
    public static final String ACHIEVEMENT_25_ROTATION_LEVELS_COMPLETED = "achievement_25_rotation_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_100_ROTATION_LEVELS_COMPLETED = "achievement_100_rotation_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_250_ROTATION_LEVELS_COMPLETED = "achievement_250_rotation_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_500_ROTATION_LEVELS_COMPLETED = "achievement_500_rotation_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_ROTATION_LEVELS_COMPLETED = "achievement_rotation_levels_completed_blockpuzzledeluxe";

    /**
     * Same scheme again, keyed to the extra category code.
     */
    public static final String ACHIEVEMENT_25_EXTRA_PIECE_LEVELS_COMPLETED = "achievement_25_extra_piece_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_100_EXTRA_PIECE_LEVELS_COMPLETED = "achievement_100_extra_piece_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_250_EXTRA_PIECE_LEVELS_COMPLETED = "achievement_250_extra_piece_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_500_EXTRA_PIECE_LEVELS_COMPLETED = "achievement_500_extra_piece_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_EXTRA_PIECE_LEVELS_COMPLETED = "achievement_extra_piece_levels_completed_blockpuzzledeluxe";

    /**
     * Same scheme again, keyed to the extra_rotation category code.
     */
    public static final String ACHIEVEMENT_25_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED = "achievement_25_rotation_extra_piece_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_100_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED = "achievement_100_rotation_extra_piece_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_250_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED = "achievement_250_rotation_extra_piece_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_500_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED = "achievement_500_rotation_extra_piece_levels_completed_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED = "achievement_rotation_extra_piece_levels_completed_blockpuzzledeluxe";

    /**
     * Unlocked on every hint used while connected and on each hint sync that has pending hints.
     */
    public static final String ACHIEVEMENT_1_HINT_USED = "achievement_1_hint_used_blockpuzzledeluxe";
    /**
     * Advanced by one per hint in useHint, or by the whole pending count in syncHintAchievements.
     */
    public static final String ACHIEVEMENT_10_HINTS_USED = "achievement_10_hints_used_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_25_HINTS_USED = "achievement_25_hints_used_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_100_HINTS_USED = "achievement_100_hints_used_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_200_HINTS_USED = "achievement_200_hints_used_blockpuzzledeluxe"; //incremental

    /**
     * Unlocked by any completion time below 10 in levelCompletionTime; FAST_2 and FAST_3 count the
     * distinct fast levels recorded in the save data.
     */
    public static final String ACHIEVEMENT_FAST_1 = "achievement_fast_1_blockpuzzledeluxe";
    public static final String ACHIEVEMENT_FAST_2 = "achievement_fast_2_blockpuzzledeluxe"; //incremental
    public static final String ACHIEVEMENT_FAST_3 = "achievement_fast_3_blockpuzzledeluxe"; //incremental
    /**
     * Unlocked by any completion time above 600.
     */
    public static final String ACHIEVEMENT_SLOW = "achievement_slow_blockpuzzledeluxe";

    /**
     * Stores both references as given. A null iGameServices is accepted and leaves offline hint
     * storage as the only thing this class still does.
     */
    public GameServicesManager(GameServicesInterface iGameServices, BlockPuzzleDeluxeGame game) {
        this.gameServicesInterface = iGameServices;
        this.game = game;
    }

    /**
     * Opens the achievements screen at once when connected. Otherwise it starts a sign-in, and the
     * screen opens only from the connected callback, so a failed sign-in shows nothing.
     */
    public void loadAchievementsScreen(){
        if(gameServicesInterface!=null) {
            if(gameServicesInterface.isConnected()){
                gameServicesInterface.loadAchievementsScreen();
            }else{
                gameServicesInterface.login(new GameServicesLoginInterface() {
                    @Override
                    public void connected() {
                        // Sets the save data's auto-login flag to true on each successful sign-in
                        // started here, before the screen is opened.
                        game.saveDataManager.setGameServicesAutoLogin(true);
                        gameServicesInterface.loadAchievementsScreen();
                    }

                    @Override
                    public void connectionFailed() {

                    }

                    @Override
                    public void connectionSuspended() {

                    }

                    @Override
                    public void achievementsDataObtained() {
                        syncStageAchievements();
                        syncHintAchievements();
                        syncLevelAchievements(game.saveDataManager.saveData.getLevel());
                    }
                });
            }
        }
    }

    /**
     * Same sign-in flow as loadAchievementsScreen, but it opens the LEADERBOARD_LEVEL board
     * instead.
     */
    public void loadLeaderboardScreen(){
        if(gameServicesInterface!=null) {
            if(gameServicesInterface.isConnected()){
                gameServicesInterface.loadLeaderboardScreen(LEADERBOARD_LEVEL);
            }else{
                gameServicesInterface.login(new GameServicesLoginInterface() {
                    @Override
                    public void connected() {
                        game.saveDataManager.setGameServicesAutoLogin(true);
                        gameServicesInterface.loadLeaderboardScreen(LEADERBOARD_LEVEL);
                    }

                    @Override
                    public void connectionFailed() {

                    }

                    @Override
                    public void connectionSuspended() {

                    }

                    @Override
                    public void achievementsDataObtained() {
                        syncStageAchievements();
                        syncHintAchievements();
                        syncLevelAchievements(game.saveDataManager.saveData.getLevel());
                    }
                });
            }
        }
    }

    /**
     * Starts a sign-in only when not already connected. Unlike the two screen methods, its
     * connected callback does not touch the auto-login flag, so only the data callback has any
     * effect.
     */
    public void login(){
        if(gameServicesInterface!=null) {
            if(!gameServicesInterface.isConnected()){
                gameServicesInterface.login(new GameServicesLoginInterface() {
                    @Override
                    public void connected() {

                    }

                    @Override
                    public void connectionFailed() {

                    }

                    @Override
                    public void connectionSuspended() {

                    }

                    @Override
                    public void achievementsDataObtained() {
                        syncStageAchievements();
                        syncHintAchievements();
                        syncLevelAchievements(game.saveDataManager.saveData.getLevel());
                    }
                });
            }
        }
    }

    /**
     * Works in two passes. First the cleared counts of all saved categories are summed and sent to
     * the six overall counters. Then each category listed in the game parameters is matched by
     * code to its saved entry, and that entry's count alone feeds the four counters and the
     * all-cleared unlock of its kind. A code that is none of the four LevelCategoryEnum names is
     * matched but sends nothing.
     */
    public void syncStageAchievements(){
        if(gameServicesInterface!=null) {
            if(gameServicesInterface.isConnected()){
                // Example: saved cleared counts of 12, 3 and 0 give stages 15.
                int stages = 0;
                for(int i=0; i<game.saveDataManager.saveData.getCategories().size; i++){
                    stages += game.saveDataManager.saveData.getCategories().get(i).getClearedLevelsCount();
                }
                AchievementGO achievementGO;
                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_10_LEVELS_COMPLETED);
                // Google Play sends only when the service returns data with a state other than 0
                // and a currentSteps below stages, adding the gap so the remote count becomes
                // stages; with stages 15 and currentSteps 10 it adds 5. On Apple Store the first
                // test always fails on the market check, so the percentage is sent on every call
                // whatever achievementGO holds, e.g. 15/10.0*100 = 150.0, passed as is. Any other
                // market sends nothing.
                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_10_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_10_LEVELS_COMPLETED,stages/10.0*100);

                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_50_LEVELS_COMPLETED);
                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_50_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_50_LEVELS_COMPLETED,stages/50.0*100);

                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_100_LEVELS_COMPLETED);
                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_100_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_100_LEVELS_COMPLETED,stages/100.0*100);

                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_500_LEVELS_COMPLETED);
                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_500_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_500_LEVELS_COMPLETED,stages/500.0*100);

                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_1000_LEVELS_COMPLETED);
                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_1000_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_1000_LEVELS_COMPLETED,stages/1000.0*100);

                // Each threshold fetches its own achievementGO, so a null result for one ID skips
                // only that ID; only the ID and the Apple divisor change from block to block.
                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_2000_LEVELS_COMPLETED);
                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_2000_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_2000_LEVELS_COMPLETED,stages/2000.0*100);

                // From here stages is reused and holds a single category's cleared count,
                // overwritten for each match.
                for(int i=0; i<game.gameParameters.getCategories().size; i++){
                    String category = game.gameParameters.getCategories().get(i).getCategoryCode();
                    // The inner loop does not stop at the first match, so a code saved twice runs
                    // its block once per saved entry.
                    for(int j=0; j<game.saveDataManager.saveData.getCategories().size; j++){
                        // The parameter code must be non-null because equals is called on it. A
                        // saved entry with a null code just fails the comparison.
                        if(category.equals(game.saveDataManager.saveData.getCategories().get(j).getCategory())) {
                            stages = game.saveDataManager.saveData.getCategories().get(j).getClearedLevelsCount();
                            // The code is compared with the enum constant's name, so parameter
                            // codes must spell classic, rotation, extra or extra_rotation exactly
                            // to send anything.
                            if(category.equals(LevelCategoryEnum.classic.name())){
                                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_25_CLASSIC_LEVELS_COMPLETED);
                                // Example with a classic count of 30: Google Play adds 30 minus
                                // currentSteps when currentSteps is lower, and Apple gets
                                // 30/25.0*100 = 120.0 for this counter and 30.0 for the 100
                                // counter below.
                                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_25_CLASSIC_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_25_CLASSIC_LEVELS_COMPLETED,stages/25.0*100);

                                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_100_CLASSIC_LEVELS_COMPLETED);
                                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_100_CLASSIC_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_100_CLASSIC_LEVELS_COMPLETED,stages/100.0*100);

                                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_250_CLASSIC_LEVELS_COMPLETED);
                                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_250_CLASSIC_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_250_CLASSIC_LEVELS_COMPLETED,stages/250.0*100);

                                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_500_CLASSIC_LEVELS_COMPLETED);
                                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_500_CLASSIC_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_500_CLASSIC_LEVELS_COMPLETED,stages/500.0*100);

                                // Index i is the parameter category being scanned, so the total
                                // compared is the one for this code. Once the count reaches it,
                                // the unlock is sent again on every call, on any market.
                                if(stages>=game.gameParameters.getCategories().get(i).getTotalLevels()){
                                    gameServicesInterface.unlockAchievement(ACHIEVEMENT_CLASSIC_LEVELS_COMPLETED);
                                }
                            }else if(category.equals(LevelCategoryEnum.rotation.name())){
                                // Same four counters and unlock as the classic branch, using the
                                // rotation IDs.
                                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_25_ROTATION_LEVELS_COMPLETED);
                                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_25_ROTATION_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_25_ROTATION_LEVELS_COMPLETED,stages/25.0*100);

                                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_100_ROTATION_LEVELS_COMPLETED);
                                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_100_ROTATION_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_100_ROTATION_LEVELS_COMPLETED,stages/100.0*100);

                                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_250_ROTATION_LEVELS_COMPLETED);
                                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_250_ROTATION_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_250_ROTATION_LEVELS_COMPLETED,stages/250.0*100);

                                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_500_ROTATION_LEVELS_COMPLETED);
                                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_500_ROTATION_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_500_ROTATION_LEVELS_COMPLETED,stages/500.0*100);

                                if(stages>=game.gameParameters.getCategories().get(i).getTotalLevels()){
                                    gameServicesInterface.unlockAchievement(ACHIEVEMENT_ROTATION_LEVELS_COMPLETED);
                                }
                            }else if(category.equals(LevelCategoryEnum.extra.name())){
                                // Same pattern for the extra category and its extra-piece IDs.
                                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_25_EXTRA_PIECE_LEVELS_COMPLETED);
                                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_25_EXTRA_PIECE_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_25_EXTRA_PIECE_LEVELS_COMPLETED,stages/25.0*100);

                                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_100_EXTRA_PIECE_LEVELS_COMPLETED);
                                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_100_EXTRA_PIECE_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_100_EXTRA_PIECE_LEVELS_COMPLETED,stages/100.0*100);

                                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_250_EXTRA_PIECE_LEVELS_COMPLETED);
                                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_250_EXTRA_PIECE_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_250_EXTRA_PIECE_LEVELS_COMPLETED,stages/250.0*100);

                                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_500_EXTRA_PIECE_LEVELS_COMPLETED);
                                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_500_EXTRA_PIECE_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_500_EXTRA_PIECE_LEVELS_COMPLETED,stages/500.0*100);

                                if(stages>=game.gameParameters.getCategories().get(i).getTotalLevels()){
                                    gameServicesInterface.unlockAchievement(ACHIEVEMENT_EXTRA_PIECE_LEVELS_COMPLETED);
                                }
                            }else if(category.equals(LevelCategoryEnum.extra_rotation.name())){
                                // Same pattern for the extra_rotation category and the
                                // rotation-extra-piece IDs.
                                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_25_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED);
                                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_25_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_25_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED,stages/25.0*100);

                                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_100_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED);
                                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_100_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_100_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED,stages/100.0*100);

                                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_250_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED);
                                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_250_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_250_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED,stages/250.0*100);

                                achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_500_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED);
                                if(achievementGO!=null && achievementGO.state!=0 && stages>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_500_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED, stages-achievementGO.currentSteps);
                                else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_500_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED,stages/500.0*100);

                                // The test is >=, so a saved count above the configured total
                                // still unlocks.
                                if(stages>=game.gameParameters.getCategories().get(i).getTotalLevels()){
                                    gameServicesInterface.unlockAchievement(ACHIEVEMENT_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Treats level minus one as the number of levels gained since the start, so the level-N
     * counters use N-1 steps with Apple divisors 4, 9, 24, 49, 99 and 199, and reaching level N
     * gives exactly 100 percent. A level of 1 or below sends nothing at all, not even the
     * leaderboard score.
     */
    public void syncLevelAchievements(int level){
        if(gameServicesInterface!=null) {
            if(gameServicesInterface.isConnected()){
                if(level>1) {
                    // Any level above 1 unlocks this, so the unlock is sent again on every call.
                    gameServicesInterface.unlockAchievement(ACHIEVEMENT_LEVEL_2_REACHED);

                    AchievementGO achievementGO;

                    achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_LEVEL_5_REACHED);
                    // Example at level 8: steps are 7. Google Play adds 7 minus currentSteps when
                    // currentSteps is lower, and Apple receives 7/4.0*100 = 175.0 for the level-5
                    // ID and 7/9.0*100, about 77.8, for the level-10 ID.
                    if (achievementGO != null && achievementGO.state != 0 && (level - 1) > achievementGO.currentSteps && game.market == MarketEnum.GOOGLE_PLAY)
                        gameServicesInterface.incrementAchievement(ACHIEVEMENT_LEVEL_5_REACHED, (level - 1) - achievementGO.currentSteps);
                    else if (game.market == MarketEnum.APPLE_STORE)
                        gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_LEVEL_5_REACHED, (level - 1)/4.0 * 100);

                    achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_LEVEL_10_REACHED);
                    if (achievementGO != null && achievementGO.state != 0 && (level - 1) > achievementGO.currentSteps && game.market == MarketEnum.GOOGLE_PLAY)
                        gameServicesInterface.incrementAchievement(ACHIEVEMENT_LEVEL_10_REACHED, (level - 1) - achievementGO.currentSteps);
                    else if (game.market == MarketEnum.APPLE_STORE)
                        gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_LEVEL_10_REACHED, (level - 1)/9.0 * 100);

                    achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_LEVEL_25_REACHED);
                    if (achievementGO != null && achievementGO.state != 0 && (level - 1) > achievementGO.currentSteps && game.market == MarketEnum.GOOGLE_PLAY)
                        gameServicesInterface.incrementAchievement(ACHIEVEMENT_LEVEL_25_REACHED, (level - 1) - achievementGO.currentSteps);
                    else if (game.market == MarketEnum.APPLE_STORE)
                        gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_LEVEL_25_REACHED, (level - 1)/24.0 * 100);

                    achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_LEVEL_50_REACHED);
                    if (achievementGO != null && achievementGO.state != 0 && (level - 1) > achievementGO.currentSteps && game.market == MarketEnum.GOOGLE_PLAY)
                        gameServicesInterface.incrementAchievement(ACHIEVEMENT_LEVEL_50_REACHED, (level - 1) - achievementGO.currentSteps);
                    else if (game.market == MarketEnum.APPLE_STORE)
                        gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_LEVEL_50_REACHED, (level - 1)/49.0 * 100);

                    achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_LEVEL_100_REACHED);
                    if (achievementGO != null && achievementGO.state != 0 && (level - 1) > achievementGO.currentSteps && game.market == MarketEnum.GOOGLE_PLAY)
                        gameServicesInterface.incrementAchievement(ACHIEVEMENT_LEVEL_100_REACHED, (level - 1) - achievementGO.currentSteps);
                    else if (game.market == MarketEnum.APPLE_STORE)
                        gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_LEVEL_100_REACHED, (level - 1)/99.0 * 100);

                    achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_LEVEL_200_REACHED);
                    if (achievementGO != null && achievementGO.state != 0 && (level - 1) > achievementGO.currentSteps && game.market == MarketEnum.GOOGLE_PLAY)
                        gameServicesInterface.incrementAchievement(ACHIEVEMENT_LEVEL_200_REACHED, (level - 1) - achievementGO.currentSteps);
                    else if (game.market == MarketEnum.APPLE_STORE)
                        gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_LEVEL_200_REACHED, (level - 1)/199.0 * 100);

                    // The leaderboard score is the raw level, not level minus one, sent after all
                    // the achievements on every market.
                    gameServicesInterface.updateLeaderboardScore(LEADERBOARD_LEVEL, level);
                }
            }
        }
    }

    /**
     * Records one hint. When connected, the hint goes straight to the service. Otherwise,
     * including when the interface is null, it is added to the save data's pending count for
     * syncHintAchievements to send after a later sign-in.
     */
    public void useHint(){
        if(gameServicesInterface!=null && gameServicesInterface.isConnected()){
            gameServicesInterface.unlockAchievement(ACHIEVEMENT_1_HINT_USED);
            // Google Play counters take one step per hint.
            if(game.market== MarketEnum.GOOGLE_PLAY) {
                gameServicesInterface.incrementAchievement(ACHIEVEMENT_10_HINTS_USED, 1);
                gameServicesInterface.incrementAchievement(ACHIEVEMENT_25_HINTS_USED, 1);
                gameServicesInterface.incrementAchievement(ACHIEVEMENT_100_HINTS_USED, 1);
                gameServicesInterface.incrementAchievement(ACHIEVEMENT_200_HINTS_USED, 1);
            }else if(game.market == MarketEnum.APPLE_STORE){
                // Each Apple percentage is one hint's share of its target: 100/10, 100/25, 100/100
                // and 100/200.
                gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_10_HINTS_USED, 10.0);
                gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_25_HINTS_USED, 4.0);
                gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_100_HINTS_USED, 1.0);
                gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_200_HINTS_USED, 0.5);
            }
        }else{
            // Only the disconnected case reaches here. A connected game on a market other than the
            // two named gets the first-hint unlock only and stores nothing.
            game.saveDataManager.addUnregisteredHint();
        }
    }

    /**
     * Classifies one completion by time: above 600 unlocks the slow achievement, below 10 unlocks
     * the first fast one and may advance the fast counters, and anything from 10 to 600 inclusive
     * sends nothing. category, initialPieces and level serve only to identify the level for the
     * save data's fast-completion record.
     */
    public void levelCompletionTime(LevelCategoryEnum category, int initialPieces, int level, float time){
        if(gameServicesInterface!=null) {
            if(gameServicesInterface.isConnected()){
                if(time>600){
                    gameServicesInterface.unlockAchievement(ACHIEVEMENT_SLOW);
                }else if(time<10){
                    gameServicesInterface.unlockAchievement(ACHIEVEMENT_FAST_1);
                    AchievementGO achievementGO;
                    // Called before the count is read, so the count already includes this level.
                    // When it reports the level was registered before, the counters are left
                    // alone, so replaying one level fast does not advance them.
                    boolean registeredBefore = game.saveDataManager.registerFastLevelCompleted(category, initialPieces, level);
                    if(!registeredBefore){
                        int fastLevelsCompleted = game.saveDataManager.getFastLevelsCompleted();
                        achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_FAST_2);
                        // Same gap rule as the stage sync. With 4 fast levels and currentSteps 3,
                        // Google Play adds 1, and Apple gets 4/10.0*100 = 40.0 here and 4/25.0*100
                        // = 16.0 for FAST_3.
                        if(achievementGO!=null && achievementGO.state!=0 && fastLevelsCompleted>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_FAST_2, fastLevelsCompleted-achievementGO.currentSteps);
                        else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_FAST_2,fastLevelsCompleted/10.0*100);

                        achievementGO = gameServicesInterface.getAchievementData(ACHIEVEMENT_FAST_3);
                        if(achievementGO!=null && achievementGO.state!=0 && fastLevelsCompleted>achievementGO.currentSteps && game.market== MarketEnum.GOOGLE_PLAY) gameServicesInterface.incrementAchievement(ACHIEVEMENT_FAST_3, fastLevelsCompleted-achievementGO.currentSteps);
                        else if(game.market == MarketEnum.APPLE_STORE) gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_FAST_3,fastLevelsCompleted/25.0*100);
                    }
                }
            }
        }
    }

    /**
     * Sends the hints stored while disconnected. A pending count of 0 sends nothing, not even the
     * first-hint unlock. Unlike the stage and level syncs, Google Play adds the whole pending
     * count without comparing currentSteps, so the count is cleared once sent and a later call
     * sends only hints stored since.
     */
    public void syncHintAchievements(){
        if(gameServicesInterface!=null){
            if(gameServicesInterface.isConnected()){
                // Pending count kept in the save data; useHint adds to it while disconnected.
                int hintsUsed = game.saveDataManager.getUnregisteredHints();
                if(hintsUsed>0) {
                    gameServicesInterface.unlockAchievement(ACHIEVEMENT_1_HINT_USED);
                    if (game.market == MarketEnum.GOOGLE_PLAY) {
                        gameServicesInterface.incrementAchievement(ACHIEVEMENT_10_HINTS_USED, hintsUsed);
                        gameServicesInterface.incrementAchievement(ACHIEVEMENT_25_HINTS_USED, hintsUsed);
                        gameServicesInterface.incrementAchievement(ACHIEVEMENT_100_HINTS_USED, hintsUsed);
                        gameServicesInterface.incrementAchievement(ACHIEVEMENT_200_HINTS_USED, hintsUsed);
                    } else if (game.market == MarketEnum.APPLE_STORE) {
                        // Apple gets the whole pending share at once: 3 pending hints give 30.0,
                        // 12.0, 3.0 and 1.5.
                        gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_10_HINTS_USED, hintsUsed / 10.0 * 100);
                        gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_25_HINTS_USED, hintsUsed / 25.0 * 100);
                        gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_100_HINTS_USED, hintsUsed / 100.0 * 100);
                        gameServicesInterface.incrementAchievementByPercentage(ACHIEVEMENT_200_HINTS_USED, hintsUsed / 200.0 * 100);
                    }
                    // Runs whatever the market, after the unlock and any increments for the
                    // pending count.
                    game.saveDataManager.clearUnregisteredHints();
                }
            }
        }
    }
}
