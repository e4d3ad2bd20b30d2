package com.google.android.gms;

import android.net.Uri;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.plus.model.people.Person;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Play games and Plus servers and the device's account: the state the
 * stand-in's calls read and change, held in memory. A run (a test) fills it.
 */
public final class StandIn
{
	/** The action of the sign-in screen a failed connection offers as its resolution. */
	public static final String SIGN_IN = "gms.SIGN_IN";

	/** The player signed in on the device, one of users; null: connecting fails. */
	public static User player;
	/** Everyone the services know, by id. */
	public static final Map<String, User> users = new HashMap<>();
	/** The ids of the people the player sees, in order, given pageSize at a time. */
	public static final List<String> visible = new ArrayList<>();
	public static int pageSize = 100;
	/** The player's achievements by id. */
	public static final Map<String, Achievement> achievements = new LinkedHashMap<>();
	/** Each leaderboard's best all-time score of each player (larger is better), by ids. */
	public static final Map<String, Map<String, Long>> leaderboards = new HashMap<>();
	/** What the services check on the device answers: 0 available. */
	public static int availability = 0;

	public static void clear()
	{
		player = null;
		users.clear();
		visible.clear();
		pageSize = 100;
		achievements.clear();
		leaderboards.clear();
		availability = 0;
	}

	/**
	 * A user, seen as a games Player and as a Plus Person under the same id; avatar is a URL or
	 * null.
	 */
	public static final class User implements Player, Person
	{
		private final String id;
		private final String name;
		private final String avatar;
		/** The access token the token service gives this user's account. */
		public String token;

		public User(String id, String name, String avatar)
		{
			this.id = id;
			this.name = name;
			this.avatar = avatar;
		}

		public String a()
		{
			return id;
		}

		public String b()
		{
			return name;
		}

		public boolean c()
		{
			return avatar != null;
		}

		public Uri d()
		{
			return Uri.parse(avatar);
		}

		public String B()
		{
			return id;
		}

		public String x()
		{
			return name;
		}

		public boolean F()
		{
			return avatar != null;
		}

		public Person.Image D()
		{
			return new Person.Image(avatar);
		}

		public boolean hasId()
		{
			return id != null;
		}

		public boolean hasName()
		{
			return name != null;
		}
	}
}
