package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.StandIn;
import com.google.android.gms.common.ConnectionResult;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Play services' API client. connect() answers later on the main thread, as the
 * service does: connected when StandIn has a signed-in player, else failed with a resolution
 * (the sign-in screen, StandIn.SIGN_IN). The stand-in's calls check() the client first.
 */
public final class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder
	{
		private final Set<Api> apis = new HashSet<>();
		private final ConnectionCallbacks callbacks;
		private final OnConnectionFailedListener failedListener;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
		{
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		public Builder addApi(Api api)
		{
			apis.add(api);
			return this;
		}

		public GoogleApiClient build()
		{
			return new GoogleApiClient(this);
		}
	}

	private final Builder builder;
	private boolean connecting = false;
	private boolean connected = false;

	private GoogleApiClient(Builder builder)
	{
		this.builder = builder;
	}

	public void connect()
	{
		if (connected || connecting)
			return;
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				// a disconnect() in between drops the attempt
				if (!connecting)
					return;
				connecting = false;
				connected = StandIn.player != null;
				if (connected)
					builder.callbacks.onConnected(null);
				else
					builder.failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, new Intent(StandIn.SIGN_IN)));
			}
		});
	}

	public void disconnect()
	{
		connecting = false;
		connected = false;
	}

	public boolean isConnected()
	{
		return connected;
	}

	/**
	 * Throws as the service does when the client is not connected or was built without the api
	 * (null: any api).
	 */
	public void check(Api api)
	{
		if (!connected)
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		if (api != null && !builder.apis.contains(api))
			throw new IllegalStateException("GoogleApiClient is not configured to use " + api);
	}
}
