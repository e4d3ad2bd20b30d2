/*
 * Creates the main EGL context for client version 2 and, beside it, up to
 * GL2JNILib.getNumExtraContext() extra contexts sharing its objects, each bound to its own pbuffer
 * surface. Results land in the view's eglContexts and eglSurfaces arrays, slot 0 holding the main
 * context and window surface, and the native layer is told how many extras were made.
 * destroyContext undoes this, freeing slots 1 onward before the main context and clearing the
 * view's EGL fields.
 */
package com.solsatra.glf;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

final class EglContextFactory implements ContextFactory {
	final GL2JNIView view;

	private EglContextFactory(final GL2JNIView view) {
		this.view = view;
	}

	EglContextFactory(final GL2JNIView view, byte b) {
		this(view);
	}

	@Override
	public final EGLContext createContext(final EGL10 egl,
			final EGLDisplay eglDisplay, final EGLConfig eglConfig) {
		boolean success = true;
		int counter = 0;
		GL2JNIView.checkEglError("Before eglCreateContext", egl);
		// Asks for client version 2.
		int[] attribList = new int[] { GL2JNIView.contextClientVersionAttrib,
				2, EGL10.EGL_NONE };
		final EGLContext eglCurrentContext = egl.eglCreateContext(eglDisplay,
				eglConfig, EGL10.EGL_NO_CONTEXT, attribList);

		// Set before the extra-context setup below, which calls eglMakeCurrent through view.egl
		// and view.eglDisplay.
		view.eglDisplay = eglDisplay;
		view.egl = egl;

		final int numExtraContext = GL2JNILib.getNumExtraContext();
		if (GL2JNIView.checkEglError("After eglCreateContext", egl)
				&& eglCurrentContext != null) {
			// Sized for the main context plus every requested extra; both arrays shrink later if
			// fewer extras are made.
			view.eglContexts = new EGLContext[numExtraContext + 1];
			view.eglSurfaces = new EGLSurface[numExtraContext + 1];
			view.eglContexts[0] = eglCurrentContext;
			view.eglSurfaces[0] = view.eglWindowSurface;
			int[] nconfig = new int[1];
			// alpha, red, green, blue, depth, stencil, renderable type,
			// surface type (pbuffer bit)
			int[] attribs = { EGL10.EGL_ALPHA_SIZE, 0, EGL10.EGL_RED_SIZE, 0,
					EGL10.EGL_GREEN_SIZE, 0, EGL10.EGL_BLUE_SIZE, 0,
					EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_STENCIL_SIZE, 0,
					EGL10.EGL_RENDERABLE_TYPE, 0, EGL10.EGL_SURFACE_TYPE,
					EGL10.EGL_PBUFFER_BIT, EGL10.EGL_NONE };
			// the zero entries take the values of the main config
			int attribIndex;
			// Copies the main config's value into each zero placeholder, walking value slots 1, 3,
			// 5 and on; the walk stops at slot 15, the nonzero pbuffer bit, so seven attributes
			// are filled.
			for (attribIndex = 1; attribs[attribIndex] == 0; attribIndex += 2) {
				egl.eglGetConfigAttrib(eglDisplay, eglConfig,
						attribs[attribIndex - 1], nconfig);
				attribs[attribIndex] = nconfig[0];
			}
			// entries before confEntry must match exactly, the one at
			// confEntry (renderable type) as a bit mask
			final int confEntry = attribIndex - 2;
			EGLConfig extraCfg = null;
			// This call only counts matches; a zero count leaves counter at 0, so no extras are
			// made.
			egl.eglChooseConfig(eglDisplay, attribs, null, 0, nconfig);
			if (GL2JNIView.checkEglError("After count config for extra", egl)
					&& nconfig[0] > 0) {
				EGLConfig[] ecfg = new EGLConfig[nconfig[0]];
				egl.eglChooseConfig(eglDisplay, attribs, ecfg, ecfg.length,
						nconfig);
				if (GL2JNIView.checkEglError("After choose config for extra",
						egl) && (nconfig[0] == ecfg.length)) {
					for (int i = 0; i < ecfg.length; i++) {
						success = true;
						// EGL may return configs with larger sizes, so each candidate is re-read
						// and must equal the main config on alpha, colour, depth and stencil,
						// while its renderable type only needs one shared bit.
						for (int dd = 1; dd < confEntry; dd += 2) {
							egl.eglGetConfigAttrib(eglDisplay, ecfg[i],
									attribs[dd - 1], nconfig);
							if (nconfig[0] != attribs[dd]) {
								success = false;
								break;
							}
						}
						if (success) {
							egl.eglGetConfigAttrib(eglDisplay, ecfg[i],
									attribs[confEntry - 1], nconfig);
							if ((attribs[confEntry] & nconfig[0]) != 0) {
								extraCfg = ecfg[i];
								break;
							}
						}
					}
				} else {
					throw new RuntimeException("something is terribly wrong");
				}
				if (extraCfg == null) {
					counter = 0;
				} else {
					counter = numExtraContext;
				}
			}
			success = false;
			// a failed slot is retried with one extra context fewer
			for (int i = 0; i < counter;) {
				// i advances only on success, while each failure frees what it made and lowers
				// counter; asking for 3 where the second attempt keeps failing ends with counter 1
				// and one extra stored.
				EGLSurface extraSurface = egl.eglCreatePbufferSurface(
						eglDisplay, extraCfg, GL2JNIView.pbufferAttribs);
				EGLContext ec = null;
				if (GL2JNIView.checkEglError(
						"After eglCreatePbufferSurface for extra " + i, egl)
						&& (extraSurface != null)
						&& (extraSurface != EGL10.EGL_NO_SURFACE)) {
					ec = egl.eglCreateContext(eglDisplay, eglConfig,
							eglCurrentContext, attribList);
					if (GL2JNIView.checkEglError("After eglCreateContext extra "
							+ i, egl)
							&& ec != null && ec != EGL10.EGL_NO_CONTEXT) {
						boolean ok = view.egl.eglMakeCurrent(view.eglDisplay,
								extraSurface, extraSurface, ec);
						if (GL2JNIView.checkEglError(
								"After try eglMakeCurrent for extra " + i, egl)
								&& ok) {
							view.eglContexts[i + 1] = ec;
							view.eglSurfaces[i + 1] = extraSurface;
							i++;
						} else {
							success = true;
						}
					} else {
						success = true;
					}
				} else {
					success = true;
				}
				// Here success marks a failed attempt, whose surface and context are released.
				if (success) {
					if (extraSurface != null) {
						egl.eglDestroySurface(eglDisplay, extraSurface);
					}
					if (ec != null) {
						egl.eglDestroyContext(eglDisplay, ec);
					}
					counter--;
					success = false;
				}
			}
			// Shrinks both arrays to the extras actually made and reports that count, so 3
			// requested but 1 made gives arrays of length 2.
			if (counter != view.eglContexts.length - 1) {
				final EGLContext[] neglcs = new EGLContext[counter + 1];
				final EGLSurface[] neglss = new EGLSurface[counter + 1];
				System.arraycopy(view.eglContexts, 0, neglcs, 0, counter + 1);
				System.arraycopy(view.eglSurfaces, 0, neglss, 0, counter + 1);
				view.eglContexts = neglcs;
				view.eglSurfaces = neglss;
				GL2JNILib.setNumExtraContext(counter);
			}
			// Unbinds everything, so no extra context stays current on this thread after setup.
			view.egl.eglMakeCurrent(view.eglDisplay, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		}
		return eglCurrentContext;
	}

	@Override
	public final void destroyContext(final EGL10 egl,
			final EGLDisplay eglDisplay, final EGLContext eglCurrentContext) {
		GL2JNILib.stateChanged(false);
		// Slot 0 is skipped: its surface belongs to EglWindowSurfaceFactory and its context is
		// destroyed just below.
		for (int i = 1; i < view.eglContexts.length; i++) {
			egl.eglDestroyContext(eglDisplay, view.eglContexts[i]);
			egl.eglDestroySurface(eglDisplay, view.eglSurfaces[i]);
		}
		egl.eglDestroyContext(eglDisplay, eglCurrentContext);
		view.eglContexts = null;
		view.eglSurfaces = null;
		view.eglDisplay = null;
		view.egl = null;
	}
}
