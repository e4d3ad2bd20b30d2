package com.solsatra.android.ANMP.GloftMFHM;

import android.content.Context;

/**
 * Holds the context that sending device information works with.
 */
public class SendInfo
{
	private static Context context = null;

	public static void setContext(Context owner)
	{
		context = owner;
	}
}
