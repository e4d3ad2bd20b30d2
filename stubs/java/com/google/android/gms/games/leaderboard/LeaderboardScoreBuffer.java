package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

/**
 * Stand-in for a loaded window of a leaderboard's ranking, rows from..to-1 of the query it
 * remembers (leaderboard, collection); d() releases it.
 */
public final class LeaderboardScoreBuffer extends DataBuffer<LeaderboardScore>
{
	final String leaderboardId;
	final int collection;
	final int from;
	final int to;

	LeaderboardScoreBuffer(List<LeaderboardScore> rows, String leaderboardId, int collection, int from, int to)
	{
		super(rows);
		this.leaderboardId = leaderboardId;
		this.collection = collection;
		this.from = from;
		this.to = to;
	}

	public void d()
	{
		rows.clear();
	}
}
