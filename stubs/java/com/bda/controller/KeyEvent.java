package com.bda.controller;

/**
 * Stand-in for a key event of the MOGA/PowerA game controller SDK, a device's library that no
 * registry serves: the time, action and key code PowerAInputListener reads.
 */
public final class KeyEvent
{
	private final long eventTime;
	private final int action;
	private final int keyCode;

	public KeyEvent(long eventTime, int action, int keyCode)
	{
		this.eventTime = eventTime;
		this.action = action;
		this.keyCode = keyCode;
	}

	public long getEventTime()
	{
		return eventTime;
	}

	public int getAction()
	{
		return action;
	}

	public int getKeyCode()
	{
		return keyCode;
	}
}
