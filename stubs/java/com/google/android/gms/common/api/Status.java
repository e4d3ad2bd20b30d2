package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' status of a call: e() tells success (code 0), g() gives the code.
 */
public final class Status
{
	private final int code;

	public Status(int code)
	{
		this.code = code;
	}

	public boolean e()
	{
		return code == 0;
	}

	public int g()
	{
		return code;
	}

	@Override
	public String toString()
	{
		return "Status " + code;
	}
}
