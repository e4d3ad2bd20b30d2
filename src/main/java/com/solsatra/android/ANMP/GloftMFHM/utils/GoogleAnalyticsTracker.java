package com.solsatra.android.ANMP.GloftMFHM.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Counts the started activities; the visible session begins when the first starts and ends when
 * the last stops.
 */
public class GoogleAnalyticsTracker
{
	private static final String TAG = "GoogleAnalyticsTracker";
	private static Context context = null;
	private static int startedActivities = 0;

	public static void Init(Context owner)
	{
		context = owner.getApplicationContext();
	}

	public static void activityStart(Activity activity)
	{
		if (startedActivities++ == 0)
			Log.i(TAG, "session begins with " + activity.getLocalClassName());
	}

	public static void activityStop(Activity activity)
	{
		if (--startedActivities == 0)
			Log.i(TAG, "session ends with " + activity.getLocalClassName());
	}
}
