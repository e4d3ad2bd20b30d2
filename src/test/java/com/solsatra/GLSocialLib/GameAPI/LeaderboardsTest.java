/*
 * Checks the leaderboard calls against the StandIn leaderboards map. board fills a board named lb,
 * row builds each JSON entry expected back, and every test reads the native callbacks from
 * calls(). Scores are submitted and read back as top and centred lists, and the two show calls are
 * checked through the intents they start under request code 1002. With start(true, false, true), a
 * score list is always followed by the NO_PLUS failure.
 */
package com.solsatra.GLSocialLib.GameAPI;

import static com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib.*;
import static com.solsatra.GLSocialLib.GameAPI.GameApiRun.*;
import static org.junit.Assert.*;

import com.google.android.gms.StandIn;
import com.google.android.gms.StandIn.User;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardsTest
{
	private static final String NO_PLUS = "nativeGameAPIDidNotComplete(No Plus Client)\n";

	/**
	 * Ids start at p2 because p1 is the signed-in player, whom row names Ann; board(3) gives
	 * p2=20, p3=30 and p4=40.
	 */
	private static Map<String, Long> board(int players)
	{
		Map<String, Long> scores = new HashMap<>();
		StandIn.leaderboards.put("lb", scores);
		for (int i = 2; i < players + 2; i++)
		{
			StandIn.users.put("p" + i, new User("p" + i, "P" + i, null));
			scores.put("p" + i, 10L * i);
		}
		return scores;
	}

	private static String row(int rank, String id, long score)
	{
		return "{\"id\":\"" + id + "\",\"name\":\"" + (id.equals("p1") ? "Ann" : id.toUpperCase()) + "\",\"rank\":" + rank + ",\"score\":" + score + "}";
	}

	@Test
	public void leaderboards() throws Exception
	{
		start(true, false, true);
		Map<String, Long> scores = board(3);
		StandIn.visible.add("p4");
		// 35 is stored and the later 5 leaves it in place, while the unknown board fails; only
		// that failure is called back.
		SubmitScore("lb", 35);
		SubmitScore("lb", 5);
		SubmitScore("none", 5);
		assertEquals("nativeGameAPIDidNotComplete(Error Sending Score: 1)\n", calls());
		assertEquals(35L, (long) scores.get("p1"));
		GetPlayerTopScore("lb", 2);
		assertEquals("nativeGameAPICompleteWithData([" + row(1, "p4", 40) + "," + row(2, "p1", 35) + "], false, null)\n" + NO_PLUS, calls());
		GetPlayerTopScore("none", 2);
		assertEquals("nativeGameAPIDidNotComplete(Error Loading Scores: 1)\n", calls());
		// Though p2 and p3 hold scores, only p1 and the visible p4 come back, even with 5 asked.
		GetPlayerCenterScore("lb", 5);
		assertEquals("nativeGameAPICompleteWithData([" + row(1, "p4", 40) + "," + row(2, "p1", 35) + "], false, null)\n" + NO_PLUS, calls());
		ShowAllLeadearboards();
		assertEquals(Leaderboards.SHOW, started(1002).intent.getAction());
		ShowLeadearboardWithId("lb");
		assertEquals("lb", started(1002).intent.getStringExtra("leaderboardId"));
	}

	@Test
	public void topScoresAskOneMorePageAtMost() throws Exception
	{
		start(true, false, true);
		board(30);
		// With 30 scores and 40 asked, all 30 rows arrive in one data callback, so calls() holds
		// just two lines, the second being NO_PLUS.
		GetPlayerTopScore("lb", 40);
		String calls = calls();
		assertTrue(calls.endsWith(NO_PLUS));
		assertEquals(2, calls.split("\n").length);
		assertEquals(30, new JSONArray(calls.substring(calls.indexOf('['), calls.indexOf(']') + 1)).length());
	}
}
