package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' result callback: PendingResult hands it the result of a call.
 */
public interface ResultCallback<R>
{
	void onResult(R result);
}
