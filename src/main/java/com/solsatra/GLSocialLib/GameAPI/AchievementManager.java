/*
 * Wraps achievement operations of the Play Games client behind one shared instance: unlocking,
 * revealing, incrementing, loading, showing the achievements screen and resetting through a REST
 * request. Each client call first checks for a signed-in GameHelper from
 * GameAPIAndroidGLSocialLib. Unlock, reveal and show report a missing sign-in to the native side,
 * while increment and load just return. loadAchievements fetches asynchronously, and
 * onAchievementsLoaded caches the buffer in achievementsInfo, with achievementsLoading allowing
 * one load at a time. incrementAchievement searches that cache, so it only acts after a successful
 * load, and its completion reloads the cache; results of unlock and reveal go to
 * onAchievementUpdated, which only logs them.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;

/**
 * All state lives in instance fields of the one shared object, so every caller shares the cached
 * buffer, the loading flag and the RestManager.
 */
public class AchievementManager
{
    /**
     * Used unchanged when resetAchievement receives the id "all"; it has no format placeholder.
     */
    private static final String GAME_API_RESET_ACHIEVEMENTS = "https://www.googleapis.com/games/v1management/achievements/reset";
    /**
     * Has a single %s that resetAchievement fills with the URI-encoded id, so an id containing
     * slashes or spaces stays inside one path segment.
     */
    private static final String GAME_API_RESET_ACHIEVEMENT = "https://www.googleapis.com/games/v1management/achievements/%s/reset";
    /**
     * Cache of the last buffer delivered with status 0 or 5, null until then. incrementAchievement
     * searches it by id and returns false while it is null, so increments are ignored before the
     * first successful load.
     */
    private AchievementBuffer achievementsInfo = null;
    /**
     * Set by loadAchievements when it sends a request and cleared at the end of
     * onAchievementsLoaded on every status. At most one load is outstanding, and calls made
     * meanwhile are dropped, not queued.
     */
    private boolean achievementsLoading = false;
    private static AchievementManager s_instance;
    /**
     * Built on the first resetAchievement call from that call's context and reused afterwards, so
     * contexts passed later are not used.
     */
    private RestManager restManager;

    private AchievementManager()
    {

    }

    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static AchievementManager getInstance()
    {
        if (s_instance == null)
            s_instance = new AchievementManager();
        return s_instance;
    }

    /**
     * Only logs the outcome of an unlock or reveal request; nothing is returned or sent to the
     * native side. Codes 0 and 5 count as success and each listed code logs its own text. Any
     * other code logs "other error." with the number appended, so 9 gives "other error.9".
     */
    final void onAchievementUpdated (int statusCode) {

        String error_message = "";

        switch (statusCode) {
            case 0:
            case 5:
                ConsoleAndroidGLSocialLib.Log_Debug("onAchievementUpdated: " + "Success");
                break;
            case 1:
                error_message = "onAchievementUpdated: " + "Unexpected error occurred in the service.";
                ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementUpdated: " + "Unexpected error occurred in the service.");
                break;
            case 2:
                error_message = "onAchievementUpdated: " + "GamesClient needs to reconnect to the service to access this data.";
                ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementUpdated: " + "GamesClient needs to reconnect to the service to access this data.");
                break;
            case 3:
                error_message = "onAchievementUpdated: " + "The device was unable to retrieve the latest data from the network, but has some data cached locally.";
                ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementUpdated: " + "The device was unable to retrieve the latest data from the network, but has some data cached locally.");
                break;
            case 4:
                error_message = "onAchievementUpdated: " + "The device was unable to retrieve any data from the network and has no data cached locally.";
                ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementUpdated: " + "The device was unable to retrieve any data from the network and has no data cached locally.");
                break;
            case 7:
                error_message = "onAchievementUpdated: " + "The game is not licensed to the user";
                ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementUpdated: " + "The game is not licensed to the user");
                break;
            case 3000:
                error_message = "onAchievementUpdated: " + "Call to unlock achievement failed.";
                ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementUpdated: " + "Call to unlock achievement failed.");
                break;
            case 3001:
                error_message = "onAchievementUpdated: " + "Achievement failed to update because could not find the achievement to update.";
                ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementUpdated: " + "Achievement failed to update because could not find the achievement to update.");
                break;
            case 3002:
                error_message = "onAchievementUpdated: " + "Achievement failed to increment since it is not an incremental achievement.";
                ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementUpdated: " + "Achievement failed to increment since it is not an incremental achievement.");
                break;
            case 3003:
                error_message = "onAchievementUpdated: " + "Achievement was already unlocked.";
                ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementUpdated: " + "Achievement was already unlocked.");
                break;
            default:
                error_message = "onAchievementsUpdated: " + "other error." + statusCode;
                ConsoleAndroidGLSocialLib.Log_Minor_Error(error_message);
                break;
        }

        // error_message is filled on every branch except 0 and 5, so each failure gets this
        // second, verbose line.
        if(!error_message.isEmpty())
        {
            ConsoleAndroidGLSocialLib.Log_Verbose("onAchievementUpdated: Failed");
        }
    }

    /**
     * increments the progress of an achievement
     *
     * @param achievementId the id of the achievement
     * @param numSteps number of steps to add
     * @return true if the achievement will be unlocked with the increment
     */
    public boolean incrementAchievement(String achievementId, int numSteps) {
        boolean willBeUnlocked = false;
        GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
        // If any condition fails the method returns false at once and, unlike unlock and reveal,
        // does not notify the native side.
        if(gameHelper != null && gameHelper.isSignedIn() && achievementsInfo != null)
        {
            int num = achievementsInfo.b();

            // Linear search of the cache by id; if no entry matches, the loop ends, nothing is
            // sent and false is returned.
            for(int i = 0; i < num; i++)
            {
                Achievement achievement = achievementsInfo.a(i);
                if(achievement.a().equals(achievementId))
                {
                    // The prediction uses the cached values, not the server's. It is true only
                    // when l() is non-zero, either m() < e_() or numSteps >= e_(), and m() +
                    // numSteps >= e_(). With m() = 3, e_() = 5 and numSteps = 2, 3 + 2 >= 5 gives
                    // true; with numSteps = 1 the sum is 4, so false.
                    if(achievement.l()!= 0 && (achievement.m() < achievement.e_() || numSteps >= achievement.e_()))
                        if(achievement.m() + numSteps >= achievement.e_())
                        {
                            //achievement will be unlocked
                            willBeUnlocked = true;
                        }

                    // The increment is sent whenever the id matches, whatever the prediction, and
                    // the method returns before the server answers.
                    final PendingResult<Achievements.UpdateAchievementResult> pendingResult = Games.h.b(gameHelper.getApiClient(), achievementId, numSteps);

                    pendingResult.a(new ResultCallback<Achievements.UpdateAchievementResult>() {
                        @Override
                        public void onResult(Achievements.UpdateAchievementResult updateAchievementResult) {
                            // Refreshes the cache after every answer without reading its status,
                            // so the next prediction sees updated values. The refresh is dropped
                            // if a load is already in progress.
                            loadAchievements();
                        }
                    });
                    // Returns on the first matching entry, so a later entry with the same id is
                    // never used.
                    return willBeUnlocked;
                }
            }
        }
        else
        {
            return willBeUnlocked;
        }

        return willBeUnlocked;
    }

    /**
     * Starts an asynchronous load and returns immediately; when not signed in or while a load is
     * pending it does nothing and reports nothing.
     */
    public void loadAchievements()
    {
        GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
        if (gameHelper != null && gameHelper.isSignedIn() && !achievementsLoading)
        {
            achievementsLoading = true;

            final PendingResult<Achievements.LoadAchievementsResult> pendingResult = Games.h.a(gameHelper.getApiClient(), false);

            pendingResult.a(new ResultCallback<Achievements.LoadAchievementsResult>() {
                @Override
                public void onResult(Achievements.LoadAchievementsResult achievementsLoadResult) {
                    // Both the status code and the buffer are passed on, and onAchievementsLoaded
                    // then decides whether the buffer is cached or released.
                    int sCode = achievementsLoadResult.A_().g();
                    AchievementBuffer buf = achievementsLoadResult.b();

                    onAchievementsLoaded(sCode,buf);
                }
            });
        }
    }

    /**
     * On success (0 or 5) c() is called on the outgoing buffer before the new one replaces it. On
     * any other code the old buffer stays cached and the new one is released, not stored.
     */
    public void onAchievementsLoaded (int statusCode, AchievementBuffer achievementBuffer) {

        // Uses the same code table as onAchievementUpdated except the 3000 range, which falls to
        // the default branch here.
        String error_message = "";

        switch (statusCode) {
            case 0:
            case 5:
                ConsoleAndroidGLSocialLib.Log_Debug("onAchievementsLoaded: " + "Success");
                if (this.achievementsInfo != null)
                    this.achievementsInfo.c();
                // A success code with a null buffer still replaces the cache, leaving
                // achievementsInfo null so incrementAchievement returns false until the next good
                // load.
                this.achievementsInfo = achievementBuffer;
                break;
            case 1:
                error_message = "onAchievementsLoaded: " + "Unexpected error occurred in the service.";
                ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementsLoaded: " + "Unexpected error occurred in the service.");
                break;
            case 2:
                error_message = "onAchievementsLoaded: " + "GamesClient needs to reconnect to the service to access this data.";
                ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementsLoaded: " + "GamesClient needs to reconnect to the service to access this data.");
                break;
            case 3:
                error_message = "onAchievementsLoaded: " + "The device was unable to retrieve the latest data from the network, but has some data cached locally.";
                ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementsLoaded: " + "The device was unable to retrieve the latest data from the network, but has some data cached locally.");
                break;
            case 4:
                error_message = "onAchievementsLoaded: " + "The device was unable to retrieve any data from the network and has no data cached locally.";
                ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementsLoaded: " + "The device was unable to retrieve any data from the network and has no data cached locally.");
                break;
            case 7:
                error_message = "onAchievementsLoaded: " + "The game is not licensed to the user";
                ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementsLoaded: " + "The game is not licensed to the user");
                break;
            default:
                error_message = "onAchievementsLoaded: " + "other error." + statusCode;
                ConsoleAndroidGLSocialLib.Log_Minor_Error(error_message);
                break;
        }

        if(!error_message.isEmpty())
        {
            ConsoleAndroidGLSocialLib.Log_Verbose("onAchievementsLoaded: Failed");
            if (achievementBuffer != null)
                achievementBuffer.c();
        }
        // Cleared on every status, so a failed load never blocks later loadAchievements calls.
        achievementsLoading = false;
    }




    public void resetAchievement(String achievementId, Context context)
    {
        // The cast means the first call must pass an Activity or it throws ClassCastException;
        // later calls do not use context.
        if(restManager == null)
            restManager = new RestManager((Activity) context);

        // "all" resets every achievement of the player; any other id only that achievement.
        String urlString = achievementId.equals("all") ? GAME_API_RESET_ACHIEVEMENTS : String.format(GAME_API_RESET_ACHIEVEMENT, Uri.encode(achievementId));
        ConsoleAndroidGLSocialLib.Log_Debug("AchievementManager: resetAchievement");
        // A null achievementId throws NullPointerException before this point, at the equals check.
        // The URL and the current access token go to restManager.getRest, and this method handles
        // no response.
        restManager.getRest(urlString,GameAPIAndroidGLSocialLib.GetAccessToken());
    }

    public void revealAchievement(String achievementId)
    {
        GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
        // A missing sign-in is reported to the native side as "Client not connected", unlike
        // incrementAchievement.
        if(gameHelper != null && gameHelper.isSignedIn())
        {
            // Completion handler
            final PendingResult<Achievements.UpdateAchievementResult> pendingResult = Games.h.b(gameHelper.getApiClient(), achievementId);

            pendingResult.a(new ResultCallback<Achievements.UpdateAchievementResult>() {

                @Override
                public void onResult(Achievements.UpdateAchievementResult updateAchievementResult) {
                    int sCode = updateAchievementResult.A_().g();

                    ConsoleAndroidGLSocialLib.Log_Debug("onAchievementRevealed:" + "SCode=" + sCode);

                    // The status reaches only the logs through onAchievementUpdated; the native
                    // side is not told whether the reveal worked.
                    onAchievementUpdated(sCode);
                }
            });
        }
        else
        {
            GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
        }
    }

    /**
     * REQUEST_ACHIEVEMENTS identifies this screen to the game activity's result handler. Both failure
     * paths notify the native side, and only the missing-activity path is also logged as a major
     * error.
     */
    public void showAchievements() {
        GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();


        if(gameHelper != null && gameHelper.isSignedIn())
        {
            Activity act = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
            if (act != null)
            {
                // Starts the screen on the game activity and returns at once; nothing here waits
                // for it to close.
                act.startActivityForResult(Games.h.a(gameHelper.getApiClient()), GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS);
            }
            else
            {
                GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Achievements cannot be shown because there is no initialized activity!");
                ConsoleAndroidGLSocialLib.Log_Major_Error("Achievements cannot be shown because there is no initialized activity!");

            }
        }
        else
        {
            GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
        }
    }

    public void unlockAchievement(String achievementId)
    {
        GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
        if(gameHelper != null && gameHelper.isSignedIn())
        {
            // Unlike incrementAchievement this needs no cached buffer and does not reload it
            // afterwards, so achievementsInfo keeps its old values until loadAchievements runs.
            final PendingResult<Achievements.UpdateAchievementResult> pendingResult = Games.h.d(gameHelper.getApiClient(), achievementId);

            pendingResult.a(new ResultCallback<Achievements.UpdateAchievementResult>() {
                @Override
                public void onResult(Achievements.UpdateAchievementResult updateAchievementResult) {
                    int sCode = updateAchievementResult.A_().g();

                    ConsoleAndroidGLSocialLib.Log_Debug("unlockAchievement:" + "SCode=" + sCode);

                    // Code 3003, logged as already unlocked, is handled like any other failure and
                    // is only logged.
                    onAchievementUpdated(sCode);
                }
            });
        }
        else
        {
            GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
        }
    }

}
