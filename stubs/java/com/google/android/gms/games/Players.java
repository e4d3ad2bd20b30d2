package com.google.android.gms.games;

import com.google.android.gms.StandIn;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play games players API (Games.o): a(client) the signed-in player's id,
 * b(client) that player.
 */
public final class Players
{
	public String a(GoogleApiClient client)
	{
		return b(client).a();
	}

	public Player b(GoogleApiClient client)
	{
		client.check(Games.API);
		return StandIn.player;
	}
}
