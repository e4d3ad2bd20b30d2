package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.StandIn;
import com.google.android.gms.plus.model.people.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Plus sharing: createPerson makes a recipient; the Builder makes the share screen's
 * intent (ACTION_SEND) carrying what is shared: text a(CharSequence), type a(String), recipients
 * a(List), content URL b(Uri), call to action a(label, url, deepLinkId), deep link b(String),
 * image a(Uri).
 */
public final class PlusShare
{
	public static Person createPerson(String id, String name)
	{
		return new StandIn.User(id, name, null);
	}

	public static final class Builder
	{
		private final Intent intent = new Intent(Intent.ACTION_SEND);

		public Builder(Activity activity)
		{
		}

		public Builder a(CharSequence text)
		{
			intent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		public Builder a(String type)
		{
			intent.setType(type);
			return this;
		}

		public Builder a(List<Person> recipients)
		{
			ArrayList<String> ids = new ArrayList<>();
			ArrayList<String> names = new ArrayList<>();
			for (Person person : recipients)
			{
				ids.add(person.B());
				names.add(person.x());
			}
			intent.putStringArrayListExtra("recipientIds", ids).putStringArrayListExtra("recipientNames", names);
			return this;
		}

		public Builder b(Uri contentUrl)
		{
			intent.putExtra("contentUrl", contentUrl);
			return this;
		}

		public Builder a(String label, Uri url, String deepLinkId)
		{
			intent.putExtra("actionLabel", label).putExtra("actionUrl", url).putExtra("actionDeepLinkId", deepLinkId);
			return this;
		}

		public Builder b(String deepLinkId)
		{
			intent.putExtra("deepLinkId", deepLinkId);
			return this;
		}

		public Builder a(Uri image)
		{
			intent.putExtra(Intent.EXTRA_STREAM, image);
			return this;
		}

		public Intent a()
		{
			return intent;
		}
	}
}
