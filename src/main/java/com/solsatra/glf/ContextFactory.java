package com.solsatra.glf;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Makes and destroys the EGL context of GLSurfaceView's GL thread.
 */
public interface ContextFactory {
	EGLContext createContext(EGL10 egl, EGLDisplay eglDisplay,
			EGLConfig eglConfig);

	void destroyContext(EGL10 egl, EGLDisplay eglDisplay,
			EGLContext eglContext);
}
