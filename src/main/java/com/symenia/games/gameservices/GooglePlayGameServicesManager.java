/*
 * Connects to Google Play Games and maps the game's achievement and leaderboard names to Play IDs
 * through Android string resources looked up by name. login stores the listener and starts
 * connecting. A failure that has a resolution launches the sign-in activity, and its result must
 * be passed back through onActivityResult, which reconnects or reports failure. On connection the
 * listener is told, then achievements are loaded into achievementsMap and achievementsDataObtained
 * is fired. incrementAchievement sends steps and also adjusts that cache locally, while
 * getAchievementData reads it.
 */
package com.symenia.games.gameservices;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GooglePlayGameServicesManager implements GameServicesInterface, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	Activity activity;
	GoogleApiClient apiClient;
    /**
     * Request code that tags the sign-in resolution activity so onActivityResult can pick its
     * result out from other activity results.
     */
    private static final int RC_SIGN_IN = 9999;
    /**
     * True while a sign-in resolution activity is open; it stops onConnectionFailed from launching
     * a second one and is cleared when its result arrives or when launching fails.
     */
    private boolean mIntentInProgress;
	/**
	 * Set by login and used by the connection callbacks, so login must run before the client
	 * connects.
	 */
	GameServicesLoginInterface loginInterface;
	/**
	 * Achievement cache filled in onConnected, keyed by the achievementId of each AchievementGO.
	 */
	Map<String, AchievementGO> achievementsMap;

	public GooglePlayGameServicesManager(Activity p_activity) {
		activity = p_activity;
		// The client registers this object for both connection success and failure callbacks and
		// requests the Games API with its games scope.
		apiClient = new GoogleApiClient.Builder(activity).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
		achievementsMap = new HashMap<String, AchievementGO>();
	}

	public void login(GameServicesLoginInterface p_loginInterface) {
		loginInterface = p_loginInterface;
		apiClient.connect();
	}
	
	/**
	 * Must be called from the host activity's onActivityResult, and only RC_SIGN_IN results are
	 * handled. RESULT_OK reconnects, any other result reports connectionFailed, and nothing
	 * happens if the client is already connecting.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (requestCode == RC_SIGN_IN) {
			mIntentInProgress = false;
			if (!apiClient.isConnecting()) {
				if (responseCode == Activity.RESULT_OK) {
					apiClient.connect();
				} else {
					loginInterface.connectionFailed();
				}
			}
		}
	}
	
	public boolean isConnected() {
		return apiClient.isConnected();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Only one resolution runs at a time; an error without a resolution, or one arriving while
		// a resolution is already showing, is reported as a failure instead.
		if (!mIntentInProgress && result.hasResolution()) {
			try {
				mIntentInProgress = true;
				activity.startIntentSenderForResult(result.getResolution().getIntentSender(), RC_SIGN_IN, null, 0, 0, 0);
			} catch (IntentSender.SendIntentException e) {
				mIntentInProgress = false;
				apiClient.connect();
			}
		}
		else {
			loginInterface.connectionFailed();
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		loginInterface.connected();
		// The true argument forces a fresh load from the server. Results arrive asynchronously, so
		// getAchievementData returns null until this callback has filled the map.
		Games.Achievements.load(apiClient, true).setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>(){
			@Override
			public void onResult(Achievements.LoadAchievementsResult result) {
				if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
					Iterator<Achievement> iter = result.getAchievements().iterator();
					while (iter.hasNext()){
			        	Achievement ach = iter.next();
			        	AchievementGO achievement = new AchievementGO();
			        	// The Play achievement ID is used as a string resource name, and the
			        	// string that resource holds becomes the cache key.
			        	achievement.achievementId = activity.getResources().getString(activity.getResources().getIdentifier(ach.getAchievementId(), "string", activity.getPackageName()));
			        	// Step counts are copied only for incremental achievements; for other
			        	// types currentSteps and totalSteps are left untouched.
			        	if (ach.getType() == Achievement.TYPE_INCREMENTAL)
			        		achievement.currentSteps = ach.getCurrentSteps();
			        	achievement.description = ach.getDescription();
			        	achievement.name = ach.getName();
			        	achievement.state = ach.getState();
			        	if (ach.getType() == Achievement.TYPE_INCREMENTAL)
			        		achievement.totalSteps = ach.getTotalSteps();
			        	achievement.type = ach.getType();
			        	achievementsMap.put(achievement.achievementId, achievement);
					}
					// Fired only when the load status is STATUS_OK; on any other status the
					// listener gets no achievement callback.
					loginInterface.achievementsDataObtained();
				}
			}
		});

	}
	
	@Override
	public void onConnectionSuspended(int cause) {
		loginInterface.connectionSuspended();
	}
	
	@Override
	public void loadAchievementsScreen() {
		// The activity start is posted to the UI thread so this can be called from other threads;
		// request code 0 means onActivityResult here ignores its result.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.startActivityForResult(Games.Achievements.getAchievementsIntent(apiClient), 0);
			}
		});

	}
	
	@Override
	public void loadLeaderboardScreen(final String leaderboardName) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The leaderboard name is resolved through string resources in the same way as
				// achievement names.
				activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(apiClient, activity.getResources().getString(activity.getResources().getIdentifier(leaderboardName, "string", activity.getPackageName()))), 0);
			}
		});

	}

	@Override
	public void updateLeaderboardScore(String leaderboardName, int score) {
		// No result callback is attached, so a failed submission is not reported to the caller.
		Games.Leaderboards.submitScore(apiClient, activity.getResources().getString(activity.getResources().getIdentifier(leaderboardName, "string", activity.getPackageName())), score);
		
	}

	@Override
	public void unlockAchievement(String achievementName) {
		Games.Achievements.unlock(apiClient, activity.getResources().getString(activity.getResources().getIdentifier(achievementName, "string", activity.getPackageName())));
	}

	@Override
	public void incrementAchievement(String achievementName, int steps) {
		Games.Achievements.increment(apiClient, activity.getResources().getString(activity.getResources().getIdentifier(achievementName, "string", activity.getPackageName())), steps);
		// The cache is adjusted without waiting for the server: with currentSteps 3 and totalSteps
		// 5, incrementing by 2 gives 5 and marks the entry STATE_UNLOCKED. A name that is not a
		// key leaves the cache unchanged.
		if (achievementsMap.get(achievementName) != null) {
			achievementsMap.get(achievementName).currentSteps += steps;
			if (achievementsMap.get(achievementName).currentSteps >= achievementsMap.get(achievementName).totalSteps)
				achievementsMap.get(achievementName).state = Achievement.STATE_UNLOCKED;
		}
	}

	@Override
	public AchievementGO getAchievementData(String achievementName) {
		// Returns null for names not in the cache, which covers every name before the achievement
		// load has finished.
		return achievementsMap.get(achievementName);
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void incrementAchievementByPercentage(String achievementName, double percentage) {
		
	}

	@Override
	public void resetAchievements() {
		
	}
	

}
