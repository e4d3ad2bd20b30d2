/*
 * Every method passes its arguments unchanged to the same-named method of the static egl and
 * returns that method's answer. Nothing is checked, counted or kept between calls. Because egl is
 * static, all instances share the one delegate. A test therefore sets egl before the first
 * forwarded call, and the delegate then sees every display, config, context, surface and swap call
 * that GLSurfaceView's GL thread makes in guardedRun and release.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.*;

/**
 * Test-only, in place of the platform's EGL, which needs a device (javax.microedition.khronos
 * loads outside Robolectric's sandbox): EGLContext.getEGL() makes this one, and it hands each
 * call to the EGL10 a test puts in egl.
 */
public class EGLImpl implements EGL10
{
	/**
	 * Read again on every call rather than captured, so a swap takes effect at once; while it is
	 * null, any forwarded call throws NullPointerException.
	 */
	public static EGL10 egl;

	public boolean eglChooseConfig(EGLDisplay a0, int[] a1, EGLConfig[] a2, int a3, int[] a4) { return egl.eglChooseConfig(a0, a1, a2, a3, a4); }
	public boolean eglCopyBuffers(EGLDisplay a0, EGLSurface a1, Object a2) { return egl.eglCopyBuffers(a0, a1, a2); }
	public EGLContext eglCreateContext(EGLDisplay a0, EGLConfig a1, EGLContext a2, int[] a3) { return egl.eglCreateContext(a0, a1, a2, a3); }
	public EGLSurface eglCreatePbufferSurface(EGLDisplay a0, EGLConfig a1, int[] a2) { return egl.eglCreatePbufferSurface(a0, a1, a2); }
	public EGLSurface eglCreatePixmapSurface(EGLDisplay a0, EGLConfig a1, Object a2, int[] a3) { return egl.eglCreatePixmapSurface(a0, a1, a2, a3); }
	public EGLSurface eglCreateWindowSurface(EGLDisplay a0, EGLConfig a1, Object a2, int[] a3) { return egl.eglCreateWindowSurface(a0, a1, a2, a3); }
	public boolean eglDestroyContext(EGLDisplay a0, EGLContext a1) { return egl.eglDestroyContext(a0, a1); }
	public boolean eglDestroySurface(EGLDisplay a0, EGLSurface a1) { return egl.eglDestroySurface(a0, a1); }
	public boolean eglGetConfigAttrib(EGLDisplay a0, EGLConfig a1, int a2, int[] a3) { return egl.eglGetConfigAttrib(a0, a1, a2, a3); }
	public boolean eglGetConfigs(EGLDisplay a0, EGLConfig[] a1, int a2, int[] a3) { return egl.eglGetConfigs(a0, a1, a2, a3); }
	public EGLContext eglGetCurrentContext() { return egl.eglGetCurrentContext(); }
	public EGLDisplay eglGetCurrentDisplay() { return egl.eglGetCurrentDisplay(); }
	public EGLSurface eglGetCurrentSurface(int a0) { return egl.eglGetCurrentSurface(a0); }
	public EGLDisplay eglGetDisplay(Object a0) { return egl.eglGetDisplay(a0); }
	/**
	 * GL2JNIView.checkEglError keeps calling this until it returns EGL_SUCCESS, so a delegate must
	 * report that at some point or that loop never ends.
	 */
	public int eglGetError() { return egl.eglGetError(); }
	public boolean eglInitialize(EGLDisplay a0, int[] a1) { return egl.eglInitialize(a0, a1); }
	public boolean eglMakeCurrent(EGLDisplay a0, EGLSurface a1, EGLSurface a2, EGLContext a3) { return egl.eglMakeCurrent(a0, a1, a2, a3); }
	public boolean eglQueryContext(EGLDisplay a0, EGLContext a1, int a2, int[] a3) { return egl.eglQueryContext(a0, a1, a2, a3); }
	public String eglQueryString(EGLDisplay a0, int a1) { return egl.eglQueryString(a0, a1); }
	public boolean eglQuerySurface(EGLDisplay a0, EGLSurface a1, int a2, int[] a3) { return egl.eglQuerySurface(a0, a1, a2, a3); }
	public boolean eglReleaseThread() { return egl.eglReleaseThread(); }
	/**
	 * guardedRun calls this once per frame, right after onDrawFrame, and ignores the boolean it
	 * returns.
	 */
	public boolean eglSwapBuffers(EGLDisplay a0, EGLSurface a1) { return egl.eglSwapBuffers(a0, a1); }
	/**
	 * release calls this last, after destroying the context, so each eglInitialize that guardedRun
	 * makes when it builds a context is paired with one call here.
	 */
	public boolean eglTerminate(EGLDisplay a0) { return egl.eglTerminate(a0); }
	public boolean eglWaitGL() { return egl.eglWaitGL(); }
	public boolean eglWaitNative(int a0, Object a1) { return egl.eglWaitNative(a0, a1); }
}
