package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for GCMRegistrar of the GCM client library (com.google.android.gcm), which no registry
 * serves. Written from its callers: register makes a registration id, keeps it in the app's
 * preferences and hands it to the app's GCMIntentService as a registration answer; the app counts
 * as registered on the server while it holds one. No network.
 */
public final class GCMRegistrar
{
	private static final String PREFS_NAME = "gcm";
	private static final String REGISTRATION_ID = "registration_id";

	public static boolean isRegisteredOnServer(Context context)
	{
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(REGISTRATION_ID, null) != null;
	}

	public static void register(Context context, String senderId)
	{
		String registrationId = senderId + ":" + UUID.randomUUID();
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(REGISTRATION_ID, registrationId).commit();

		Intent answer = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		answer.setClassName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
		answer.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, registrationId);
		context.startService(answer);
	}
}
