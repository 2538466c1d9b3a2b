package com.symenia.games.gameservices;

import static com.symenia.games.block.puzzle.brain.gameservices.GameServicesManager.ACHIEVEMENT_10_HINTS_USED;
import static com.symenia.games.block.puzzle.brain.gameservices.GameServicesManager.ACHIEVEMENT_10_LEVELS_COMPLETED;
import static com.symenia.games.block.puzzle.brain.gameservices.GameServicesManager.ACHIEVEMENT_1_HINT_USED;
import static com.symenia.games.block.puzzle.brain.gameservices.GameServicesManager.ACHIEVEMENT_200_HINTS_USED;
import static com.symenia.games.block.puzzle.brain.gameservices.GameServicesManager.ACHIEVEMENT_FAST_1;
import static com.symenia.games.block.puzzle.brain.gameservices.GameServicesManager.ACHIEVEMENT_LEVEL_2_REACHED;
import static com.symenia.games.block.puzzle.brain.gameservices.GameServicesManager.ACHIEVEMENT_SLOW;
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
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
    static final GameServicesLoginInterface QUIET = new GameServicesLoginInterface() {
        public void connected() { }
        public void connectionFailed() { }
        public void connectionSuspended() { }
        public void achievementsDataObtained() { }
    };

    /** Signs in again, so the achievements are loaded from the service and their ids resolved to names. */
    static GooglePlayGameServicesManager reload() {
        GooglePlayGameServicesManager google = AndroidHost.gameServices();
        google.login(QUIET);
        return google;
    }

    static AchievementGO achievement(String name) {
        return reload().getAchievementData(name);
    }

    static Intent started() {
        return shadowOf(AndroidHost.launcher).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aScreenButtonSignsInAndEverySyncReachesTheServiceByItsId() throws Exception {
        BlockPuzzleDeluxeGame game = AndroidHost.start();
        GameServicesManager services = game.gameServicesManager;
        services.useHint();
        services.useHint();
        assertFalse(AndroidHost.gameServices().isConnected());

        services.loadAchievementsScreen();
        assertTrue(game.saveDataManager.getGameServicesAutoLogin());
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", started().getAction());
        assertEquals(Achievement.STATE_UNLOCKED, achievement(ACHIEVEMENT_1_HINT_USED).state);
        assertEquals("hints used while signed out are sent at sign-in", 2, achievement(ACHIEVEMENT_200_HINTS_USED).currentSteps);
        assertEquals(ACHIEVEMENT_200_HINTS_USED, achievement(ACHIEVEMENT_200_HINTS_USED).achievementId);

        services.useHint();
        game.saveDataManager.saveStage(LevelCategoryEnum.classic, 2, 1, 5f);
        game.saveDataManager.saveStage(LevelCategoryEnum.classic, 2, 2, 700f);
        services.syncLevelAchievements(7);
        assertEquals(3, achievement(ACHIEVEMENT_10_HINTS_USED).currentSteps);
        assertEquals(Achievement.STATE_UNLOCKED, achievement(ACHIEVEMENT_FAST_1).state);
        assertEquals(Achievement.STATE_UNLOCKED, achievement(ACHIEVEMENT_SLOW).state);
        assertEquals(Achievement.STATE_UNLOCKED, achievement(ACHIEVEMENT_LEVEL_2_REACHED).state);

        services.loadLeaderboardScreen();
        Intent leaderboard = started();
        String id = AndroidHost.launcher.getString(com.symenia.games.block.puzzle.brain.android.R.string.leaderboard_level_blockpuzzledeluxe);
        assertEquals(id, leaderboard.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
        Field scores = Games.Leaderboards.getClass().getDeclaredField("scores");
        scores.setAccessible(true);
        assertEquals(7L, (long) ((Map<?, ?>) scores.get(Games.Leaderboards)).get(id));
    }

    @Test
    public void googlePlaySendsOnlyTheStageGapAndTheApplePathSendsNoSteps() {
        BlockPuzzleDeluxeGame game = AndroidHost.start();
        reload().incrementAchievement(ACHIEVEMENT_10_LEVELS_COMPLETED, 1);
        reload();
        for (int level = 1; level <= 2; level++) {
            game.saveDataManager.saveStage(LevelCategoryEnum.rotation, 2, level, 30f);
        }
        game.saveDataManager.saveStage(LevelCategoryEnum.rotation, 3, 1, 30f);
        game.gameServicesManager.syncStageAchievements();
        assertEquals(3, achievement(ACHIEVEMENT_10_LEVELS_COMPLETED).currentSteps);

        game.market = MarketEnum.APPLE_STORE;
        game.saveDataManager.saveStage(LevelCategoryEnum.rotation, 3, 2, 30f);
        game.gameServicesManager.syncStageAchievements();
        assertEquals(3, achievement(ACHIEVEMENT_10_LEVELS_COMPLETED).currentSteps);
    }
}
