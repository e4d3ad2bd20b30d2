/*
 * Checks the VK login screen. Login opens VKLoginActivity for request 600, its WebView loads the
 * authorize page, and its WebViewClient hands the token from the redirect to the engine before the
 * screen finishes. It also checks that a configuration change keeps the same activity, WebView and
 * page, and that parseUrl prefers the fragment and decodes values.
 */
package com.solsatra.GLSocialLib.VK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.EngineCalls;
import com.solsatra.StartGame;
import com.solsatra.android.ANMP.GloftMFHM.GameActivity;
import com.solsatra.android.ANMP.GloftMFHM.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class VKLoginActivityTest
{
	/**
	 * The token is percent-encoded and reads as t=1; this redirect has no token_type.
	 */
	private static final String BLANK = "https://oauth.vk.com/blank.html#access_token=t%3D1&expires_in=60";

	@Test
	public void loginOpensScreenWhoseRedirectHandsTokenToEngineAndCloses()
	{
		// the library is made with the game at the process's first resume
		setStaticField(GameActivity.class, "platformsInitialized", false);
		GameActivity game = StartGame.start().get();
		VKAndroidGLSocialLib.Login();
		IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(600, started.requestCode);
		assertEquals(VKLoginActivity.class.getName(), started.intent.getComponent().getClassName());
		VKLoginActivity a = Robolectric.buildActivity(VKLoginActivity.class, started.intent).setup().get();
		WebView web = a.webView;
		assertSame(a.findViewById(R.id.vk_webView_framelayout), web.getParent());
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://api.vk.com/oauth/authorize?"));
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Drops earlier engine calls, so the take below shows only what the redirects give.
		EngineCalls.take();
		// Without token_type the redirect is let through: nothing reaches the engine and the
		// screen stays open.
		assertFalse(client.shouldOverrideUrlLoading(web, BLANK));
		assertEquals("", EngineCalls.take());
		assertFalse(a.isFinishing());
		// With token_type added, the redirect is consumed: the decoded token and its expiry of 60
		// go to the engine, and the screen finishes.
		assertTrue(client.shouldOverrideUrlLoading(web, BLANK + "&token_type=bearer"));
		assertEquals("nativeSetToken(t=1)\nnativeSetExpiresIn(60)\n", EngineCalls.take());
		assertTrue(a.isFinishing());
	}

	@Test
	public void configurationChangeKeepsWebViewAndPage()
	{
		ActivityController<VKLoginActivity> c = Robolectric.buildActivity(VKLoginActivity.class).setup();
		VKLoginActivity a = c.get();
		WebView web = a.webView;
		String page = shadowOf(web).getLastLoadedUrl();
		Configuration config = new Configuration(a.getResources().getConfiguration());
		// The orientation is flipped from whatever it was, so the change is a real one.
		config.orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
		c.configurationChange(config);
		// The same instance after the change means the activity was not recreated.
		assertSame(a, c.get());
		assertSame(web, a.webView);
		assertSame(a.findViewById(R.id.vk_webView_framelayout), web.getParent());
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void parseUrlReadsFragmentElseQueryDecoded()
	{
		// Here a is q in the query and f in the fragment, and the fragment wins; b decodes %20 and
		// + to spaces and %C3%A9 to é.
		Bundle b = VKAndroidGLSocialLib.parseUrl("https://x/p?a=q#a=f&b=%20%C3%A9+1");
		assertEquals("f", b.getString("a"));
		assertEquals(" \u00e9 1", b.getString("b"));
		assertEquals("q", VKAndroidGLSocialLib.parseUrl("https://x/p?a=q").getString("a"));
	}
}
