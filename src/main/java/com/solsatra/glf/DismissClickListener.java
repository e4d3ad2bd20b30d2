/*
 * Handles a dialog button by sending code 0 to the native layer through GL2JNILib and then
 * dismissing the dialog.
 */
package com.solsatra.glf;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final YesNoDialogRunnable owner;

	DismissClickListener(final YesNoDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		GL2JNILib.NewVersionScreenCallFunc(0);
		dialog.dismiss();
	}
}
