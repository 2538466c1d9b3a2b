/*
 * Runs the Android host under Robolectric and checks how GameServicesManager reports cleared
 * stages, player levels and hints as achievements and leaderboard scores. served loads all
 * achievements from Games.Achievements and returns the one whose id matches the string resource of
 * the given name. started takes the next activity the launcher started for a result. Each test
 * starts a new game with AndroidHost.start and reads what the service holds after each action.
 */
package com.symenia.games.gameservices;

import static com.symenia.games.block.puzzle.brain.gameservices.GameServicesManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.symenia.games.block.puzzle.brain.BlockPuzzleDeluxeGame;
import com.symenia.games.block.puzzle.brain.android.AndroidHost;
import com.symenia.games.block.puzzle.brain.enums.LevelCategoryEnum;
import com.symenia.games.block.puzzle.brain.enums.MarketEnum;
import com.symenia.games.block.puzzle.brain.gameservices.GameServicesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The game services stand-in keeps its achievements for the whole JVM, so each test here steps
 * achievements that the others leave alone.
 */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

    static String id(String name) {
        // Looks up a string resource by name in the launcher's package and returns its text; the
        // constants imported from GameServicesManager are such names.
        return AndroidHost.launcher.getString(AndroidHost.launcher.getResources().getIdentifier(name, "string", AndroidHost.launcher.getPackageName()));
    }

    /** The achievement as the service holds it, by the id that its name resolves to. */
    static Achievement served(String name) {
        String id = id(name);
        List<Achievement> loaded = new ArrayList<>();
        // loaded is read only after this call, so the result callback must run before load
        // returns; if it did not, loaded would stay empty and served would return null.
        Games.Achievements.load(null, true).setResultCallback(result -> loaded.addAll(result.getAchievements()));
        for (Achievement achievement : loaded) {
            if (achievement.getAchievementId().equals(id)) {
                return achievement;
            }
        }
        // null when no achievement has that id, which makes the getState or getCurrentSteps call
        // in the test fail.
        return null;
    }

    static Intent started() {
        // Each call takes one started activity, so calls read the achievements intent and the
        // leaderboard intent in the order they were started.
        return shadowOf(AndroidHost.launcher).getNextStartedActivityForResult().intent;
    }

    @Test
    public void theAchievementsButtonSignsInAndSendsClearedLevelsOnlyOnce() throws Exception {
        BlockPuzzleDeluxeGame game = AndroidHost.start();
        GameServicesManager services = game.gameServicesManager;
        // 3 categories × 2 piece counts × 2 levels = 12 cleared stages, which gives player level 5
        // and 12 steps toward the 50-levels achievement.
        for (LevelCategoryEnum category : new LevelCategoryEnum[]{LevelCategoryEnum.classic, LevelCategoryEnum.extra, LevelCategoryEnum.rotation}) {
            for (int pieces = 2; pieces <= 3; pieces++) {
                for (int level = 1; level <= 2; level++) {
                    game.saveDataManager.saveStage(category, pieces, level, 30f);
                }
            }
        }
        assertEquals(5, game.saveDataManager.getLevel());
        // Nothing has been sent yet, because the game was not signed in when the stages were
        // saved.
        assertFalse(AndroidHost.gameServices().isConnected());

        // Opening the achievements screen signs in, turns on auto-login and sends the stored
        // progress before the view is started.
        services.loadAchievementsScreen();
        assertTrue(game.saveDataManager.getGameServicesAutoLogin());
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", started().getAction());
        assertEquals(Achievement.STATE_UNLOCKED, served(ACHIEVEMENT_10_LEVELS_COMPLETED).getState());
        assertEquals(12, served(ACHIEVEMENT_50_LEVELS_COMPLETED).getCurrentSteps());
        assertEquals(Achievement.STATE_REVEALED, served(ACHIEVEMENT_50_LEVELS_COMPLETED).getState());
        // Four extra-piece steps come from the four clears in the extra category.
        assertEquals(4, served(ACHIEVEMENT_25_EXTRA_PIECE_LEVELS_COMPLETED).getCurrentSteps());
        assertEquals(Achievement.STATE_UNLOCKED, served(ACHIEVEMENT_EXTRA_PIECE_LEVELS_COMPLETED).getState());
        assertEquals(Achievement.STATE_REVEALED, served(ACHIEVEMENT_ROTATION_EXTRA_PIECE_LEVELS_COMPLETED).getState());
        assertEquals(Achievement.STATE_UNLOCKED, served(ACHIEVEMENT_LEVEL_2_REACHED).getState());
        assertEquals("level 5 is 4 steps from level 1", Achievement.STATE_UNLOCKED, served(ACHIEVEMENT_LEVEL_5_REACHED).getState());
        // Level 10 counts the same 4 steps from level 1 that unlocked level 5.
        assertEquals(4, served(ACHIEVEMENT_LEVEL_10_REACHED).getCurrentSteps());

        // Syncing again with nothing new must leave every count unchanged, so progress is sent as
        // a difference and never added twice.
        services.syncStageAchievements();
        services.syncLevelAchievements(5);
        assertEquals(12, served(ACHIEVEMENT_50_LEVELS_COMPLETED).getCurrentSteps());
        assertEquals(4, served(ACHIEVEMENT_25_EXTRA_PIECE_LEVELS_COMPLETED).getCurrentSteps());
        assertEquals(4, served(ACHIEVEMENT_LEVEL_10_REACHED).getCurrentSteps());

        game.saveDataManager.saveStage(LevelCategoryEnum.extra_rotation, 2, 1, 30f);
        services.syncStageAchievements();
        assertEquals("only the gap is sent", 13, served(ACHIEVEMENT_50_LEVELS_COMPLETED).getCurrentSteps());
        // With the market set to APPLE_STORE, the sync takes a path that sends no steps, so the
        // count stays at 13 even though a 14th stage was saved.
        game.market = MarketEnum.APPLE_STORE;
        game.saveDataManager.saveStage(LevelCategoryEnum.extra_rotation, 2, 2, 30f);
        services.syncStageAchievements();
        assertEquals("the Apple path sends percentages, no steps", 13, served(ACHIEVEMENT_50_LEVELS_COMPLETED).getCurrentSteps());

        services.loadLeaderboardScreen();
        assertEquals(id(LEADERBOARD_LEVEL), started().getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
        // Reads the private scores map of the object behind Games.Leaderboards by reflection, to
        // see the score submitted to the level leaderboard.
        Field scores = Games.Leaderboards.getClass().getDeclaredField("scores");
        scores.setAccessible(true);
        assertEquals("the level reached with the 13th clear", 6L, (long) ((Map<?, ?>) scores.get(Games.Leaderboards)).get(id(LEADERBOARD_LEVEL)));
    }

    @Test
    public void fastClearsStepTheFastAchievementsOncePerLevelAndASlowOneUnlocks() {
        BlockPuzzleDeluxeGame game = AndroidHost.start();
        // Signs in first, so each saveStage sends its achievements straight away.
        game.gameServicesManager.login();
        // A 5-second clear unlocks FAST_1 and steps FAST_2 and FAST_3 by one each.
        game.saveDataManager.saveStage(LevelCategoryEnum.classic, 2, 1, 5f);
        assertEquals(Achievement.STATE_UNLOCKED, served(ACHIEVEMENT_FAST_1).getState());
        assertEquals(1, served(ACHIEVEMENT_FAST_2).getCurrentSteps());
        assertEquals(1, served(ACHIEVEMENT_FAST_3).getCurrentSteps());

        // Clearing the same stage again, even faster, steps nothing: the fast steps count distinct
        // levels.
        game.saveDataManager.saveStage(LevelCategoryEnum.classic, 2, 1, 4f);
        assertEquals("the same level again", 1, served(ACHIEVEMENT_FAST_3).getCurrentSteps());
        game.saveDataManager.saveStage(LevelCategoryEnum.classic, 2, 2, 5f);
        assertEquals(2, served(ACHIEVEMENT_FAST_2).getCurrentSteps());
        assertEquals(2, served(ACHIEVEMENT_FAST_3).getCurrentSteps());

        assertEquals(Achievement.STATE_REVEALED, served(ACHIEVEMENT_SLOW).getState());
        // A 700-second clear unlocks SLOW and leaves FAST_3 at 2.
        game.saveDataManager.saveStage(LevelCategoryEnum.classic, 3, 1, 700f);
        assertEquals(Achievement.STATE_UNLOCKED, served(ACHIEVEMENT_SLOW).getState());
        assertEquals(2, served(ACHIEVEMENT_FAST_3).getCurrentSteps());
    }

    @Test
    public void hintsUsedWhileSignedOutAreSentAtTheNextSignInOnly() {
        BlockPuzzleDeluxeGame game = AndroidHost.start();
        // Three hints used while signed out are held until the next sign-in.
        for (int i = 0; i < 3; i++) {
            game.gameServicesManager.useHint();
        }
        // Signing in through the achievements screen sends all three: the one-hint achievement
        // unlocks and the counting ones reach 3.
        game.gameServicesManager.loadAchievementsScreen();
        assertEquals(Achievement.STATE_UNLOCKED, served(ACHIEVEMENT_1_HINT_USED).getState());
        assertEquals(3, served(ACHIEVEMENT_10_HINTS_USED).getCurrentSteps());
        assertEquals(3, served(ACHIEVEMENT_200_HINTS_USED).getCurrentSteps());

        game.gameServicesManager.useHint();
        assertEquals("a hint used while signed in is sent at once", 4, served(ACHIEVEMENT_25_HINTS_USED).getCurrentSteps());

        // A second start builds a new game with auto-login still on. Its login must not resend the
        // three held hints, so the counts stay at 4.
        game = AndroidHost.start();
        assertTrue(game.saveDataManager.getGameServicesAutoLogin());
        game.gameServicesManager.login();
        assertTrue(AndroidHost.gameServices().isConnected());
        assertEquals(4, served(ACHIEVEMENT_10_HINTS_USED).getCurrentSteps());
        assertEquals(4, served(ACHIEVEMENT_100_HINTS_USED).getCurrentSteps());
    }
}
