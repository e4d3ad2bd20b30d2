package com.google.android.gms.games;

import android.net.Uri;

/**
 * Stand-in for a Play games player: a() id, b() name, c() has an icon, d() the icon's address.
 */
public interface Player
{
	String a();

	String b();

	boolean c();

	Uri d();
}
