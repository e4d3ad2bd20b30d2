package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Plus services' entry point: its API and the people API (g).
 */
public final class Plus
{
	public static final Api API = new Api("Plus.API");
	public static final People g = new People();
}
