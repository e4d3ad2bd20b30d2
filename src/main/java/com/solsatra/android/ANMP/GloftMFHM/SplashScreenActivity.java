package com.solsatra.android.ANMP.GloftMFHM;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.glf.GL2JNIActivity;

/**
 * The welcome page, in a full-screen WebView, in the language the game asked for. Back closes it.
 */
public class SplashScreenActivity extends Activity
{
	/**
	 * Index into GL2JNIActivity.languageCodes, kept by cacheAndStart.
	 */
	static int language = 0;

	public static void cacheAndStart(int lang)
	{
		language = Math.max(0, Math.min(lang, GL2JNIActivity.languageCodes.length - 1));
		GL2JNIActivity.instance.startActivity(new Intent(GL2JNIActivity.instance, SplashScreenActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// SetURL always writes the first language; the kept one takes its place.
		String url = GL2JNIActivity.SetURL("WELCOME_SCREEN").replace(
				"&lg=" + GL2JNIActivity.languageCodes[0] + "&",
				"&lg=" + GL2JNIActivity.languageCodes[language] + "&");

		WebView webView = new WebView(this);
		// Links, redirects among them, open in this view rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(url);
	}
}
