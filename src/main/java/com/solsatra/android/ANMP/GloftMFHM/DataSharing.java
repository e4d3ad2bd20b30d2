package com.solsatra.android.ANMP.GloftMFHM;

import android.content.Context;

/**
 * Holds the application context for the engine's data sharing, which doNativeInit starts.
 */
public class DataSharing
{
	private static Context context = null;

	public static Context getContext()
	{
		return context;
	}

	public static void init(Context owner)
	{
		context = owner.getApplicationContext();
	}

	public static native void doNativeInit();
}
