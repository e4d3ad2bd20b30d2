/*
 * Treats releasing Back on the dialog, unless the key was canceled, as the cancel choice: code 4
 * goes to the native layer and the dialog is canceled; other keys fall through.
 */
package com.solsatra.glf;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ExitBackKeyListener implements DialogInterface.OnKeyListener {
	final PushRunnable owner;

	ExitBackKeyListener(final PushRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog,
			final int keyCode, final KeyEvent keyEvent) {
		boolean eventConsumed;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& keyEvent.getAction() == KeyEvent.ACTION_UP
				&& !keyEvent.isCanceled()) {
			GL2JNILib.NewVersionScreenCallFunc(4);
			dialog.cancel();
			eventConsumed = true;
		} else {
			eventConsumed = false;
		}
		return eventConsumed;
	}
}
