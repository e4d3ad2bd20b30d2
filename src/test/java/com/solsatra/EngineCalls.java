package com.solsatra;

/**
 * Reads back, from the engine stand-in (stubs/engine.c), the calls it received since the last
 * read, one line each, such as "OnKeyUp(67)".
 */
public final class EngineCalls
{
	static
	{
		System.loadLibrary("SandBox");
	}

	public static native String take();
}
