package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.StandIn;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Play games leaderboards API (Games.j), on StandIn.leaderboards, ranked by
 * score, all time whatever the span: a(client) and a(client, id) the screens; a(...) the top and
 * b(...) the player-centred window of max scores, of everyone (collection 0) or of the player
 * and the people the player sees (1); a(client, buffer, max, direction) widens a window by max
 * rows after (0) or before (1) it, code 1 and no rows for an unknown id; b(client, id, score)
 * submits, code 1 for an unknown id.
 */
public final class Leaderboards
{
	public static final String SHOW = "gms.games.LEADERBOARDS";

	public static final class LoadScoresResult implements Result
	{
		private final LeaderboardScoreBuffer buffer;
		private final Status status;

		LoadScoresResult(LeaderboardScoreBuffer buffer, int code)
		{
			this.buffer = buffer;
			status = new Status(code);
		}

		public Status A_()
		{
			return status;
		}

		public LeaderboardScoreBuffer c()
		{
			return buffer;
		}
	}

	public static final class SubmitScoreResult implements Result
	{
		private final Status status;

		SubmitScoreResult(int code)
		{
			status = new Status(code);
		}

		public Status A_()
		{
			return status;
		}
	}

	public Intent a(GoogleApiClient client)
	{
		client.check(Games.API);
		return new Intent(SHOW);
	}

	public Intent a(GoogleApiClient client, String leaderboardId)
	{
		return a(client).putExtra("leaderboardId", leaderboardId);
	}

	public PendingResult<LoadScoresResult> a(GoogleApiClient client, String leaderboardId, int span, int collection, int maxResults, boolean forceReload)
	{
		client.check(Games.API);
		return load(leaderboardId, collection, 0, maxResults);
	}

	public PendingResult<LoadScoresResult> b(GoogleApiClient client, String leaderboardId, int span, int collection, int maxResults, boolean forceReload)
	{
		client.check(Games.API);
		// no score of the player: the top window
		int at = ranking(leaderboardId, collection).indexOf(StandIn.player.a());
		int from = Math.max(0, at - maxResults / 2);
		return load(leaderboardId, collection, from, from + maxResults);
	}

	public PendingResult<LoadScoresResult> a(GoogleApiClient client, LeaderboardScoreBuffer buffer, int maxResults, int direction)
	{
		client.check(Games.API);
		if (direction == 0)
			return load(buffer.leaderboardId, buffer.collection, buffer.from, buffer.to + maxResults);
		return load(buffer.leaderboardId, buffer.collection, Math.max(0, buffer.from - maxResults), buffer.to);
	}

	public PendingResult<SubmitScoreResult> b(GoogleApiClient client, String leaderboardId, long score)
	{
		client.check(Games.API);
		Map<String, Long> scores = StandIn.leaderboards.get(leaderboardId);
		if (scores == null)
			return new PendingResult<>(new SubmitScoreResult(1));
		scores.merge(StandIn.player.a(), score, Math::max);
		return new PendingResult<>(new SubmitScoreResult(0));
	}

	/** The ids of the players with a score, best first. */
	private static List<String> ranking(String leaderboardId, int collection)
	{
		final Map<String, Long> scores = StandIn.leaderboards.getOrDefault(leaderboardId, Collections.<String, Long>emptyMap());
		List<String> ids = new ArrayList<>(scores.keySet());
		if (collection == 1)
		{
			List<String> social = new ArrayList<>(StandIn.visible);
			social.add(StandIn.player.a());
			ids.retainAll(social);
		}
		ids.sort((x, y) -> Long.compare(scores.get(y), scores.get(x)));
		return ids;
	}

	private static PendingResult<LoadScoresResult> load(String leaderboardId, int collection, int from, int to)
	{
		Map<String, Long> scores = StandIn.leaderboards.get(leaderboardId);
		List<String> ids = ranking(leaderboardId, collection);
		List<LeaderboardScore> rows = new ArrayList<>();
		for (int i = from; i < to && i < ids.size(); i++)
			rows.add(new LeaderboardScore(i + 1, scores.get(ids.get(i)), StandIn.users.get(ids.get(i))));
		return new PendingResult<>(new LoadScoresResult(new LeaderboardScoreBuffer(rows, leaderboardId, collection, from, to), scores == null ? 1 : 0));
	}
}
