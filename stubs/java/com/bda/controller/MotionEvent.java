package com.bda.controller;

/**
 * Stand-in for a motion event of the MOGA/PowerA game controller SDK, a device's library that no
 * registry serves: the axis values PowerAInputListener reads (axes 0 and 1 of the left stick,
 * 11 and 14 of the right one); any other axis reads 0.
 */
public final class MotionEvent
{
	private final float x;
	private final float y;
	private final float z;
	private final float rz;

	public MotionEvent(float x, float y, float z, float rz)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.rz = rz;
	}

	public float getAxisValue(int axis)
	{
		switch (axis)
		{
		case 0:
			return x;
		case 1:
			return y;
		case 11:
			return z;
		case 14:
			return rz;
		default:
			return 0;
		}
	}
}
