// Stand-in for Google Play games' achievements. It holds every achievement of the game, as set up
// for it in achievements.json beside this file: the id, and the total steps of an incremental one
// (a standard one has none). Unlocks and steps are kept in memory; load() answers all of them,
// revealed until unlocked, and an increment that reaches the total steps unlocks the achievement.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Achievements {
	final Map<String, Achievement> achievements = new LinkedHashMap<String, Achievement>();

	public Achievements() {
		JsonValue list = new JsonReader().parse(Achievements.class.getResourceAsStream("achievements.json"));
		for (JsonValue entry = list.child; entry != null; entry = entry.next) {
			int totalSteps = entry.getInt("totalSteps", 0);
			String id = entry.getString("id");
			achievements.put(id, new Achievement(id, totalSteps > 0 ? Achievement.TYPE_INCREMENTAL : Achievement.TYPE_STANDARD, totalSteps));
		}
	}

	public interface LoadAchievementsResult {
		Status getStatus();
		List<Achievement> getAchievements();
	}

	public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
		final List<Achievement> loaded = new ArrayList<Achievement>(achievements.values());
		return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
			@Override
			public Status getStatus() {
				return new Status(GamesStatusCodes.STATUS_OK);
			}

			@Override
			public List<Achievement> getAchievements() {
				return loaded;
			}
		});
	}

	public void unlock(GoogleApiClient client, String id) {
		achievements.get(id).state = Achievement.STATE_UNLOCKED;
	}

	public void increment(GoogleApiClient client, String id, int numSteps) {
		Achievement achievement = achievements.get(id);
		achievement.currentSteps = Math.min(achievement.currentSteps + numSteps, achievement.totalSteps);
		if (achievement.currentSteps == achievement.totalSteps) {
			achievement.state = Achievement.STATE_UNLOCKED;
		}
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}
}
