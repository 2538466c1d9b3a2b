// Stand-in for Google Play games' Achievement: one of the game's achievements as the stand-in
// keeps it in memory, set up from achievements.json beside this file.
package com.google.android.gms.games.achievement;

public class Achievement {
	public static final int TYPE_STANDARD = 0;
	public static final int TYPE_INCREMENTAL = 1;
	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;

	String achievementId;
	int type;
	int state = STATE_REVEALED;
	int currentSteps;
	int totalSteps;

	Achievement(String achievementId, int type, int totalSteps) {
		this.achievementId = achievementId;
		this.type = type;
		this.totalSteps = totalSteps;
	}

	public String getAchievementId() {
		return achievementId;
	}

	public String getName() {
		return achievementId;
	}

	public String getDescription() {
		return achievementId;
	}

	public int getType() {
		return type;
	}

	public int getState() {
		return state;
	}

	public int getCurrentSteps() {
		return currentSteps;
	}

	public int getTotalSteps() {
		return totalSteps;
	}
}
