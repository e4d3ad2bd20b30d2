package com.solsatra.GLSocialLib.VK;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * VK login. Login opens VKLoginActivity, which, or a result coming back through the static
 * onActivityResult, hands the access token and its expiry to the engine.
 */
public class VKAndroidGLSocialLib
{
	private static Activity activity;
	private Activity parentActivity;

	public VKAndroidGLSocialLib(Activity activity, Activity parentActivity)
	{
		VKAndroidGLSocialLib.activity = activity;
		this.parentActivity = parentActivity;
	}

	/**
	 * The engine's login: opens VKLoginActivity from the activity the library was made with, for
	 * request code 600, which GameActivity routes back to onActivityResult.
	 */
	public static void Login()
	{
		ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: Login()");
		activity.startActivityForResult(new Intent(activity, VKLoginActivity.class), 600);
	}

	public static native void nativeInit();
	public static native void nativeSetToken(String token);
	public static native void nativeSetExpiresIn(long expiresIn);

	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: onActivityResult(" + requestCode + ", " + resultCode + ")");
		if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token"))
		{
			nativeSetToken(data.getStringExtra("access_token"));
			if (data.hasExtra("expires_in"))
				nativeSetExpiresIn(Long.parseLong(data.getStringExtra("expires_in")));
		}
	}

	/**
	 * The URL-decoded parameters after the URL's '#', or after its '?' when it has no '#'.
	 */
	public static Bundle parseUrl(String url)
	{
		Bundle params = new Bundle();
		int start = url.indexOf('#');
		if (start < 0)
			start = url.indexOf('?');
		if (start < 0)
			return params;

		for (String pair : url.substring(start + 1).split("&"))
		{
			String[] keyValue = pair.split("=", 2);
			params.putString(decode(keyValue[0]), keyValue.length > 1 ? decode(keyValue[1]) : "");
		}
		return params;
	}

	private static String decode(String s)
	{
		try
		{
			return URLDecoder.decode(s, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
