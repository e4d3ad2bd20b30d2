package com.solsatra.gameoptions;

import android.app.Activity;

/**
 * Stand-in for the maker's game-options library, which no registry serves: it follows the
 * activity's life and does nothing else.
 */
public class GameOptions
{
	private static Activity activity;

	public static void onCreate(Activity owner)
	{
		activity = owner;
	}

	public static void onPause()
	{
	}

	public static void onResume()
	{
	}

	public static void ExitGame()
	{
		activity = null;
	}
}
