/*
 * Handles the three-choice dialog's Later button: sends code 7, the same code Back sends there, to
 * the native layer and cancels the dialog.
 */
package com.solsatra.glf;

import android.content.DialogInterface;

final class LaterClickListener implements DialogInterface.OnClickListener {
	final ThreeChoiceDialogRunnable owner;

	LaterClickListener(final ThreeChoiceDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		GL2JNILib.NewVersionScreenCallFunc(7);
		dialog.cancel();
	}
}
