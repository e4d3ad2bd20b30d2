package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for GCMBaseIntentService of the GCM client library (com.google.android.gcm), which no
 * registry serves. Written from GCMIntentService, under the names it overrides: a received message
 * goes to a(Context, Intent), a registration answer's id to a(String). No network.
 */
public abstract class GCMBaseIntentService extends IntentService
{
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String EXTRA_REGISTRATION_ID = "registration_id";

	private final String senderId;

	protected GCMBaseIntentService(String senderId)
	{
		super("GCMIntentService-" + senderId);
		this.senderId = senderId;
	}

	public final String getSenderId()
	{
		return senderId;
	}

	protected abstract void a();

	protected abstract void a(Context context);

	protected abstract void a(Context context, Intent intent);

	protected abstract void a(String registrationId);

	/**
	 * The one callback with a default, which GCMIntentService hands on to: it answers true. The
	 * stand-in itself never calls it.
	 */
	protected boolean a(Context context, String errorId)
	{
		return true;
	}

	protected abstract void b();

	@Override
	protected final void onHandleIntent(Intent intent)
	{
		String action = intent.getAction();
		if (ACTION_RECEIVE.equals(action))
			a(this, intent);
		else if (ACTION_REGISTRATION.equals(action))
			a(intent.getStringExtra(EXTRA_REGISTRATION_ID));
	}
}
