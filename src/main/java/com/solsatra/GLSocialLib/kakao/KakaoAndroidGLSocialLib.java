package com.solsatra.GLSocialLib.kakao;

import android.app.Activity;
import android.content.Intent;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Kakao login. The vendor's SDK is not part of this build: the login's result comes back through
 * the static onActivityResult, and a successful one leaves its access token here.
 */
public class KakaoAndroidGLSocialLib
{
	private static String accessToken;
	private static String expiresIn;

	private Activity activity;
	private Activity parentActivity;

	public KakaoAndroidGLSocialLib(Activity activity, Activity parentActivity)
	{
		this.activity = activity;
		this.parentActivity = parentActivity;
	}

	public static native void nativeInit();

	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("KakaoAndroidGLSocialLib: onActivityResult(" + requestCode + ", " + resultCode + ")");
		if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token"))
		{
			accessToken = data.getStringExtra("access_token");
			expiresIn = data.getStringExtra("expires_in");
		}
	}
}
