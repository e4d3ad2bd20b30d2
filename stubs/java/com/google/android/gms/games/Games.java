package com.google.android.gms.games;

import com.google.android.gms.StandIn;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Stand-in for Play games services' entry point: its API, the players (o), achievements (h) and
 * leaderboards (j) APIs, and the connected account.
 */
public final class Games
{
	public static final Api API = new Api("Games.API");
	public static final Players o = new Players();
	public static final Achievements h = new Achievements();
	public static final Leaderboards j = new Leaderboards();

	/** The account of the connected client, whichever APIs it has. */
	public static String getCurrentAccountName(GoogleApiClient client)
	{
		client.check(null);
		return StandIn.player.a();
	}
}
