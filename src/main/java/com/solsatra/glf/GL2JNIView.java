package com.solsatra.glf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.EGL14;
import android.util.Log;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The game's GL view: an ES 2 surface whose renderer and touches go to native code.
 */
public class GL2JNIView extends GLSurfaceView implements GLSurfaceView.Renderer
{
	private static final String TAG = "GL2JNIView";

	static final int contextClientVersionAttrib = EGL14.EGL_CONTEXT_CLIENT_VERSION;
	/**
	 * A 1x1 pbuffer: width, height, then the terminator.
	 */
	static final int[] pbufferAttribs = { EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE };

	// Filled by EglContextFactory and EglWindowSurfaceFactory.
	EGL10 egl;
	EGLDisplay eglDisplay;
	EGLContext[] eglContexts;
	EGLSurface[] eglSurfaces;
	EGLSurface eglWindowSurface;

	public GL2JNIView(Context context, boolean translucent)
	{
		super(context);
		if (translucent) {
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
		// The client version goes first, as the config chooser reads it when made.
		setEGLContextClientVersion(2);
		setEGLConfigChooser(translucent
				? new ComponentEglConfigChooser(this, 8, 8, 8, 8, 16, 0)
				: new ComponentEglConfigChooser(this, 5, 6, 5, 0, 16, 0));
		setEGLContextFactory(new EglContextFactory(this, (byte) 0));
		setEGLWindowSurfaceFactory(new EglWindowSurfaceFactory(this, (byte) 0));
		setRenderer(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Logs each pending EGL error with the label and answers true when there was none.
	 */
	static boolean checkEglError(final String label, final EGL10 egl)
	{
		boolean none = true;
		int error;
		while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
			Log.e(TAG, String.format("%s: EGL error: 0x%x", label, error));
			none = false;
		}
		return none;
	}

	@Override
	public void onSurfaceCreated()
	{
		GL2JNILib.stateChanged(true);
	}

	@Override
	public void onSurfaceChanged(int width, int height)
	{
		GL2JNILib.resize(width, height);
	}

	@Override
	public void onDrawFrame()
	{
		GL2JNILib.step();
	}

	/**
	 * A move reports every pointer; any other action reports the pointer it concerns, a second
	 * finger's down or up as a plain down or up.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < event.getPointerCount(); i++) {
				GL2JNILib.touchEvent(action, (int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
			}
		} else {
			if (action == MotionEvent.ACTION_POINTER_DOWN) {
				action = MotionEvent.ACTION_DOWN;
			} else if (action == MotionEvent.ACTION_POINTER_UP) {
				action = MotionEvent.ACTION_UP;
			}
			final int i = event.getActionIndex();
			GL2JNILib.touchEvent(action, (int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
		}
		return true;
	}

	public void onActivityPause()
	{
		onPause();
	}

	public void onActivityResume()
	{
		onResume();
	}
}
