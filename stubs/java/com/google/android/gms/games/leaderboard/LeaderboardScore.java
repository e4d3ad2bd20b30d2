package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

/**
 * Stand-in for one leaderboard score: a() rank (from 1), d() score, f() holder's name, m() the
 * holder.
 */
public final class LeaderboardScore
{
	private final long rank;
	private final long score;
	private final Player holder;

	LeaderboardScore(long rank, long score, Player holder)
	{
		this.rank = rank;
		this.score = score;
		this.holder = holder;
	}

	public long a()
	{
		return rank;
	}

	public long d()
	{
		return score;
	}

	public String f()
	{
		return holder.b();
	}

	public Player m()
	{
		return holder;
	}
}
