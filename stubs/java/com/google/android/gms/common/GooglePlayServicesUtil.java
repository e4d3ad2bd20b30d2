package com.google.android.gms.common;

import android.content.Context;

import com.google.android.gms.StandIn;

/**
 * Stand-in for Play services' check of the services on the device: 0 when available, else the
 * code StandIn.availability holds.
 */
public final class GooglePlayServicesUtil
{
	public static int isGooglePlayServicesAvailable(Context context)
	{
		return StandIn.availability;
	}
}
