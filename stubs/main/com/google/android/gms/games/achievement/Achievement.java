// Stand-in for Google Play games' Achievement: one the player has touched, as kept in memory.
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

	Achievement(String achievementId, int type) {
		this.achievementId = achievementId;
		this.type = type;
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

	/** The stand-in does not know an incremental achievement's goal, so it never reaches one. */
	public int getTotalSteps() {
		return Integer.MAX_VALUE;
	}
}
