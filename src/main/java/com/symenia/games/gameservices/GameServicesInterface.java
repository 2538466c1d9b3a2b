/*
 * Contract for a game-services backend: login starts the connection and reports through a
 * listener, then callers can check the connection, show achievement and leaderboard screens,
 * submit scores, unlock or advance achievements, read cached achievement data and forward resume
 * and pause.
 */
package com.symenia.games.gameservices;

public interface GameServicesInterface {
	public void login(GameServicesLoginInterface loginInterface);
	
	public boolean isConnected();
	
	public void loadAchievementsScreen();
	
	public void loadLeaderboardScreen(String leaderboardName);
	
	public void updateLeaderboardScore(String leaderboardName, int score);
	
	public void unlockAchievement(String achievementName);
	
	public void incrementAchievement(String achievementName, int steps);
	
	public void incrementAchievementByPercentage(String achievementName, double percentage);
	
	public AchievementGO getAchievementData(String achievementName);
	
	public void resetAchievements();
	
	public void onResume();

	public void onPause();

}
