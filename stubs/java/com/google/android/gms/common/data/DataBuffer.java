package com.google.android.gms.common.data;

import java.util.List;

/**
 * Stand-in for Play services' data buffers: the rows a result holds, b() their count, a(i) one
 * row. Each buffer's release empties it.
 */
public class DataBuffer<T>
{
	protected final List<T> rows;

	protected DataBuffer(List<T> rows)
	{
		this.rows = rows;
	}

	public int b()
	{
		return rows.size();
	}

	public T a(int i)
	{
		return rows.get(i);
	}
}
