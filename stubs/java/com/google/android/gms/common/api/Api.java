package com.google.android.gms.common.api;

/**
 * Stand-in for a Play services API that a GoogleApiClient is built with (Games.API, Plus.API).
 */
public final class Api
{
	private final String name;

	public Api(String name)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
