/*
 * Makes Back on the Ok dialog keep the dialog showing and send the task to the background instead
 * of closing it.
 */
package com.solsatra.glf;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ShowAndBackgroundKeyListener implements
		DialogInterface.OnKeyListener {
	final OkDialogRunnable owner;

	ShowAndBackgroundKeyListener(final OkDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog,
			final int keyCode, final KeyEvent keyEvent) {
		boolean eventConsumed;
		// Both key-down and key-up of Back are consumed, so each one triggers this.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			owner.activity.dialog.show();
			GL2JNIActivity.instance.moveTaskToBack(true);
			eventConsumed = true;
		} else {
			eventConsumed = false;
		}
		return eventConsumed;
	}
}
