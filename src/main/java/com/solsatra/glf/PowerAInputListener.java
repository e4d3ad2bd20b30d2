/*
 * Forwards controller events from the com.bda.controller library to the native layer: key presses
 * with a pressed flag, and the two analog sticks as stick 0 and stick 1. State events are read but
 * trigger nothing.
 */
package com.solsatra.glf;

import android.app.Activity;

import com.bda.controller.ControllerListener;
import com.bda.controller.KeyEvent;
import com.bda.controller.MotionEvent;
import com.bda.controller.StateEvent;

final class PowerAInputListener implements ControllerListener {
	Activity activity;

	public final void setActivity(Activity activtiy) {
		activity = activtiy;
	}

	@Override
	public final void onKeyEvent(com.bda.controller.KeyEvent keyEvent) {

		// Action 0 counts as a press and any other action as a release.
		boolean pressed = (keyEvent.getAction() == 0);
		GL2JNILib.GamepadKeyEvent("POWERA", "POWERA INPUT",
				keyEvent.getKeyCode(), pressed);
	}

	@Override
	public final void onMotionEvent(com.bda.controller.MotionEvent event) {
		final float analogX1 = event.getAxisValue(0);
		final float analogY1 = event.getAxisValue(1);

		final float analogX2 = event.getAxisValue(11);
		final float analogY2 = event.getAxisValue(14);

		// Each stick is reported only while the other reads exactly 0 on both axes, so moving both
		// at once sends neither.
		if (analogX2 == 0 && analogY2 == 0) {
			GL2JNILib.AnalogicStickEvent("POWERA", "POWERA", 0, analogX1,
					analogY1);

		}

		if (analogX1 == 0 && analogY1 == 0) {
			GL2JNILib.AnalogicStickEvent("POWERA", "POWERA", 1, analogX2,
					analogY2);

		}

	}

	@Override
	public final void onStateEvent(StateEvent event) {
		switch (event.getState()) {
		case 1:
			event.getAction();
			break;
		default:
			break;
		}
	}

}
