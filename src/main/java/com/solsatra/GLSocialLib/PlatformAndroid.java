package com.solsatra.GLSocialLib;

import android.app.Activity;

/**
 * The platform side of the social libraries: keeps the game's activity for the engine.
 */
public class PlatformAndroid
{
	private Activity activity;

	public PlatformAndroid(Activity activity)
	{
		this.activity = activity;
	}

	public static native void nativeInit();
}
