/*
 * Removes the logo view from the root layout and clears its static reference, silently ignoring
 * any exception thrown along the way.
 */
package com.solsatra.glf;

final class RemoveViewRunnable implements Runnable {
	final GL2JNIActivity activity;

	RemoveViewRunnable(final GL2JNIActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			GL2JNIActivity.rootLayout
					.removeView(GL2JNIActivity.logoView);
			GL2JNIActivity.logoView = null;
		} catch (Exception e) {
		}
	}
}
