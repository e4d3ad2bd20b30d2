/*
 * Handles a dialog button by sending code 3 to the native layer and then canceling the dialog.
 */
package com.solsatra.glf;

import android.content.DialogInterface;

final class ExitSkipClickListener implements DialogInterface.OnClickListener {
	final PushRunnable owner;

	ExitSkipClickListener(final PushRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		GL2JNILib.NewVersionScreenCallFunc(3);
		dialog.cancel();
	}
}
