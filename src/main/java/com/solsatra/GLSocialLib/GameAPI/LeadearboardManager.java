/*
 * Loads leaderboard scores from the Play Games client, turns them into a JSON array for the native
 * side, submits scores and opens the leaderboard screens, all through one shared instance.
 * GetPublicTopScore and GetPlayerCenterScore store the requested amount in numScoreResults and
 * route their asynchronous results into onResultLoadScore. GetPublicTopScore also sets
 * isLoadingTop, which lets onResultLoadScore request one more page when fewer than numScoreResults
 * entries came back. Because both values are shared fields, a second request started before the
 * first is answered overwrites them. A reported load ends in nativeGameAPICompleteWithData
 * followed by LoadPeopleAvatar with the player ids, while failures and missing sign-in go to
 * nativeGameAPIDidNotComplete.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadearboardManager
{
    /**
     * Set only by GetPublicTopScore and cleared by onResultLoadScore on every path, so each top
     * load requests at most one follow-up page.
     */
    public boolean isLoadingTop = false;
    private static LeadearboardManager instance = null;
    /**
     * Upper limit on entries put into the JSON, and the threshold for asking for a follow-up page;
     * each score request overwrites it.
     */
    public int numScoreResults = 25;

    private LeadearboardManager() {}

    public static LeadearboardManager getInstance()
    {
        if(instance == null) {
            instance = new LeadearboardManager();
        }
        return instance;
    }

    /**
     * Reports nothing itself; the result goes to onResultLoadScore. isLoadingTop is not touched,
     * so a short result here triggers a follow-up page only if an unanswered top load left the
     * flag set.
     */
    public void GetPlayerCenterScore(String leaderboardId,int amount)
    {
        GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();

        if(gameHelper != null && gameHelper.isSignedIn())
        {
            // amount is not part of the request, which passes the fixed 2, 1, 25, true; it only
            // caps how many loaded entries onResultLoadScore reports.
            numScoreResults = amount;

             PendingResult<Leaderboards.LoadScoresResult> scoreResult = Games.j.b(gameHelper.getApiClient(), leaderboardId,
             2, 1, 25, true);


            scoreResult.a(new ResultCallback<Leaderboards.LoadScoresResult>() {
                @Override
                public void onResult(Leaderboards.LoadScoresResult leaderboardResult) {
                    onResultLoadScore(leaderboardResult);
                }
            });
        }
        else
        {
            GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
        }
    }

    public void GetPublicTopScore(String leaderboardId, int amount)
    {
         GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();

        if(gameHelper != null && gameHelper.isSignedIn())
        {
            numScoreResults = amount;

            PendingResult<Leaderboards.LoadScoresResult> scoreResult = Games.j.a(gameHelper.getApiClient(), leaderboardId,
            2, 0, 25, true);

            scoreResult.a(new ResultCallback<Leaderboards.LoadScoresResult>() {
                @Override
                public void onResult(Leaderboards.LoadScoresResult leaderboardResult) {
                    onResultLoadScore(leaderboardResult);
                }
            });

            // The flag makes onResultLoadScore treat a short first result as incomplete and ask
            // for one more page instead of reporting it.
            isLoadingTop = true;



        }
        else
        {
            GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
        }
    }


    /**
     * REQUEST_LEADEARBOARD is shared with showAllLeadearboards, so the result handler cannot tell
     * which of the two screens closed.
     */
    public void ShowLeadearboard(String leaderboardId) {
        GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();


        if(gameHelper != null && gameHelper.isSignedIn())
        {
            Activity act = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
            if (act != null)
            {
                // Starts the screen for leaderboardId on the game activity and returns at once;
                // nothing waits for it to close.
                act.startActivityForResult(Games.j.a(gameHelper.getApiClient(), leaderboardId), GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
            }
            else
            {
                GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Leaderboards cannot be shown because there is no initialized activity!");
                ConsoleAndroidGLSocialLib.Log_Major_Error("Leaderboards cannot be shown because there is no initialized activity!");
            }
        }
        else
        {
            GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
        }
    }



   /**
    * Every path calls d() once on a non-null buffer and does not use the buffer afterwards. The
    * failure path checks for null, while the success paths assume a buffer is present.
    */
   public void onResultLoadScore(Leaderboards.LoadScoresResult leaderboardResult)
    {
        LeaderboardScoreBuffer buffer = leaderboardResult.c();

        // A failed load is reported as a failure, not as an empty list.
        if (!leaderboardResult.A_().e())
        {
            isLoadingTop = false;
            if (buffer != null)
                buffer.d();
            GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Error Loading Scores: " + leaderboardResult.A_().g());
            return;
        }

        int count = buffer.b();

        JSONArray jLeadearboardItems = new JSONArray();

        ArrayList<String> peoplesID = new ArrayList<String>();

        // Take numScoreResults 25 and a first top page of 10 entries with isLoadingTop true: the
        // page is not reported, and Games.j.a is called with this buffer, 25 and 0. Its result
        // re-enters here with isLoadingTop false and is reported whatever its size.
        if(count < numScoreResults && isLoadingTop)
        {
        	isLoadingTop = false;
        	
            GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
            if(gameHelper != null && gameHelper.isSignedIn())
            {
                // Not enough top scores yet, request the next page
                PendingResult<Leaderboards.LoadScoresResult> scoreResult = Games.j.a(gameHelper.getApiClient(), buffer,25,0);
                scoreResult.a(new ResultCallback<Leaderboards.LoadScoresResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadScoresResult topPropleLeaderboardResult) {
                        onResultLoadScore(topPropleLeaderboardResult);
                    }
                });

                // Called only after Games.j.a has been given this buffer; the follow-up arrives
                // later as a new call.
                buffer.d();
            }
            else
            {
                // The loaded page is not reported on this path; it is released and the native side
                // only receives the failure.
                buffer.d();
                GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
            }
        }
        else
        {
        	isLoadingTop = false;
        	
            // Null entries are skipped, so the array can hold fewer than the smaller of count and
            // numScoreResults. A JSONException reports a failure for that entry, but the loop
            // continues and the data is still sent. The native side can therefore receive both
            // calls.
            for(int i = 0 ; i < count && i < numScoreResults; i++)
            {
                try {
                    JSONObject jLeaderboardItem = new JSONObject();
                    // With count 30 and numScoreResults 10 the loop reads indices 0 to 9; with
                    // count 4 and numScoreResults 10 it reads 0 to 3.
                    LeaderboardScore leaderborderScore = buffer.a(i);
                    if(leaderborderScore != null) {
                        // The id is added before the JSON keys are written, so if a put throws,
                        // peoplesID still holds that id although the entry is missing from the
                        // array.
                        peoplesID.add(leaderborderScore.m().a());

                        jLeaderboardItem.put("id", leaderborderScore.m().a());
                        jLeaderboardItem.put("name", leaderborderScore.f());
                        jLeaderboardItem.put("rank", leaderborderScore.a());
                        jLeaderboardItem.put("score", leaderborderScore.d());

                        jLeadearboardItems.put(jLeaderboardItem);
                    }
                } catch (JSONException e) {
                    ConsoleAndroidGLSocialLib.Log_Debug("Google: GetUserData() Exception: " + e.toString());
                    GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("JSONException: " + e.toString());
                }
            }

            buffer.d();

            // Printed to standard output in addition to the ConsoleAndroidGLSocialLib logs.
            System.out.println( "onLeaderboardScoresLoaded--------------------------------------:" + jLeadearboardItems.toString());

            //Send Back To Native
            GameAPIAndroidGLSocialLib.nativeGameAPICompleteWithData(jLeadearboardItems.toString(), false,null);
            // Ids follow the order of the entries read, one per non-null entry, and are sent only
            // after the data call.
            GameAPIAndroidGLSocialLib.LoadPeopleAvatar(peoplesID);
        }
    }

    public void showAllLeadearboards()
    {
        GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();

        if(gameHelper != null && gameHelper.isSignedIn())
        {
            Activity act = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
            if (act != null)
            {
                act.startActivityForResult(Games.j.a(gameHelper.getApiClient()), GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
            }
            else
            {
                GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Leaderboards cannot be shown because there is no initialized activity!");
                ConsoleAndroidGLSocialLib.Log_Major_Error("Leaderboards cannot be shown because there is no initialized activity!");
            }
        }
        else
        {
            GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
        }
    }

    public void submitScore(int score,String leaderboardID)
    {
        GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();

        if(gameHelper != null && gameHelper.isSignedIn())
        {
            Games.j.b(gameHelper.getApiClient(), leaderboardID, score).a(new ResultCallback<Leaderboards.SubmitScoreResult>() {
                @Override
                public void onResult(Leaderboards.SubmitScoreResult submitScoreResult) {
                    int statusCode = submitScoreResult.A_().g();
                    ConsoleAndroidGLSocialLib.Log_Debug("OnSubmitScoreResultCallback.submitScoreImmediateResult: " + statusCode);
                    // Only 0 counts as success here, while AchievementManager also accepts 5. Any
                    // other code goes to the native side as "Error Sending Score: " plus the
                    // number; success is only logged, with no completion call.
                    if(statusCode == 0 )
                    {
                        ConsoleAndroidGLSocialLib.Log_Debug("OnSubmitScoreResultCallback.submitScoreImmediateResult: " + "SUCCESS");
                    }
                    else
                    {
                        ConsoleAndroidGLSocialLib.Log_Debug("OnSubmitScoreResultCallback.submitScoreImmediateResult: " + "ERROR");
                        GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Error Sending Score: " + statusCode);
                    }

                }
            });
        }
        else
        {
            GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
        }

    }
}
