package com.solsatra.GLSocialLib.weibo;

import android.app.Activity;
import android.content.Intent;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Sina Weibo login. The vendor's SDK is not part of this build: the login's result comes back
 * through onActivityResult, and a successful one leaves its access token here.
 */
public class SinaWeiboAndroidGLSocialLib
{
	private Activity activity;
	private Activity parentActivity;

	private String accessToken;
	private String expiresIn;

	public SinaWeiboAndroidGLSocialLib(Activity activity, Activity parentActivity)
	{
		this.activity = activity;
		this.parentActivity = parentActivity;
	}

	public static native void nativeInit();

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("SinaWeiboAndroidGLSocialLib: onActivityResult(" + requestCode + ", " + resultCode + ")");
		if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token"))
		{
			accessToken = data.getStringExtra("access_token");
			expiresIn = data.getStringExtra("expires_in");
		}
	}
}
