/*
 * Runs a VK sign-in page inside a WebView and catches the token redirect. initUI builds the
 * WebView once and points it at the authorize page. VKWebViewClient checks each navigation: when
 * the page redirects to REDIRECT_URI with the token fields, it passes the token and its lifetime
 * to VKAndroidGLSocialLib and closes the activity. On a configuration change the same WebView
 * moves into a newly inflated layout. Its page state also goes through the saved instance state.
 */
package com.solsatra.GLSocialLib.VK;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftMFHM.R;

public class VKLoginActivity extends Activity
{
	protected FrameLayout frameLayout;
	protected WebView webView;

	private String loginUrl;

	/**
	 * Must match the redirect_uri sent in the authorize request, because shouldOverrideUrlLoading
	 * only recognises URLs that start with it.
	 */
	private static final String REDIRECT_URI = "https://oauth.vk.com/blank.html";

	private class VKWebViewClient extends WebViewClient
	{

		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: shouldOverrideUrlLoading(WebView view, String url):" + url);
			if ((url != null) && (url!=""))
			{
				// All three fields must appear; a redirect missing any of them falls through to
				// the default handling and loads normally.
				if (url.startsWith(REDIRECT_URI) && url.contains("access_token") && url.contains("token_type") && url.contains("expires_in") )
				{
					Bundle params = VKAndroidGLSocialLib.parseUrl(url);

					String accessToken = params.getString("access_token");
					String expiresIn = params.getString("expires_in");

					VKAndroidGLSocialLib.nativeSetToken(accessToken);
					// expires_in must hold a decimal number, or Long.parseLong throws.
					VKAndroidGLSocialLib.nativeSetExpiresIn(Long.parseLong(expiresIn));

					finish();
					// Returning true stops the WebView from loading the blank redirect page
					// itself.
					return true;
				}			
			}
			// The default returns false, so every other URL keeps loading inside this WebView.
			return super.shouldOverrideUrlLoading(view, url);
		}	
		public void onPageFinished(WebView webView, String url)
		{	
			ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: onPageFinished(WebView view, String url):" + url);
			if (webView!=null)
			{
				webView.invalidate();
				webView.requestLayout();

			}
		}		
	}


	private void initUI()
	{
		ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: initUI()");

		frameLayout = (FrameLayout)findViewById(R.id.vk_webView_framelayout);
		if (frameLayout!=null)
		{
			// After a configuration change webView is already set, so the existing page is
			// reattached instead of being loaded again.
			if (webView==null)
			{		
				ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: initUI() -> create webView");

				webView = new WebView(this);
				webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));	
				webView.setVisibility(View.VISIBLE);

				webView.getSettings().setSavePassword(false);
				webView.getSettings().setJavaScriptEnabled(true);

				webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
				webView.setScrollbarFadingEnabled(true);
				webView.getSettings().setLoadsImagesAutomatically(true);

				VKWebViewClient webViewClient = new VKWebViewClient();
				webView.setWebViewClient(webViewClient);

				// response_type=token makes the token arrive in the redirect URL itself, which is
				// what the client above parses.
				webView.loadUrl("https://api.vk.com/oauth/authorize?client_id=YOUR_VK_APP_ID&scope=friends,wall,photos,offline&redirect_uri=" + REDIRECT_URI + "&display=touch&response_type=token");	
			}
			// A view can have only one parent, which is why onConfigurationChanged detaches
			// webView from the old frame before this runs again.
			frameLayout.addView(webView);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: onConfigurationChanged(Configuration newConfig)");

		if (webView!=null)
			frameLayout.removeView(webView);

		super.onConfigurationChanged(newConfig);		
		// Inflating again applies the new configuration's resources and gives initUI a fresh frame
		// to attach to.
		setContentView(R.layout.vk_webview_layout);
		initUI();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.vk_webview_layout);

		ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: onCreate(Bundle savedInstanceState)");

		initUI();
		
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: onRestoreInstanceState(Bundle savedInstanceState)");

		super.onRestoreInstanceState(savedInstanceState);

		if (webView!=null)
		{
			// webView already exists here because onCreate ran initUI; restoreState brings back
			// what onSaveInstanceState stored.
			webView.restoreState(savedInstanceState);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle toSaveInstanceState) 
	{
		ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: onSaveInstanceState(Bundle toSaveInstanceState)");

		super.onSaveInstanceState(toSaveInstanceState);

		if (webView!=null)
		{
			webView.saveState(toSaveInstanceState);
		}
	}
}
