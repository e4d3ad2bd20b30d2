package com.google.android.gms.games.achievement;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

/**
 * Stand-in for a loaded page of achievements, copies as they were when loaded; c() releases it.
 */
public final class AchievementBuffer extends DataBuffer<Achievement>
{
	AchievementBuffer(List<Achievement> rows)
	{
		super(rows);
	}

	public void c()
	{
		rows.clear();
	}
}
