package com.google.android.gms.auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.StandIn;

/**
 * Stand-in for Play services' token service: gives the access token of the signed-in account
 * (the stand-in names an account by its player's id) whatever the scope. Like the service's
 * blocking call, it refuses to run on the main thread.
 */
public final class GoogleAuthUtil
{
	public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException
	{
		if (Looper.myLooper() == Looper.getMainLooper())
			throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
		StandIn.User player = StandIn.player;
		if (player == null || !player.a().equals(accountName))
			throw new GoogleAuthException("Unknown account " + accountName);
		return player.token;
	}
}
