package com.solsatra.glf;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the EGL config GLSurfaceView's GL thread makes its context and window surface with.
 */
public interface ConfigChooser {
	EGLConfig chooseConfig(EGL10 egl, EGLDisplay eglDisplay);
}
