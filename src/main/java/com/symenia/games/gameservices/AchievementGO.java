/*
 * Public data holder for one achievement: its id, name, description, type, state and step
 * progress.
 */
package com.symenia.games.gameservices;

public class AchievementGO {
	public String achievementId;
	public String name;
	public String description;
	public int type;
	public int state;
	public int currentSteps;
	public int totalSteps;
}
