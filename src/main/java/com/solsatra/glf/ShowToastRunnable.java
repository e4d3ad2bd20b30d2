/*
 * Replaces any current toast with a short one showing the message; a null message only cancels the
 * current toast. The new toast is stored on the activity so the next call can cancel it.
 */
package com.solsatra.glf;

import android.content.Context;
import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
	final GL2JNIActivity activity;
	final String message;

	ShowToastRunnable(final GL2JNIActivity activity, final String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		final Context context = activity.getApplicationContext();
		activity.cancelToast();
		if (message != null) {
			activity.toast = Toast.makeText(context, message,
					Toast.LENGTH_SHORT);
			if (activity.toast != null) {
				activity.toast.show();
			}
		}
	}
}
