package com.solsatra.GLSocialLib.facebook;

import android.app.Activity;
import android.content.Intent;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Facebook login. The vendor's SDK is not part of this build: the login's result comes back through
 * onActivityResult, and a successful one leaves its access token here.
 */
public class FacebookAndroidGLSocialLib
{
	private static String accessToken = "";
	private static String expiresIn;

	private Activity activity;
	private Activity parentActivity;

	public FacebookAndroidGLSocialLib(Activity activity, Activity parentActivity)
	{
		this.activity = activity;
		this.parentActivity = parentActivity;
	}

	public static native void nativeInit();

	/**
	 * The token of the last successful login, "" before any.
	 */
	public static String getAccessToken()
	{
		return accessToken;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: onActivityResult(" + requestCode + ", " + resultCode + ")");
		if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token"))
		{
			accessToken = data.getStringExtra("access_token");
			expiresIn = data.getStringExtra("expires_in");
		}
	}
}
