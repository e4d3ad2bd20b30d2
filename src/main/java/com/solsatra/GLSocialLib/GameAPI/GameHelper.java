package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

/**
 * Signs the player in to the Play games and Plus services: builds the API client for
 * GameAPIAndroidGLSocialLib's requested clients, connects it, offers the sign-in screen when the
 * user asked to sign in, and tells the listener how the sign-in ended.
 */
public class GameHelper
	implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	public interface GameHelperListener
	{
		void onSignInFailed();
		void onSignInSucceeded();
	}

	private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/games";

	/**
	 * The signed-in player's access token; null while signed out.
	 */
	public static String mToken = null;

	private Activity mActivity;
	private GameHelperListener mListener = null;
	private GoogleApiClient mApiClient = null;
	/**
	 * Set by beginUserInitiatedSignIn until that sign-in ends: only then does a failure that has
	 * a resolution start it.
	 */
	private boolean mUserInitiated = false;

	public GameHelper(Activity activity)
	{
		mActivity = activity;
	}

	public void setup(GameHelperListener listener)
	{
		mListener = listener;
		buildApiClient();
	}

	private void buildApiClient()
	{
		int clients = GameAPIAndroidGLSocialLib.mRequestedClients;
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
		if ((clients & GameAPIAndroidGLSocialLib.CLIENT_GAMES) != 0)
			builder.addApi(Games.API);
		if ((clients & GameAPIAndroidGLSocialLib.CLIENT_PLUS) != 0)
			builder.addApi(Plus.API);
		mApiClient = builder.build();
	}

	public void addClient(int client)
	{
		setClients(GameAPIAndroidGLSocialLib.mRequestedClients | client);
	}

	public void removeClient(int client)
	{
		setClients(GameAPIAndroidGLSocialLib.mRequestedClients & ~client);
	}

	// A set up helper signs out and takes a new API client for the new set.
	private void setClients(int clients)
	{
		GameAPIAndroidGLSocialLib.SetRequestedClients(clients);
		if (mApiClient != null)
		{
			disconnect();
			buildApiClient();
		}
	}

	/**
	 * Connects; nothing before setup.
	 */
	public void onStart(Activity activity)
	{
		mActivity = activity;
		if (mApiClient != null)
			mApiClient.connect();
	}

	public void beginUserInitiatedSignIn()
	{
		mUserInitiated = true;
		if (isSignedIn())
			onConnected(null);
		else
			onStart(mActivity);
	}

	/**
	 * getToken blocks and may not run on the main thread: the token is fetched on a thread of its
	 * own, and the sign-in is reported back on the main thread once the token is there.
	 */
	@Override
	public void onConnected(Bundle connectionHint)
	{
		final Activity activity = mActivity;
		final GoogleApiClient client = mApiClient;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String token;
				try
				{
					token = GoogleAuthUtil.getToken(activity, Games.getCurrentAccountName(client), SCOPE);
				}
				catch (Exception e)
				{
					ConsoleAndroidGLSocialLib.Log_Minor_Error("GameHelper: no access token: " + e.toString());
					token = null;
				}
				final String signedInToken = token;
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						mToken = signedInToken;
						mUserInitiated = false;
						mListener.onSignInSucceeded();
					}
				});
			}
		}).start();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("GameHelper: connection failed, code " + result.getErrorCode());
		if (mUserInitiated && result.hasResolution())
		{
			result.startResolutionForResult(mActivity, GameAPIAndroidGLSocialLib.FAILED_SIGN_IN);
		}
		else
		{
			mUserInitiated = false;
			mListener.onSignInFailed();
		}
	}

	/**
	 * The sign-in screen (FAILED_SIGN_IN) returned: RESULT_OK connects again, anything else ends
	 * the sign-in as failed.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent data)
	{
		if (responseCode == Activity.RESULT_OK)
		{
			mApiClient.connect();
		}
		else
		{
			mUserInitiated = false;
			mListener.onSignInFailed();
		}
	}

	public boolean isSignedIn()
	{
		return mApiClient != null && mApiClient.isConnected();
	}

	public GoogleApiClient getApiClient()
	{
		return mApiClient;
	}

	// Signs out.
	public void disconnect()
	{
		if (mApiClient != null)
			mApiClient.disconnect();
		mToken = null;
	}

	public int isGooglePlayServicesAvailable()
	{
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
	}
}
