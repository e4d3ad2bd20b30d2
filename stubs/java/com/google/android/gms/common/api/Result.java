package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' result of a call: A_() gives its Status.
 */
public interface Result
{
	Status A_();
}
