/*
 * Chooses an EGL configuration in two stages: the constructor fixes the attribute list, and
 * chooseConfig asks EGL for every config matching it, then hands that array to a subclass's
 * chooseMatchingConfig for the final pick. When the view asks for client version 2, the list gets
 * an ES 2 renderable-type pair before its terminator. Every failure, including no match or no
 * pick, ends in IllegalArgumentException.
 */
package com.solsatra.glf;

import android.opengl.EGL14;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

abstract class BaseEglConfigChooser implements ConfigChooser {
	protected int[] configSpec;
	final GLSurfaceView view;

	abstract EGLConfig chooseMatchingConfig(final EGL10 egl,
			final EGLDisplay eglDisplay, final EGLConfig[] eglConfigs);

	public BaseEglConfigChooser(final GLSurfaceView view,
			final int[] configSpec) {
		this.view = view;
		// for ES 2 the renderable type (ES2 bit) is inserted before EGL_NONE
		if (view.eglContextClientVersion == 2) {
			final int len = configSpec.length;
			// The spec must end in EGL_NONE: all entries but that last one are copied, then the
			// renderable-type pair and a new EGL_NONE follow, so a 13-entry spec becomes 15.
			final int[] defaultConfigSpec = new int[len + 2];
			System.arraycopy(configSpec, 0, defaultConfigSpec, 0, len - 1);
			defaultConfigSpec[len - 1] = EGL10.EGL_RENDERABLE_TYPE;
			defaultConfigSpec[len] = EGL14.EGL_OPENGL_ES2_BIT;
			defaultConfigSpec[len + 1] = EGL10.EGL_NONE;
			this.configSpec = defaultConfigSpec;
		} else {
			this.configSpec = configSpec;
		}
	}

	private int[] filterConfigSpec(final int[] configSpec) {
		int[] defaultConfigSpec;

		if (view.eglContextClientVersion == 2) {
			final int len = configSpec.length;
			defaultConfigSpec = new int[len + 2];
			System.arraycopy(configSpec, 0, defaultConfigSpec, 0, len - 1);
			defaultConfigSpec[len - 1] = EGL10.EGL_RENDERABLE_TYPE;
			defaultConfigSpec[len] = EGL14.EGL_OPENGL_ES2_BIT;
			defaultConfigSpec[len + 1] = EGL10.EGL_NONE;
		} else {
			defaultConfigSpec = configSpec;
		}

		return defaultConfigSpec;
	}

	@Override
	public final EGLConfig chooseConfig(final EGL10 egl,
			final EGLDisplay eglDisplay) {
		final int[] numConfig = new int[1];
		// Passing a null array with size 0 only counts the matching configs into numConfig[0].
		if (!egl.eglChooseConfig(eglDisplay, configSpec, null, 0, numConfig)) {
			throw new IllegalArgumentException("eglChooseConfig failed");
		}
		int numConfigs = numConfig[0];
		if (numConfigs <= 0) {
			throw new IllegalArgumentException("No configs match configSpec");
		}
		final EGLConfig[] configs = new EGLConfig[numConfigs];
		// The second call fills an array sized by that count.
		if (!egl.eglChooseConfig(eglDisplay, configSpec, configs, numConfigs,
				numConfig)) {
			throw new IllegalArgumentException("eglChooseConfig#2 failed");
		}
		final EGLConfig config = chooseMatchingConfig(egl, eglDisplay, configs);
		if (config == null) {
			throw new IllegalArgumentException("No config chosen");
		} else {
			return config;
		}
	}
}
