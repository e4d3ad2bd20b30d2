package com.google.android.gms.plus;

import com.google.android.gms.StandIn;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the Plus people API (Plus.g), on StandIn: a(client) the signed-in person,
 * a(client, pageToken) a page of the people the player sees (a null token the first),
 * a(client, ids) the known people among ids.
 */
public final class People
{
	public static final class LoadPeopleResult implements Result
	{
		private final PersonBuffer buffer;
		private final String nextPageToken;

		LoadPeopleResult(List<Person> people, String nextPageToken)
		{
			buffer = new PersonBuffer(people);
			this.nextPageToken = nextPageToken;
		}

		public Status A_()
		{
			return new Status(0);
		}

		public PersonBuffer E_()
		{
			return buffer;
		}

		public boolean hasNextPage()
		{
			return nextPageToken != null;
		}

		public String getNextPageToken()
		{
			return nextPageToken;
		}
	}

	public Person a(GoogleApiClient client)
	{
		client.check(Plus.API);
		return StandIn.player;
	}

	public PendingResult<LoadPeopleResult> a(GoogleApiClient client, String pageToken)
	{
		client.check(Plus.API);
		// a token is the index its page starts at
		int from = pageToken == null ? 0 : Integer.parseInt(pageToken);
		int to = Math.min(StandIn.visible.size(), from + StandIn.pageSize);
		List<Person> page = new ArrayList<>();
		for (String id : StandIn.visible.subList(from, to))
			page.add(StandIn.users.get(id));
		return new PendingResult<>(new LoadPeopleResult(page, to < StandIn.visible.size() ? String.valueOf(to) : null));
	}

	public PendingResult<LoadPeopleResult> a(GoogleApiClient client, Collection<String> ids)
	{
		client.check(Plus.API);
		List<Person> people = new ArrayList<>();
		for (String id : ids)
			if (StandIn.users.containsKey(id))
				people.add(StandIn.users.get(id));
		return new PendingResult<>(new LoadPeopleResult(people, null));
	}

	public PendingResult<LoadPeopleResult> a(GoogleApiClient client, String[] ids)
	{
		return a(client, Arrays.asList(ids));
	}
}
