/*
 * Builds and shows a Yes/No dialog and stores it in activity.dialog. Yes sends code 1 and opens
 * the update link, while No and releasing Back both send code 0 and dismiss it.
 */
package com.solsatra.glf;

import android.app.AlertDialog;

import com.solsatra.android.ANMP.GloftMFHM.GLUtils.SUtils;

final class YesNoDialogRunnable implements Runnable {
	final GL2JNIActivity activity;
	final String title;
	final String message;

	YesNoDialogRunnable(final GL2JNIActivity activity, final String title,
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
		dialogBuilder
				.setMessage(message)
				.setCancelable(true)
				.setPositiveButton("Yes",
						new OpenUpdateUrlClickListener(this))
				.setNegativeButton("No",
						new DismissClickListener(this));
		activity.dialog = dialogBuilder.create();
		// Outside touches are ignored, so only a button or Back closes it.
		activity.dialog.setCanceledOnTouchOutside(false);
		activity.dialog.setOnKeyListener(new DismissKeyListener(this));
		activity.dialog.show();
	}
}
