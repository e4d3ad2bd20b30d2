package com.solsatra.GLSocialLib.GameAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.StandIn;
import com.solsatra.EngineCalls;
import com.solsatra.StartGame;
import com.solsatra.android.ANMP.GloftMFHM.GameActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

/** Starts the game with the library initialised, and reads back the engine's answers. */
final class GameApiRun
{
	static ActivityController<GameActivity> game;

	/** Ann (p1, token "tok") is known, and signed in when signedIn; InitGameAPI has completed. */
	static GameActivity start(boolean games, boolean plus, boolean signedIn) throws Exception
	{
		EngineCalls.take();
		StandIn.clear();
		StandIn.User ann = new StandIn.User("p1", "Ann", "ann.png");
		ann.token = "tok";
		StandIn.users.put("p1", ann);
		StandIn.player = signedIn ? ann : null;
		GameAPIAndroidGLSocialLib.mHelper = null;
		GameAPIAndroidGLSocialLib.SetRequestedClients((games ? 1 : 0) | (plus ? 2 : 0));
		game = StartGame.start();
		// a reconnect that resume started before InitGameAPI never ends
		ReflectionHelpers.setStaticField(GameAPIAndroidGLSocialLib.class, "sIsConnectingOnResume", false);
		GameAPIAndroidGLSocialLib.HidePlusOneButton();
		EngineCalls.take();
		GameAPIAndroidGLSocialLib.InitGameAPI(false, games, plus);
		assertEquals("nativeGameAPIComplete()\n", until("nativeGameAPIComplete()"));
		assertEquals(signedIn, GameAPIAndroidGLSocialLib.IsLoggedIn());
		return game.get();
	}

	static String calls()
	{
		shadowOf(Looper.getMainLooper()).idle();
		return EngineCalls.take();
	}

	/** The engine's calls until one holds part (5 s at most). */
	static String until(String part) throws InterruptedException
	{
		return until(calls -> calls.contains(part));
	}

	/** The engine's calls until they, or the state they leave, satisfy done (5 s at most). */
	static String until(Predicate<String> done) throws InterruptedException
	{
		String calls = calls();
		for (int i = 0; i < 500 && !done.test(calls); i++)
		{
			Thread.sleep(10);
			calls += calls();
		}
		return calls;
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
			Thread.sleep(10);
		assertTrue(done.getAsBoolean());
	}

	static IntentForResult started(int requestCode)
	{
		IntentForResult started = shadowOf(game.get()).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started;
	}

	static String result(Intent request, int resultCode)
	{
		shadowOf(game.get()).receiveResult(request, resultCode, null);
		return calls();
	}

	/** An HTTP server on 127.0.0.1 that gives every request status and keeps its head; idle 10 s, it ends. */
	static final class Server extends Thread implements AutoCloseable
	{
		final List<String> requests = Collections.synchronizedList(new ArrayList<>());
		private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		private final String status;

		Server(String status) throws IOException
		{
			this.status = status;
			socket.setSoTimeout(10000);
			start();
		}

		int port()
		{
			return socket.getLocalPort();
		}

		String url()
		{
			return "http://127.0.0.1:" + port() + "/";
		}

		@Override
		public void run()
		{
			try
			{
				while (true)
					try (Socket s = socket.accept())
					{
						BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
						String head = "";
						for (String line; (line = in.readLine()) != null && !line.isEmpty(); )
							head += line + "\n";
						requests.add(head);
						s.getOutputStream().write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes());
					}
			}
			catch (IOException e)
			{
				// closed, or idle too long
			}
		}

		@Override
		public void close() throws IOException
		{
			socket.close();
		}
	}
}
