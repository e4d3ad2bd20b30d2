package com.solsatra.android.ANMP.GloftMFHM.PushNotification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's push settings: on or off (on by default), and the types turned off (none by
 * default).
 */
public class Prefs
{
	static final String NAME = "push";
	static final String ENABLED = "enabled";
	static final String BLOCKED_TYPES = "blocked_types";

	static SharedPreferences get(Context context)
	{
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean isEnabled(Context context)
	{
		return get(context).getBoolean(ENABLED, true);
	}
}
