package com.bda.controller;

import android.content.Context;

/**
 * Stand-in for the controller object of the MOGA/PowerA game controller SDK, a device's library
 * that no registry serves. It keeps the context, the listener and the lifecycle state POWERA hands
 * it; no controller is ever connected, so the listener never hears an event.
 */
public final class Controller
{
	private final Context context;
	private ControllerListener listener;
	private boolean initialized;
	private boolean paused;

	private Controller(Context context)
	{
		this.context = context;
	}

	public static Controller getInstance(Context context)
	{
		return new Controller(context);
	}

	public void init()
	{
		initialized = true;
	}

	public void setListener(ControllerListener listener)
	{
		this.listener = listener;
	}

	public void onPause()
	{
		paused = true;
	}

	public void onResume()
	{
		paused = false;
	}

	public void exit()
	{
		listener = null;
		initialized = false;
	}
}
