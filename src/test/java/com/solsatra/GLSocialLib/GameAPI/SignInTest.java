/*
 * Checks the sign-in path: ConnectToService, the sign-in screen under request code 9001,
 * DisconnectFromService, silent reconnection on resume, and the callbacks each activity result
 * code gives. With false as the third argument to start, ConnectToService answers nothing at once
 * and opens the sign-in screen. With true, the first ConnectToService completes without it.
 */
package com.solsatra.GLSocialLib.GameAPI;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib.*;
import static com.solsatra.GLSocialLib.GameAPI.GameApiRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest
{
	@Test
	public void signInOutAndResume() throws Exception
	{
		start(true, true, false);
		ConnectToService();
		assertEquals("", calls());
		Intent signIn = started(9001).intent;
		assertEquals(StandIn.SIGN_IN, signIn.getAction());
		// The player is set before the result arrives, so the reconnection after RESULT_OK
		// succeeds.
		StandIn.player = StandIn.users.get("p1");
		shadowOf(game.get()).receiveResult(signIn, RESULT_OK, null);
		assertEquals("nativeGameAPIComplete()\n", until("nativeGameAPIComplete()"));
		assertTrue(IsLoggedIn());
		assertEquals("tok", GetAccessToken());
		DisconnectFromService();
		assertFalse(IsLoggedIn());
		assertNull(GetAccessToken());
		// Resuming after a disconnect reconnects without any GameAPI callback; until waits for the
		// token to come back.
		game.pause().resume();
		assertFalse(until(calls -> GetAccessToken() != null).contains("GameAPI"));
		assertNotNull(GetAccessToken());
		assertTrue(IsLoggedIn());
	}

	// init answers complete whatever the end (see start), the user's sign-in its end, resume none
	@Test
	public void signInEndsByCaller() throws Exception
	{
		start(true, true, true);
		ConnectToService();
		assertEquals("nativeGameAPIComplete()\n", until("nativeGameAPIComplete()"));
		DisconnectFromService();
		StandIn.player = null;
		game.pause().resume();
		assertFalse(calls().contains("GameAPI"));
		ConnectToService();
		// Discards what ConnectToService gave, so that only the cancelled sign-in's two callbacks
		// are compared.
		calls();
		assertEquals("nativeGameAPIDidNotComplete(Sign In Failed!)\nnativeGameAPISetCanceled()\n", result(started(9001).intent, RESULT_CANCELED));
		game.pause().resume();
		assertFalse(calls().contains("GameAPI"));
		assertFalse(IsLoggedIn());
	}

	@Test
	public void activityResults() throws Exception
	{
		start(true, true, true);
		assertEquals("nativeGameAPIComplete()\n", resultOf(1001, RESULT_OK));
		// Result 10001 for 1002 completes, notifies logout and signs out, while mRequestedClients
		// still holds both clients.
		assertEquals("nativeGameAPIComplete()\nnativeGameAPINotifyLogout()\n", resultOf(1002, 10001));
		assertFalse(IsLoggedIn());
		assertEquals(CLIENT_GAMES | CLIENT_PLUS, mRequestedClients);
		// An OK result for 1006 reconnects and is answered asynchronously, so it is read with
		// until.
		shadowOf(game.get()).receiveResult(request(1006), RESULT_OK, null);
		assertEquals("nativeGameAPIComplete()\n", until("nativeGameAPIComplete()"));
		assertTrue(IsLoggedIn());
		// With StandIn.availability at 1, the same OK result completes at once.
		StandIn.availability = 1;
		assertEquals("nativeGameAPIComplete()\n", resultOf(1006, RESULT_OK));
		assertEquals("nativeGameAPIDidNotComplete(Sign In Failed!)\n", resultOf(1006, RESULT_CANCELED));
		assertEquals("nativeGameAPIComplete()\n", resultOf(1004, RESULT_OK));
		assertEquals("nativeGameAPISetCanceled()\nnativeGameAPIDidNotComplete(USER CANCELED!)\n", resultOf(1004, RESULT_CANCELED));
		// Each failure result code for 1004 has its own message, and any other code gives
		// UNKNOWN_ERROR!.
		assertEquals("nativeGameAPIDidNotComplete(RESULT_SIGN_IN_FAILED!)\n", resultOf(1004, 10002));
		assertEquals("nativeGameAPIDidNotComplete(RESULT_NETWORK_FAILURE!)\n", resultOf(1004, 10006));
		assertEquals("nativeGameAPIDidNotComplete(RESULT_SEND_REQUEST_FAILED!)\n", resultOf(1004, 10007));
		assertEquals("nativeGameAPIDidNotComplete(UNKNOWN_ERROR!)\n", resultOf(1004, 5));
		assertEquals("", resultOf(1005, RESULT_CANCELED));
	}

	/**
	 * Starts a placeholder intent for result, so that receiveResult can match a result to it and
	 * recover requestCode.
	 */
	private static Intent request(int requestCode)
	{
		Intent request = new Intent("r" + requestCode);
		game.get().startActivityForResult(request, requestCode);
		return request;
	}

	private static String resultOf(int requestCode, int resultCode)
	{
		return result(request(requestCode), resultCode);
	}
}
