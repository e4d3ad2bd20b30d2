/*
 * Builds and shows a one-button dialog with the given title and message, storing it in
 * activity.dialog so its key listener can reach it. Ok opens an update link, and Back is routed to
 * ShowAndBackgroundKeyListener.
 */
package com.solsatra.glf;

import android.app.AlertDialog;

import com.solsatra.android.ANMP.GloftMFHM.GLUtils.SUtils;

final class OkDialogRunnable implements Runnable {
	final GL2JNIActivity activity;
	final String title;
	final String message;

	OkDialogRunnable(final GL2JNIActivity activity, final String title,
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
				.setPositiveButton("Ok", new OkOpenUrlClickListener(this));
		activity.dialog = dialogBuilder.create();
		// Outside touches are ignored, so the dialog stays up until its button or a key acts.
		activity.dialog.setCanceledOnTouchOutside(false);
		activity.dialog.setOnKeyListener(new ShowAndBackgroundKeyListener(this));
		activity.dialog.show();
	}
}
