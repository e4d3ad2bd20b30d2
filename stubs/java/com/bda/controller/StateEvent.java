package com.bda.controller;

/**
 * Stand-in for a state event of the MOGA/PowerA game controller SDK, a device's library that no
 * registry serves: the state and action PowerAInputListener reads.
 */
public final class StateEvent
{
	private final int state;
	private final int action;

	public StateEvent(int state, int action)
	{
		this.state = state;
		this.action = action;
	}

	public int getState()
	{
		return state;
	}

	public int getAction()
	{
		return action;
	}
}
