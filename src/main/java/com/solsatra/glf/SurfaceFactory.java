package com.solsatra.glf;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Makes and destroys the EGL window surface of GLSurfaceView's GL thread.
 */
public interface SurfaceFactory {
	EGLSurface createWindowSurface(EGL10 egl, EGLDisplay eglDisplay,
			EGLConfig eglConfig, Object nativeWindow);

	void destroyWindowSurface(EGL10 egl, EGLDisplay eglDisplay,
			EGLSurface eglSurface);
}
