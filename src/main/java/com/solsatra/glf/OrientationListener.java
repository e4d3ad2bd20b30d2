/*
 * Listens for device angle changes from construction on, since the constructor enables it. Each
 * reading is stored on the activity instance; while the GL view exists and the angle is known, the
 * angle is forwarded, and the display rotation is forwarded only when it differs from the last one
 * sent.
 */
package com.solsatra.glf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.WindowManager;

final class OrientationListener extends OrientationEventListener {
	final GL2JNIActivity activity;
	/**
	 * Starts at -1, which no display rotation equals, so the first valid reading always forwards
	 * one.
	 */
	private int lastRotation = -1;

	OrientationListener(final GL2JNIActivity activity, final Context context) {
		super(context);
		this.activity = activity;
		enable();
	}

	@Override
	public final void onOrientationChanged(final int orientation) {
		GL2JNIActivity.instance.defaultRotation = orientation;
		// Negative readings mean an unknown angle; they are stored but not forwarded.
		if (GL2JNIActivity.glView != null && orientation >= 0) {
			// While landscape is requested, the angle shifts by 90: 300 becomes 30.
			GL2JNILib
					.orientationChanged(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? (orientation + 90) % 360
							: orientation);
			final WindowManager windowManager = (WindowManager) activity
					.getSystemService(Context.WINDOW_SERVICE);
			final int rotation = windowManager.getDefaultDisplay()
					.getRotation();
			if (rotation != lastRotation) {
				lastRotation = rotation;
				GL2JNILib.rotationChanged(lastRotation);
			}
		}
	}
}
