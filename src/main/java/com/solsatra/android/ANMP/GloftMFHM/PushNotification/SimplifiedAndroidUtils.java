package com.solsatra.android.ANMP.GloftMFHM.PushNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;
import com.solsatra.android.ANMP.GloftMFHM.GCMIntentService;
import com.solsatra.android.ANMP.GloftMFHM.GameActivity;
import com.solsatra.android.ANMP.GloftMFHM.R;

import java.util.Set;

/**
 * Push registration, the notifications of push messages, and the record of registration tokens.
 */
public class SimplifiedAndroidUtils
{
	static final String DATABASE_NAME = "push.db";

	public static boolean hasCustomIcon = false;
	public static String customIcon = null;
	public static boolean hasCustomSound = false;
	public static String customSound = null;

	private static Context context = null;
	private static boolean tokenReady = false;
	private static int notificationId = 0;

	public static native void nativeSendRegistrationData(String token);

	/**
	 * Registers with the sender id GCMIntentService is built with; the registration id comes back
	 * later, through GCMIntentService.a(String).
	 */
	public static void Init(Context owner)
	{
		context = owner.getApplicationContext();
		if (!GCMRegistrar.isRegisteredOnServer(owner))
			GCMRegistrar.register(owner, new GCMIntentService().getSenderId());
	}

	/**
	 * A push that starts the process comes before Init: then no type is blocked.
	 */
	public static boolean isTypeBlock(String type)
	{
		if (context == null)
			return false;
		Set<String> blocked = Prefs.get(context).getStringSet(Prefs.BLOCKED_TYPES, null);
		return blocked != null && blocked.contains(type);
	}

	public static void setTokenReady()
	{
		tokenReady = true;
	}

	public static Intent getLaunchIntent(Context owner, String msg, String type, String url, Bundle extras)
	{
		Intent intent = new Intent(owner, GameActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(extras);
		intent.putExtra("message", msg);
		intent.putExtra("type", type);
		intent.putExtra("url", url);
		return intent;
	}

	public static void generateNotification(Context owner, String msg, String title, String type, Intent launchIntent)
	{
		String packageName = owner.getPackageName();
		// A custom icon or sound names a resource of the app; an icon it does not have falls back
		// to the app's own.
		int icon = hasCustomIcon ? owner.getResources().getIdentifier(customIcon, "drawable", packageName) : 0;
		if (icon == 0)
			icon = R.drawable.notification_icon;
		Uri sound = hasCustomSound ? Uri.parse("android.resource://" + packageName + "/raw/" + customSound)
				: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		NotificationManager manager = (NotificationManager) owner.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// A channel's sound is fixed once it exists, so each sound has its own channel.
			String channelId = "push_" + (hasCustomSound ? customSound : "default");
			NotificationChannel channel = new NotificationChannel(channelId, owner.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			channel.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
			manager.createNotificationChannel(channel);
			builder = new Notification.Builder(owner, channelId);
		}
		else
		{
			builder = new Notification.Builder(owner).setSound(sound);
		}

		int id = ++notificationId;
		builder.setSmallIcon(icon)
				.setContentTitle(title)
				.setContentText(msg)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(owner, id, launchIntent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		manager.notify(id, builder.build());
	}

	/**
	 * Records the token with the time it came; a token already recorded is left as it is.
	 */
	public static void AddEndpointRecordToDB(String token)
	{
		SQLiteDatabase database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
		try
		{
			database.execSQL("CREATE TABLE IF NOT EXISTS endpoints (token TEXT PRIMARY KEY, recorded INTEGER NOT NULL)");
			database.execSQL("INSERT OR IGNORE INTO endpoints (token, recorded) VALUES (?, ?)",
					new Object[] { token, System.currentTimeMillis() });
		}
		finally
		{
			database.close();
		}
	}
}
