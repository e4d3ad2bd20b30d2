/*
 * Handles the three-choice dialog's No button by sending code 6 to the native layer and canceling
 * the dialog.
 */
package com.solsatra.glf;

import android.content.DialogInterface;

final class NoClickListener implements DialogInterface.OnClickListener {
	final ThreeChoiceDialogRunnable owner;

	NoClickListener(final ThreeChoiceDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		GL2JNILib.NewVersionScreenCallFunc(6);
		dialog.cancel();
	}
}
