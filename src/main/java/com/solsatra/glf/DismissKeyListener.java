/*
 * Makes releasing Back on the dialog act like its No button: code 0 goes to the native layer and
 * the dialog is dismissed.
 */
package com.solsatra.glf;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissKeyListener implements DialogInterface.OnKeyListener {
	final YesNoDialogRunnable owner;

	DismissKeyListener(final YesNoDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog,
			final int keyCode, final KeyEvent keyEvent) {
		boolean eventConsumed;
		// Only the key-up of Back is consumed; its key-down and all other keys fall through to
		// default handling.
		if (keyEvent.getAction() == KeyEvent.ACTION_UP
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			GL2JNILib.NewVersionScreenCallFunc(0);
			dialog.dismiss();
			eventConsumed = true;
		} else {
			eventConsumed = false;
		}
		return eventConsumed;
	}
}
