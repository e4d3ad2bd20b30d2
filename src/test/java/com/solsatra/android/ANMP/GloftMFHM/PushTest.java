/*
 * Checks push handling end to end. deliver runs each push intent through GCMIntentService, and the
 * tests read the notifications posted, the broadcast sent, the engine calls and the push.db table.
 * Every test first starts the game in start, which also begins registration. push gives each
 * intent a fresh id from the ids counter, so repeats happen only on purpose.
 */
package com.solsatra.android.ANMP.GloftMFHM;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.solsatra.EngineCalls;
import com.solsatra.StartGame;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushTest
{
	/**
	 * The counter is static, so ids stay distinct across the tests of one run.
	 */
	static int ids = 0;
	Application app;
	ActivityController<GameActivity> game;

	@Before
	public void start()
	{
		app = RuntimeEnvironment.getApplication();
		game = StartGame.start();
	}

	// Hands the intent to GCMIntentService as the system would, and waits for it.
	static void deliver(Intent intent)
	{
		ServiceController<GCMIntentService> service = Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
		// The service handles intents on the looper held in mServiceLooper; idling it runs the
		// queued intent before the service is destroyed.
		shadowOf((Looper) ReflectionHelpers.getField(service.get(), "mServiceLooper")).idle();
		service.destroy();
	}

	// A push with a new id and the given extras, name then value.
	static Intent push(String... extras)
	{
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("id", "push" + ids++);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return intent;
	}

	List<Notification> notifications()
	{
		return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	String lastTitle()
	{
		List<Notification> all = notifications();
		// The newest notification is the last one in the list.
		return all.get(all.size() - 1).extras.getString(Notification.EXTRA_TITLE);
	}

	@Test
	public void pushMessage() throws Exception
	{
		deliver(push("type", "gift", "body", "Hello", "subject", "Subject", "title", "Title", "customIcon", "logo", "url", "u"));
		Notification n = notifications().get(0);
		// The subject, not the title, becomes the notification title, and a customIcon of logo
		// picks R.drawable.logo.
		assertEquals("Subject", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Hello", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.logo, n.getSmallIcon().getResId());
		// Tapping the notification opens GameActivity with the body as its message extra.
		Intent launch = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals("Hello", launch.getStringExtra("message"));

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent broadcast = sent.get(sent.size() - 1);
		assertEquals("com.solsatra.android.ANMP.GloftMFHM_pushbroadcast", broadcast.getAction());
		JSONObject json = new JSONObject(broadcast.getStringExtra("get_broadcast_push"));
		// The push had seven extras, id included, and the broadcast JSON holds seven keys.
		assertEquals(7, json.length());
		assertEquals("Title", json.getString("title"));
	}

	@Test
	public void pushRules()
	{
		Intent twice = push("type", "gift", "body", "b");
		deliver(twice);
		deliver(twice);
		// With the same id sent twice, the repeat is dropped.
		assertEquals(1, notifications().size());
		// pushes without an id are never taken for repeats
		Intent noId = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", "gift").putExtra("body", "b");
		deliver(noId);
		deliver(noId);
		// Both id-less pushes are shown, which brings the count to 3.
		assertEquals(3, notifications().size());

		// title, then the app name, when there is no subject
		deliver(push("type", "gift", "body", "b", "title", "Title"));
		assertEquals("Title", lastTitle());
		deliver(push("type", "gift", "body", "b", "subject", ""));
		// An empty subject with no title falls back to app_name.
		assertEquals(app.getString(R.string.app_name), lastTitle());

		// nothing without type or body, for a blocked type, or with pushes off
		deliver(push("body", "b"));
		deliver(push("type", "gift"));
		app.getSharedPreferences("push", 0).edit().putStringSet("blocked_types", Collections.singleton("spam")).commit();
		deliver(push("type", "spam", "body", "b"));
		app.getSharedPreferences("push", 0).edit().putBoolean("enabled", false).commit();
		deliver(push("type", "gift", "body", "b"));
		// None of the four rejected pushes adds a notification, so the count is still the 3 from
		// before plus the 2 title pushes.
		assertEquals(5, notifications().size());
	}

	@Test
	public void registration()
	{
		Intent answer = shadowOf(app).getNextStartedService();
		// Start asked for registration; the same intent carries registration_id and is delivered
		// back below as the answer.
		assertEquals("com.google.android.c2dm.intent.REGISTRATION", answer.getAction());
		game.pause().resume();
		// Resuming does not register again.
		assertNull(shadowOf(app).getNextStartedService());

		String token = answer.getStringExtra("registration_id");
		EngineCalls.take();
		deliver(answer);
		// Delivered twice, the token reaches the engine, and endpoints holds a single row for it.
		deliver(answer);
		assertTrue(EngineCalls.take().contains("nativeSendRegistrationData(" + token + ")"));
		Cursor rows = app.openOrCreateDatabase("push.db", 0, null).rawQuery("SELECT token FROM endpoints", null);
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals(token, rows.getString(0));
	}
}
