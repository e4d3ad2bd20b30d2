package com.solsatra.glf;

import android.view.ViewParent;

/**
 * The engine's Java face: the native library's entry points and the pause state the activity
 * shares with it.
 */
public class GL2JNILib
{
	/**
	 * 0 before any pause, 1 paused, 2 interrupted, 3 resumed over a dialog, 4 running.
	 */
	public static int pauseState = 0;
	public static boolean isPaused = false;

	static
	{
		// GameActivity.isSupported reaches setResourcePath from onStart, before initialize loads
		// the library, so the engine library the activity names is loaded with this class.
		if (GL2JNIActivity.instance != null)
			System.loadLibrary(GL2JNIActivity.instance.libraryName);
	}

	public static native void init();
	public static native void onPause();
	public static native void onResume();
	public static native void setResourcePath(String path);
	public static native void OnKeyDown(int keyCode);
	public static native void OnKeyUp(int keyCode);
	public static native void OnIGPClosed();
	public static native void processTouchpadAsPointer(int mode, ViewParent parent, boolean asPointer);
	public static native void GamepadKeyEvent(String deviceName, String inputMethod, int keyCode, boolean pressed);
	public static native void AnalogicStickEvent(String deviceName, String inputMethod, int stick, float x, float y);
	public static native void RemoveDevice(String deviceName);
	public static native void NewVersionScreenCallFunc(int choice);
	public static native int getNumExtraContext();
	public static native void setNumExtraContext(int count);
	public static native void stateChanged(boolean surfaceReady);
	public static native void orientationChanged(int orientation);
	public static native void rotationChanged(int rotation);
	public static native void resize(int width, int height);
	public static native void step();
	public static native void touchEvent(int action, int x, int y, int pointerId);
}
