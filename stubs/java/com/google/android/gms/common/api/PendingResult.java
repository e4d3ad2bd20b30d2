package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a Play services call in flight. The stand-in does the call's work when it is made;
 * a(callback) then hands the result to the callback on the main thread, later, as the service's
 * answer would come.
 */
public final class PendingResult<R>
{
	private final R result;

	public PendingResult(R result)
	{
		this.result = result;
	}

	public void a(final ResultCallback<R> callback)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onResult(result);
			}
		});
	}
}
