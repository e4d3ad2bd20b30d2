package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for Play services' failed connection: its code and, when the user can mend it, the
 * screen that does (the resolution).
 */
public final class ConnectionResult
{
	public static final int SIGN_IN_REQUIRED = 4;

	private final int code;
	private final Intent resolution;

	public ConnectionResult(int code, Intent resolution)
	{
		this.code = code;
		this.resolution = resolution;
	}

	public int getErrorCode()
	{
		return code;
	}

	public boolean hasResolution()
	{
		return resolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode)
	{
		activity.startActivityForResult(resolution, requestCode);
	}
}
