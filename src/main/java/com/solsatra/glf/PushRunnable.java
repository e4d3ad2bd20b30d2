package com.solsatra.glf;

import android.app.AlertDialog;

import com.solsatra.android.ANMP.GloftMFHM.GLUtils.SUtils;

/**
 * Builds and shows the push dialog with "Skip" and "Cancel" buttons. Post it to the UI thread.
 */
final class PushRunnable implements Runnable {
	final GL2JNIActivity activity;
	final String title;
	final String message;

	PushRunnable(final GL2JNIActivity activity, final String title,
			final String message) {
		this.activity = activity;
		this.title = title;
		this.message = message;
	}

	@Override
	public final void run() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				SUtils.getContext());
		dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(message).setCancelable(true)
				.setPositiveButton("Skip", new ExitSkipClickListener(this))
				.setNegativeButton("Cancel", new ExitCancelClickListener(this));
		activity.dialog = dialogBuilder.create();
		// Outside touches are ignored, so only the buttons or back close the dialog.
		activity.dialog.setCanceledOnTouchOutside(false);
		activity.dialog.setOnKeyListener(new ExitBackKeyListener(this));
		activity.dialog.show();
	}
}
