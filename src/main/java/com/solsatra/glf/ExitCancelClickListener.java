/*
 * Handles a dialog button by sending code 4, the same code Back sends, to the native layer and
 * then canceling the dialog.
 */
package com.solsatra.glf;

import android.content.DialogInterface;

final class ExitCancelClickListener implements DialogInterface.OnClickListener {
	final PushRunnable owner;

	ExitCancelClickListener(final PushRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		GL2JNILib.NewVersionScreenCallFunc(4);
		dialog.cancel();
	}
}
