package com.solsatra.glads;

import android.view.ViewGroup;

/**
 * Stand-in for the maker's ads library, which no registry serves. It shows no ad, so it is never
 * in a full-screen ad; it only keeps the view it was given.
 */
public class GLAds
{
	private static ViewGroup parentView;
	private static boolean allowAdultContent;

	public static void setParentView(ViewGroup view)
	{
		parentView = view;
	}

	public static void setAllowAdultContent(boolean allow)
	{
		allowAdultContent = allow;
	}

	public static void nativeInit()
	{
	}

	public static boolean isInFullScreenAd()
	{
		return false;
	}

	public static void pause()
	{
	}

	public static void resume()
	{
	}

	public static void handleBackKey()
	{
	}
}
