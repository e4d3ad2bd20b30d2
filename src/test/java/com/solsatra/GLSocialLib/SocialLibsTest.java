/*
 * Checks that GameActivity routes each login result, by request code, to the library that owns it.
 * The token is read back by reflection from each library's token field or, for request 600, from
 * the engine calls.
 */
package com.solsatra.GLSocialLib;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.getStaticField;

import android.content.Intent;

import com.solsatra.EngineCalls;
import com.solsatra.GLSocialLib.kakao.KakaoAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftMFHM.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialLibsTest
{
	private GameActivity a;

	/**
	 * The request intent is started first so that receiveResult can find it. The data carries
	 * access_token and an expires_in of 3600, or is null when token is null.
	 */
	private void result(int code, int resultCode, String token)
	{
		Intent request = new Intent("login" + code);
		Intent data = token == null ? null : new Intent().putExtra("access_token", token).putExtra("expires_in", "3600");
		a.startActivityForResult(request, code);
		shadowOf(a).receiveResult(request, resultCode, data);
	}

	private static Object token(String lib)
	{
		return getField(getStaticField(GameActivity.class, lib), "accessToken");
	}

	@Test
	public void loginResultsReachTheirLibraries()
	{
		a = Robolectric.buildActivity(GameActivity.class).setup().get();
		result(64206, RESULT_CANCELED, null);
		// A cancelled result leaves the token empty, not null.
		assertEquals("", GameActivity.GetFacebookAccessToken());
		result(64206, RESULT_OK, "fb");
		assertEquals("fb", GameActivity.GetFacebookAccessToken());
		result(32973, RESULT_OK, "wb");
		assertEquals("wb", token("sinaWeibo"));
		result(1, RESULT_OK, "rr");
		assertEquals("rr", token("renren"));
		result(17797, RESULT_OK, "kk");
		assertEquals("kk", getStaticField(KakaoAndroidGLSocialLib.class, "accessToken"));
		// Drops earlier engine calls; the cancelled 600 result then adds none, so only the vk
		// token and its expiry show.
		EngineCalls.take();
		result(600, RESULT_CANCELED, "no");
		result(600, RESULT_OK, "vk");
		assertEquals("nativeSetToken(vk)\nnativeSetExpiresIn(3600)\n", EngineCalls.take());
	}
}
