/*
 * Checks the player and people calls of GameAPIAndroidGLSocialLib against StandIn users. It covers
 * the signed-in player p1, paged friend lists, user lookups and avatar downloads from a Server set
 * to answer 404 Not Found. It also covers the failures when the Plus or Games client is missing or
 * the user has signed out. Answers given on another thread are waited for with until or waitFor;
 * the rest are read at once from calls().
 */
package com.solsatra.GLSocialLib.GameAPI;

import static com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib.*;
import static com.solsatra.GLSocialLib.GameAPI.GameApiRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.StandIn;
import com.google.android.gms.StandIn.User;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest
{
	private static final String DATA = "nativeGameAPICompleteWithData(";

	@Test
	public void player() throws Exception
	{
		start(true, true, true);
		GetCurrentPlayer();
		GetPlayerID();
		GetPlayerName();
		GetPlayerAvatar();
		// GetCurrentPlayer answers a JSON array, while the three single getters answer the bare
		// value.
		assertEquals(DATA + "[{\"id\":\"p1\",\"name\":\"Ann\",\"picture\":\"ann.png\"}], false, null)\n"
			+ DATA + "p1, false, null)\n" + DATA + "Ann, false, null)\n" + DATA + "ann.png, false, null)\n", calls());
	}

	@Test
	public void friendsAndUsers() throws Exception
	{
		start(true, true, true);
		for (String id : new String[] {"p2", "p3", "p4"})
			StandIn.users.put(id, new User(id, id.toUpperCase(), null));
		StandIn.visible.addAll(Arrays.asList("p2", "p3", "p4"));
		// With two per page, the first answer holds p2 and p3 with nextPage 2. GetFriends("2")
		// then answers both pages together, with an empty nextPage on the last entry, and a null
		// picture shows as an empty string.
		StandIn.pageSize = 2;
		String p2 = "{\"id\":\"p2\",\"name\":\"P2\",\"picture\":\"\",\"nextPage\":\"2\"},{\"id\":\"p3\",\"name\":\"P3\",\"picture\":\"\",\"nextPage\":\"2\"}";
		GetFriendsData(true, true, 0, 0);
		assertEquals(DATA + "[" + p2 + "], true, null)\n", until(DATA));
		GetFriends("2");
		assertEquals(DATA + "[" + p2 + ",{\"id\":\"p4\",\"name\":\"P4\",\"picture\":\"\",\"nextPage\":\"\"}], true, null)\n", until(DATA));
		// The unknown p9 is dropped from the answer; asked for alone, it gives No Data to return.
		GetUserData("p4,p9");
		assertEquals(DATA + "[{\"id\":\"p4\",\"name\":\"P4\",\"picture\":\"\"}], true, null)\n", until(DATA));
		GetUserData("p9");
		assertEquals("nativeGameAPIDidNotComplete(No Data to return)\n", until("No Data"));
	}

	@Test
	public void avatarsLoadInBatchesOfFive() throws Exception
	{
		try (Server server = new Server("404 Not Found"))
		{
			start(true, true, true);
			ArrayList<String> ids = new ArrayList<>();
			for (int i = 0; i < 6; i++)
			{
				StandIn.users.put("f" + i, new User("f" + i, "F", server.url() + i));
				ids.add("f" + i);
			}
			// The list is static, so it is cleared for the count below to start from this test's
			// six.
			mListAvatarDownloaded.clear();
			LoadPeopleAvatar(ids);
			// Six ids in batches of five make two batches, of 5 and 1.
			assertEquals(2, numLoadingAvatarWaiting);
			assertTrue(IsLoadingAvatar());
			// both batches answer at once, each on its own thread
			shadowOf(Looper.getMainLooper()).idle();
			// Every request gets 404, yet all six ids end up on the downloaded list, and the
			// request for /5 shows that the second batch was fetched.
			waitFor(() -> mListAvatarDownloaded.size() == 6 && !IsLoadingAvatar());
			assertEquals(6, server.requests.size());
			assertTrue(server.requests.stream().anyMatch(request -> request.startsWith("GET /5 ")));
		}
	}

	@Test
	public void noPlusClientOrNotLoggedIn() throws Exception
	{
		start(true, false, true);
		GetCurrentPlayer();
		GetFriends(null);
		GetUserData("p1");
		LoadPeopleAvatar(new ArrayList<>());
		PostToWall("m", "", "", "");
		PostPhotoToWall("m", "x");
		sendGameRequestToFriends("p1", "m", null);
		// Each of the seven calls fails with No Plus Client; splitting on that text and
		// subtracting one counts the occurrences.
		assertEquals(7, calls().split("nativeGameAPIDidNotComplete\\(No Plus Client\\)\n", -1).length - 1);
		// The avatar comes from the Games player, so it works without Plus; p5 has no picture and
		// fails.
		GetPlayerAvatar();
		assertEquals(DATA + "ann.png, false, null)\n", calls());
		StandIn.player = new User("p5", "P5", null);
		GetPlayerAvatar();
		assertEquals("nativeGameAPIDidNotComplete(No Avatar could be retrieved)\n", calls());

		start(false, true, true);
		GetPlayerID();
		ShowAchievements();
		assertEquals(DATA + "p1, false, null)\nnativeGameAPIDidNotComplete(Not logged in! Exception: "
			+ "java.lang.IllegalStateException: GoogleApiClient is not configured to use Games.API)\n", calls());
		DisconnectFromService();
		GetCurrentPlayer();
		GetPlayerID();
		GetPlayerName();
		GetPlayerAvatar();
		UnlockAchievement("a");
		SubmitScore("lb", 1);
		ShowAllLeadearboards();
		ShowPlusOneButton("u");
		// After DisconnectFromService each call fails with its own message. ShowPlusOneButton adds
		// no callback and leaves the button unattached.
		assertEquals("nativeGameAPIDidNotComplete(Not logged in!)\n".repeat(3)
			+ "nativeGameAPIDidNotComplete(Not logged in! Exception: java.lang.IllegalStateException: GoogleApiClient is not connected yet.)\n"
			+ "nativeGameAPIDidNotComplete(Client not connected)\n".repeat(2) + "nativeGameAPIDidNotComplete(No Game Client connected)\n", calls());
		assertNull(s_instance.getPlusOneButton().getParent());
		GetFriends(null);
		GetUserData("p1");
		LoadPeopleAvatar(new ArrayList<>(Arrays.asList("p1")));
		assertEquals("nativeGameAPIDidNotComplete(Not logged in!)\n".repeat(2), calls());
		assertFalse(IsLoadingAvatar());
	}
}
