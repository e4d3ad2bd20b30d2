/*
 * Builds and shows a Yes/No/Later dialog and stores it in activity.dialog. Yes opens the rating
 * target and sends code 5, No sends 6, and Later or releasing Back sends 7, each then canceling
 * the dialog.
 */
package com.solsatra.glf;

import android.app.AlertDialog;

import com.solsatra.android.ANMP.GloftMFHM.GLUtils.SUtils;

final class ThreeChoiceDialogRunnable implements Runnable {
	final GL2JNIActivity activity;
	final String title;
	final String message;

	ThreeChoiceDialogRunnable(final GL2JNIActivity activity,
			final String title, final String message) {
		this.activity = activity;
		this.title = title;
		this.message = message;
	}

	@Override
	public final void run() {
		AlertDialog.Builder threeChoiceDialog = new AlertDialog.Builder(
				SUtils.getContext());

		threeChoiceDialog.setTitle(title);

		threeChoiceDialog
				.setMessage(message)
				.setCancelable(true)
				.setPositiveButton("Yes", new RateGameClickListener(this))
				.setNegativeButton("No", new NoClickListener(this))
				.setNeutralButton("Later", new LaterClickListener(this))
				.setOnKeyListener(new ThreeChoiceKeyListener(this));

		activity.dialog = threeChoiceDialog.create();

		// Outside touches don't close it, so a button or Back is needed.
		activity.dialog.setCanceledOnTouchOutside(false);
		activity.dialog.show();
	}
}
