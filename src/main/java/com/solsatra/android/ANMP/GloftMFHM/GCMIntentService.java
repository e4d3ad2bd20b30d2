/*
 * Handles push messages and registration results for the game. Incoming messages are first checked
 * against a small static list of recent ids to drop repeats. When notifications are enabled in
 * Prefs, every extra is copied into a JSON object and a title is chosen. Unless the message type
 * is blocked, a notification is built through SimplifiedAndroidUtils and the JSON is broadcast to
 * the app. A non-empty registration id marks the token ready and is passed to the native side and
 * the endpoint store.
 */
package com.solsatra.android.ANMP.GloftMFHM;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solsatra.android.ANMP.GloftMFHM.PushNotification.Prefs;
import com.solsatra.android.ANMP.GloftMFHM.PushNotification.SimplifiedAndroidUtils;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService
{
	/**
	 * Static, so it is shared by every instance of the service; the constructor only creates it
	 * when it is still null.
	 */
	static Vector<String> recentIds;

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
		
		if (recentIds == null)
			recentIds = new Vector<String>();
	}

	@Override
	protected void a() {
		
	}

	@Override
	protected void a(Context context) {
		GCMRegistrar.isRegisteredOnServer(context);
	}

	@Override
	protected void a(Context context, Intent message) {

		Bundle data = message.getExtras();
		
		if (data != null)
		{
			// skip messages that were already delivered recently
			try
			{
				// A non-string id throws inside this try, and a message without an id is not
				// checked; both are then processed without the repeat check.
				String id = (String) data.get("id");
				
				if (id != null)
				{
					if (recentIds.contains(id))
						return;
					
					// Holds at most six ids: with six stored, a seventh new id clears the list and
					// becomes its only entry, so older repeats are no longer caught.
					if (recentIds.size() > 5) {
						recentIds.clear();
					}
					recentIds.add(id);
				}
			}
			catch (Exception e)
			{
				
			}
			
			// The id has already been recorded above, so a message received while notifications
			// are disabled still counts as seen.
			if (Prefs.isEnabled(context))
			{
				Iterator<String> keys = data.keySet().iterator();
				JSONObject jSONObject = new JSONObject();
		
				while (keys.hasNext()) {
					String key = keys.next();
					try {
						// A failing key is skipped on its own, so the remaining extras still reach
						// the JSON.
						jSONObject.put(key, data.get(key));
					} catch (Exception e) {
					}
				}
		
				if (data != null && !data.isEmpty())
				{
					String subject = (String) data.get("subject");
					String player_id = (String) data.get("reply_to");
		
					String title = (String) data.get("title");
					String type = (String) data.get("type");
					String msg = (String) data.get("body");
					String thumb = (String) data.get("url");
		
					// A non-empty subject wins over title. For example, subject "Hi" with title
					// "News" shows "Hi"; no subject and an empty title shows the app name.
					if (subject != null && subject.length() != 0)
						title = subject;
					else if (title == null || title.length() <= 0)
						title = context.getString(R.string.app_name);
		
					// Both type and body must be present, or no notification and no broadcast
					// happen.
					if (type != null && msg != null)
					{
						if (!SimplifiedAndroidUtils.isTypeBlock(type))
						{
							// friend_id is added after the JSON was built, so the broadcast
							// payload does not contain it.
							if (type.equals("play"))
								data.putString("friend_id", player_id);
		
							// Both custom fields are set, or reset to none, on every message, so a
							// message without them never keeps the previous message's icon or
							// sound.
							if (data.containsKey("customIcon"))
							{
								SimplifiedAndroidUtils.hasCustomIcon = true;
								SimplifiedAndroidUtils.customIcon = (String) data.get("customIcon");
							}
							else
							{
								SimplifiedAndroidUtils.hasCustomIcon = false;
								SimplifiedAndroidUtils.customIcon = null;
							}
		
							if (data.containsKey("sound"))
							{
								SimplifiedAndroidUtils.hasCustomSound = true;
								SimplifiedAndroidUtils.customSound = (String) data.get("sound");
							}
							else
							{
								SimplifiedAndroidUtils.hasCustomSound = false;
								SimplifiedAndroidUtils.customSound = null;
							}
		
							Intent launchIntent = SimplifiedAndroidUtils.getLaunchIntent(context, msg, type, thumb, data);
							SimplifiedAndroidUtils.generateNotification(context, msg, title, type, launchIntent);
		
							try
							{
								Intent intent = new Intent("com.solsatra.android.ANMP.GloftMFHM_pushbroadcast");
								intent.putExtra("get_broadcast_push", jSONObject.toString());
								sendBroadcast(intent);
		
							}
							catch (Exception e)
							{
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void a(String registrationId) {
		// A null or empty id changes nothing.
		if (registrationId != null && registrationId.length() > 0) {
			SimplifiedAndroidUtils.setTokenReady();
			SimplifiedAndroidUtils.nativeSendRegistrationData(registrationId);
			SimplifiedAndroidUtils.AddEndpointRecordToDB(registrationId);
		}
	}

	@Override
	protected boolean a(Context context, String errorId) {

		return super.a(context, errorId);
	}

	@Override
	public void b() {

	}
}
