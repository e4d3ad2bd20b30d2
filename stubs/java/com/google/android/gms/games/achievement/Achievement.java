package com.google.android.gms.games.achievement;

/**
 * Stand-in for a Play games achievement: a() id, l() type (0 standard, 1 incremental), m() steps
 * done, e_() steps to unlock; state is UNLOCKED, REVEALED or HIDDEN.
 */
public final class Achievement
{
	public static final int UNLOCKED = 0;
	public static final int REVEALED = 1;
	public static final int HIDDEN = 2;

	private final String id;
	private final int totalSteps;
	public int steps = 0;
	public int state = REVEALED;

	/** totalSteps 0 makes a standard achievement, more an incremental one. */
	public Achievement(String id, int totalSteps)
	{
		this.id = id;
		this.totalSteps = totalSteps;
	}

	Achievement copy()
	{
		Achievement copy = new Achievement(id, totalSteps);
		copy.steps = steps;
		copy.state = state;
		return copy;
	}

	public String a()
	{
		return id;
	}

	public int l()
	{
		return totalSteps == 0 ? 0 : 1;
	}

	public int m()
	{
		return steps;
	}

	public int e_()
	{
		return totalSteps;
	}
}
