/*
 * Handles the Yes button: asks the activity to open the "RATING_GAME" target, sends code 5 to the
 * native layer and cancels the dialog.
 */
package com.solsatra.glf;

import android.content.DialogInterface;

final class RateGameClickListener implements DialogInterface.OnClickListener {
	final ThreeChoiceDialogRunnable owner;

	RateGameClickListener(final ThreeChoiceDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		owner.activity.openUrl("RATING_GAME");
		GL2JNILib.NewVersionScreenCallFunc(5);
		dialog.cancel();
	}
}
