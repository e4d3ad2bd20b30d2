package com.solsatra.GLSocialLib.GameAPI;

import static com.google.android.gms.games.achievement.Achievement.*;
import static com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib.*;
import static com.solsatra.GLSocialLib.GameAPI.GameApiRun.*;
import static org.junit.Assert.*;

import com.google.android.gms.StandIn;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest
{
	private static Achievement add(String id, int steps, int done)
	{
		Achievement achievement = new Achievement(id, steps);
		achievement.steps = done;
		StandIn.achievements.put(id, achievement);
		return achievement;
	}

	@Test
	public void achievements() throws Exception
	{
		start(true, false, true);
		Achievement plain = add("plain", 0, 0), steps = add("steps", 10, 0), hidden = add("hidden", 0, 0);
		hidden.state = HIDDEN;
		UnlockAchievement("plain");
		LoadAchievement();
		// Drains the unlock and load calls, so the empty-string check below sees only what the
		// later calls send.
		calls();
		// Ten of ten steps reaches the total, so this answers true and the achievement ends
		// UNLOCKED.
		assertTrue(IncrementAchievement("steps", 10));
		AchievementManager.getInstance().revealAchievement("hidden");
		ShowAchievements();
		// ShowAchievements starts the achievements screen for a result, with request code 1001.
		assertEquals(Achievements.SHOW, started(1001).intent.getAction());
		assertEquals("", calls());
		assertEquals(UNLOCKED, plain.state);
		assertEquals(UNLOCKED, steps.state);
		assertEquals(REVEALED, hidden.state);
	}

	// judged on the last load, m() steps of e_(): an increment reaching e_() unlocks
	@Test
	public void incrementPrediction() throws Exception
	{
		start(true, false, true);
		Achievement steps = add("steps", 10, 8);
		add("plain", 0, 0);
		// With no loaded info there is nothing to predict from, so 8 plus 2 answers false even
		// though it reaches 10.
		ReflectionHelpers.setField(AchievementManager.getInstance(), "achievementsInfo", null);
		assertFalse(IncrementAchievement("steps", 2));
		calls();
		assertEquals(8, steps.steps);
		LoadAchievement();
		calls();
		assertFalse(IncrementAchievement("steps", 1));
		// Both calls are judged against the loaded 8 of 10: 8+1 falls short, and 8+2 reaches the
		// total.
		assertTrue(IncrementAchievement("steps", 2));
		// A plain achievement has no steps and an unknown id has no entry, so neither can unlock
		// by increment.
		assertFalse(IncrementAchievement("plain", 5));
		assertFalse(IncrementAchievement("none", 5));
		calls();
		assertEquals(UNLOCKED, steps.state);
		assertFalse(IncrementAchievement("steps", 1));
		assertTrue(IncrementAchievement("steps", 10));
		calls();
	}

	@Test
	public void resetGoesThroughRestManager() throws Exception
	{
		start(true, false, true);
		ProxySelector before = ProxySelector.getDefault();
		List<URI> asked = new ArrayList<>();
		try (Server proxy = new Server("502 Bad Gateway"))
		{
			ProxySelector to = ProxySelector.of(new InetSocketAddress("127.0.0.1", proxy.port()));
			// Records every URI the HTTP stack asks a proxy for, then routes it to the local
			// server, which answers the CONNECT with 502 so the tunnel fails.
			ProxySelector.setDefault(new ProxySelector()
			{
				@Override
				public List<Proxy> select(URI uri)
				{
					asked.add(uri);
					return to.select(uri);
				}

				@Override
				public void connectFailed(URI uri, SocketAddress address, IOException e)
				{
				}
			});
			ResetAchievements();
			// The failed tunnel reaches the engine as the IOException text passed to
			// nativeGameAPIDidNotComplete.
			assertEquals("nativeGameAPIDidNotComplete(java.io.IOException: Unable to tunnel through proxy. Proxy returns \"HTTP/1.1 502 Bad Gateway\")\n", until("DidNot"));
			assertTrue(proxy.requests.get(0).startsWith("CONNECT www.googleapis.com:443 "));
			// one achievement: its own endpoint, not the one that resets them all
			AchievementManager.getInstance().resetAchievement("steps", game.get());
			until("DidNot");
			assertEquals("/games/v1management/achievements/reset", asked.get(0).getPath());
			assertEquals("/games/v1management/achievements/steps/reset", asked.get(asked.size() - 1).getPath());
		}
		finally
		{
			// Restores the JVM-wide default so later tests connect directly.
			ProxySelector.setDefault(before);
		}
	}

	@Test
	public void restAnswers() throws Exception
	{
		try (Server ok = new Server("204 No Content"); Server missing = new Server("404 Not Found"))
		{
			calls();
			// The 204 answer gives nativeGameAPIComplete; the checks below show that getRest POSTs
			// to the URL with the token as a Bearer header.
			new RestManager(null).getRest(ok.url(), "tok");
			assertEquals("nativeGameAPIComplete()\n", until("Complete"));
			assertTrue(ok.requests.get(0).startsWith("POST / HTTP/1.1\n"));
			assertTrue(ok.requests.get(0).contains("\nAuthorization: Bearer tok\n"));
			new RestManager(null).getRest(missing.url(), "tok");
			// A failing status reaches the engine as its bare number.
			assertEquals("nativeGameAPIDidNotComplete(404)\n", until("404"));
		}
	}
}
