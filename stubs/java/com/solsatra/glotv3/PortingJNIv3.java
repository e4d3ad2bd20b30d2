package com.solsatra.glotv3;

import android.content.Context;

/**
 * Stand-in for the maker's tracking library (glotv3), which no registry serves: Init keeps the
 * application context and sends nothing.
 */
public class PortingJNIv3
{
	private static Context context;

	public static void Init(Context owner)
	{
		context = owner.getApplicationContext();
	}
}
