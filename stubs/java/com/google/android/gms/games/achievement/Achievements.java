package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.StandIn;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.ArrayList;

/**
 * Stand-in for the Play games achievements API (Games.h), on StandIn.achievements: a(client) the
 * achievements screen, a(client, force) load, b(client, id, n) increment, b(client, id) reveal,
 * d(client, id) unlock. Update codes: 3001 unknown id, 3002 not incremental, 3003 already
 * unlocked.
 */
public final class Achievements
{
	public static final String SHOW = "gms.games.ACHIEVEMENTS";

	public static final class LoadAchievementsResult implements Result
	{
		private final AchievementBuffer buffer;

		LoadAchievementsResult(AchievementBuffer buffer)
		{
			this.buffer = buffer;
		}

		/**
		 * Always success in this stub, unlike Play games services, where a load can come back with
		 * a failing status code.
		 */
		public Status A_()
		{
			return new Status(0);
		}

		public AchievementBuffer b()
		{
			return buffer;
		}
	}

	public static final class UpdateAchievementResult implements Result
	{
		private final Status status;

		UpdateAchievementResult(int code)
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

	/**
	 * forceReload is ignored in this stub, unlike Play games services, where true skips locally
	 * cached data and fetches fresh data.
	 */
	public PendingResult<LoadAchievementsResult> a(GoogleApiClient client, boolean forceReload)
	{
		client.check(Games.API);
		ArrayList<Achievement> rows = new ArrayList<>();
		for (Achievement achievement : StandIn.achievements.values())
			rows.add(achievement.copy());
		return new PendingResult<>(new LoadAchievementsResult(new AchievementBuffer(rows)));
	}

	public PendingResult<UpdateAchievementResult> b(GoogleApiClient client, String id, int numSteps)
	{
		Achievement achievement = find(client, id);
		if (achievement == null)
			return done(3001);
		if (achievement.l() == 0)
			return done(3002);
		if (achievement.state == Achievement.UNLOCKED)
			return done(3003);
		achievement.steps = Math.min(achievement.e_(), achievement.steps + numSteps);
		if (achievement.steps == achievement.e_())
			achievement.state = Achievement.UNLOCKED;
		return done(0);
	}

	public PendingResult<UpdateAchievementResult> b(GoogleApiClient client, String id)
	{
		Achievement achievement = find(client, id);
		if (achievement == null)
			return done(3001);
		if (achievement.state == Achievement.HIDDEN)
			achievement.state = Achievement.REVEALED;
		return done(0);
	}

	public PendingResult<UpdateAchievementResult> d(GoogleApiClient client, String id)
	{
		Achievement achievement = find(client, id);
		if (achievement == null)
			return done(3001);
		if (achievement.state == Achievement.UNLOCKED)
			return done(3003);
		achievement.state = Achievement.UNLOCKED;
		achievement.steps = achievement.e_();
		return done(0);
	}

	private static Achievement find(GoogleApiClient client, String id)
	{
		client.check(Games.API);
		return StandIn.achievements.get(id);
	}

	private static PendingResult<UpdateAchievementResult> done(int code)
	{
		return new PendingResult<>(new UpdateAchievementResult(code));
	}
}
