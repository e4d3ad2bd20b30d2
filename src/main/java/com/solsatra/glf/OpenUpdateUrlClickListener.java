/*
 * Handles the Yes button of the yes/no dialog: sends code 1 to the native layer, then fills a
 * redirect URL template's uppercase placeholders with device, locale and game values and opens it
 * through the activity.
 */
package com.solsatra.glf;

import android.content.DialogInterface;
import android.os.Build;

import com.solsatra.android.ANMP.GloftMFHM.GLUtils.Device;

import java.util.Locale;

final class OpenUpdateUrlClickListener implements
		DialogInterface.OnClickListener {
	final YesNoDialogRunnable owner;

	OpenUpdateUrlClickListener(final YesNoDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		GL2JNILib.NewVersionScreenCallFunc(1);

		// Country comes from the default locale, firmware from the OS release string, and device
		// from manufacturer and model joined by an underscore.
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
