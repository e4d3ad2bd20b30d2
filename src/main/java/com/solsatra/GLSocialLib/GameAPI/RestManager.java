package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the Play games REST requests that have no client call, with the player's access token.
 */
public class RestManager
{
	public RestManager(Activity activity)
	{
	}

	/**
	 * POSTs to url with "Authorization: Bearer <accessToken>" on its own thread. A 2xx answer
	 * reports nativeGameAPIComplete; any other answer its code, and a failure its error, through
	 * nativeGameAPIDidNotComplete.
	 */
	public void getRest(final String url, final String accessToken)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Authorization", "Bearer " + accessToken);
					connection.setDoOutput(true);
					connection.getOutputStream().close();
					int code = connection.getResponseCode();
					connection.disconnect();
					ConsoleAndroidGLSocialLib.Log_Debug("RestManager: " + url + " answered " + code);
					if (code / 100 == 2)
						GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
					else
						GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete(String.valueOf(code));
				}
				catch (Exception e)
				{
					GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete(e.toString());
				}
			}
		}).start();
	}
}
