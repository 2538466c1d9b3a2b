// Stand-in for Google Play games' leaderboards: each leaderboard keeps its best score in memory.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {
	final Map<String, Long> scores = new HashMap<String, Long>();

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		Long best = scores.get(leaderboardId);
		// Keeps the higher score always, unlike Play Games, whose leaderboards can rank lower
		// scores better.
		if (best == null || score > best) {
			scores.put(leaderboardId, score);
		}
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
	}
}
