// Stand-in for Google Play games' achievements: unlocks and steps are kept in memory, and load()
// answers with the achievements touched so far.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Achievements {
	final Map<String, Achievement> touched = new LinkedHashMap<String, Achievement>();

	public interface LoadAchievementsResult {
		Status getStatus();
		List<Achievement> getAchievements();
	}

	public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
		final List<Achievement> achievements = new ArrayList<Achievement>(touched.values());
		return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
			@Override
			public Status getStatus() {
				return new Status(GamesStatusCodes.STATUS_OK);
			}

			@Override
			public List<Achievement> getAchievements() {
				return achievements;
			}
		});
	}

	public void unlock(GoogleApiClient client, String id) {
		Achievement achievement = touched.get(id);
		if (achievement == null) {
			achievement = new Achievement(id, Achievement.TYPE_STANDARD);
			touched.put(id, achievement);
		}
		achievement.state = Achievement.STATE_UNLOCKED;
	}

	public void increment(GoogleApiClient client, String id, int numSteps) {
		Achievement achievement = touched.get(id);
		if (achievement == null) {
			achievement = new Achievement(id, Achievement.TYPE_INCREMENTAL);
			touched.put(id, achievement);
		}
		achievement.currentSteps += numSteps;
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}
}
