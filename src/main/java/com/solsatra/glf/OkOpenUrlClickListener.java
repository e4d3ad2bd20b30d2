/*
 * Handles the Ok button: sends code 2 to the native layer, then fills the placeholders of a
 * redirect URL template with device, locale and game values and opens the result through the
 * activity.
 */
package com.solsatra.glf;

import android.content.DialogInterface;
import android.os.Build;

import com.solsatra.android.ANMP.GloftMFHM.GLUtils.Device;

import java.util.Locale;

final class OkOpenUrlClickListener implements DialogInterface.OnClickListener {
	final OkDialogRunnable owner;

	OkOpenUrlClickListener(final OkDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		GL2JNILib.NewVersionScreenCallFunc(2);

		// The device field joins manufacturer and model with an underscore, and the language field
		// takes the first entry of GL2JNIActivity.languageCodes.
		final String url = "https://ads.publisher.example/redir/?from=GAME_CODE&game=DESTINATIONGAME&op=GAME_OPERATOR&ctg=UPDATE&udid=UDIDPHONE&hdidfv=HDIDFV&t=game&country=COUNTRY_DETECTED&f=FIRMWARE&d=DEVICE&lg=LANG&androidid=ANDROIDID&game_ver=VERSION"
				.replace("HDIDFV", Device.getHDIDFV())
				.replace("UDIDPHONE", Device.getSerial())
				.replace("GAME_OPERATOR", "ANMP").replace("GAME_CODE", "MFHM")
				.replace("DESTINATIONGAME", "MFHM")
				.replace("COUNTRY_DETECTED", Locale.getDefault().getCountry())
				.replace("DEVICE", Build.MANUFACTURER + "_" + Build.MODEL)
				.replace("FIRMWARE", Build.VERSION.RELEASE)
				.replace("LANG", GL2JNIActivity.languageCodes[0])
				.replace("ANDROIDID", Device.getAndroidId())
				.replace("VERSION", "1.0.1g");

		owner.activity.openUrl(url);
	}
}
