/*
 * Creates and destroys the EGL window surface and mirrors it into the view, both as
 * eglWindowSurface and, once the context factory has built the arrays, as slot 0 of eglSurfaces.
 */
package com.solsatra.glf;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

final class EglWindowSurfaceFactory implements SurfaceFactory {
	final GL2JNIView view;

	private EglWindowSurfaceFactory(final GL2JNIView view) {
		this.view = view;
	}

	EglWindowSurfaceFactory(final GL2JNIView view, byte b) {
		this(view);
	}

	@Override
	public final EGLSurface createWindowSurface(final EGL10 egl,
			final EGLDisplay eglDisplay, final EGLConfig eglConfig,
			final Object nativeWindow) {
		GL2JNIView.checkEglError("Before create window", egl);
		EGLSurface surface = egl.eglCreateWindowSurface(eglDisplay, eglConfig,
				nativeWindow, null);
		GL2JNIView.checkEglError("After create window", egl);
		view.eglWindowSurface = surface;
		// eglSurfaces stays null until EglContextFactory.createContext runs, which then copies
		// eglWindowSurface into slot 0 itself.
		if (view.eglSurfaces != null) {
			view.eglSurfaces[0] = surface;
		}
		return surface;
	}

	@Override
	public final void destroyWindowSurface(final EGL10 egl,
			final EGLDisplay eglDisplay, final EGLSurface eglSurface) {
		egl.eglDestroySurface(eglDisplay, eglSurface);
		view.eglWindowSurface = null;
		if (view.eglSurfaces != null) {
			view.eglSurfaces[0] = null;
		}
	}
}
