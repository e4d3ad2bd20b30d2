package com.google.android.gms.plus.model.people;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

/**
 * Stand-in for a loaded page of Plus people; c() releases it.
 */
public final class PersonBuffer extends DataBuffer<Person>
{
	public PersonBuffer(List<Person> rows)
	{
		super(rows);
	}

	public void c()
	{
		rows.clear();
	}
}
