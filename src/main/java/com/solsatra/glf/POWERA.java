package com.solsatra.glf;

import android.app.Activity;

import com.bda.controller.Controller;

/**
 * Joins the PowerA/MOGA game controller to the activity's lifecycle; its input reaches native code
 * through PowerAInputListener.
 */
public final class POWERA {
	static Controller controller = null;

	public static void onCreate(final Activity activity) {
		controller = Controller.getInstance(activity);
		controller.init();
		final PowerAInputListener listener = new PowerAInputListener();
		listener.setActivity(activity);
		controller.setListener(listener);
	}

	public static void onPause() {
		controller.onPause();
	}

	public static void onResume() {
		controller.onResume();
	}

	public static void onDestroy() {
		controller.exit();
	}
}
