/*
 * Makes releasing Back on the three-choice dialog, unless the key was canceled, act like Later:
 * code 7 goes to the native layer and the dialog is canceled. The key-down and other keys are left
 * to default handling.
 */
package com.solsatra.glf;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ThreeChoiceKeyListener implements DialogInterface.OnKeyListener {
	final ThreeChoiceDialogRunnable owner;

	ThreeChoiceKeyListener(final ThreeChoiceDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog,
			final int keyCode, final KeyEvent keyEvent) {
		boolean eventConsumed;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& keyEvent.getAction() == KeyEvent.ACTION_UP
				&& !keyEvent.isCanceled()) {
			GL2JNILib.NewVersionScreenCallFunc(7);
			dialog.cancel();
			eventConsumed = true;
		} else {
			eventConsumed = false;
		}
		return eventConsumed;
	}
}
