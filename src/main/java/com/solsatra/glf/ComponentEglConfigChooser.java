/*
 * Picks the first EGL config whose depth and stencil sizes are at least the requested ones and
 * whose red, green, blue and alpha sizes equal them exactly. The constructor passes the six sizes
 * to the base chooser as an EGL_NONE-terminated attribute list, and chooseMatchingConfig then
 * filters the configs the base class fetched.
 */
package com.solsatra.glf;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class ComponentEglConfigChooser extends BaseEglConfigChooser {
	protected int alphaSize;
	protected int blueSize;
	protected int depthSize;
	protected int greenSize;
	protected int redSize;
	protected int stencilSize;
	final GLSurfaceView view2;
	/**
	 * One-element out buffer shared by every attribute query of this instance.
	 */
	private int[] scratchValue;

	public ComponentEglConfigChooser(final GLSurfaceView view,
			final int redSize, final int greenSize, final int blueSize,
			final int alphaSize, final int depthSize, final int stencilSize) {
		super(view, new int[] { EGL10.EGL_RED_SIZE, redSize,
				EGL10.EGL_GREEN_SIZE, greenSize, EGL10.EGL_BLUE_SIZE, blueSize,
				EGL10.EGL_ALPHA_SIZE, alphaSize, EGL10.EGL_DEPTH_SIZE, depthSize,
				EGL10.EGL_STENCIL_SIZE, stencilSize, EGL10.EGL_NONE });
		this.scratchValue = new int[1];
		this.view2 = view;
		this.redSize = redSize;
		this.greenSize = greenSize;
		this.blueSize = blueSize;
		this.alphaSize = alphaSize;
		this.depthSize = depthSize;
		this.stencilSize = stencilSize;
	}

	private int getConfigAttrib(final EGL10 egl,
			final EGLDisplay eglDisplay,
			final EGLConfig eglConfig, final int attribute,
			final int defaultValue) {
		final int result;

		// An attribute EGL cannot report yields defaultValue, which every caller here passes as 0.
		if (egl.eglGetConfigAttrib(eglDisplay, eglConfig, attribute,
				this.scratchValue)) {
			result = this.scratchValue[0];
		} else {
			result = defaultValue;
		}

		return result;
	}

	@Override
	public final EGLConfig chooseMatchingConfig(final EGL10 egl,
			final EGLDisplay eglDisplay, final EGLConfig[] configs) {
		for (final EGLConfig config : configs) {
			final int depth = getConfigAttrib(egl, eglDisplay, config, EGL10.EGL_DEPTH_SIZE, 0);
			final int stencil = getConfigAttrib(egl, eglDisplay, config, EGL10.EGL_STENCIL_SIZE, 0);
			// Depth and stencil may exceed the request, so a 24-bit depth satisfies a request for
			// 16; colour channels must match, so an 8-bit alpha fails a request for 0.
			if (depth >= depthSize && stencil >= stencilSize) {
				final int red = getConfigAttrib(egl, eglDisplay, config, EGL10.EGL_RED_SIZE, 0);
				final int green = getConfigAttrib(egl, eglDisplay, config, EGL10.EGL_GREEN_SIZE, 0);
				final int blue = getConfigAttrib(egl, eglDisplay, config, EGL10.EGL_BLUE_SIZE, 0);
				final int alpha = getConfigAttrib(egl, eglDisplay, config, EGL10.EGL_ALPHA_SIZE, 0);
				if (red == redSize && green == greenSize && blue == blueSize
						&& alpha == alphaSize) {
					return config;
				}
			}
		}
		// A null result makes the base class throw "No config chosen".
		return null;
	}
}
