package com.solsatra.glf;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftMFHM.R;

/**
 * Lays the logo over the whole root layout and keeps it in GL2JNIActivity.logoView. Post it to
 * the UI thread.
 */
final class ShowLogoRunnable implements Runnable {
	final GL2JNIActivity activity;

	ShowLogoRunnable(final GL2JNIActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final ImageView logo = new ImageView(activity);
		logo.setImageResource(R.drawable.logo);
		logo.setScaleType(ImageView.ScaleType.FIT_XY);
		// Added last, so it lies over the GL view until RemoveViewRunnable takes it away.
		GL2JNIActivity.rootLayout.addView(logo, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		GL2JNIActivity.logoView = logo;
	}
}
