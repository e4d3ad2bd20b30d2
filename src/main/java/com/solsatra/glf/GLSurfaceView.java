package com.solsatra.glf;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * A SurfaceView drawn by its own GL thread. Once the surface exists the thread sets up EGL through
 * the config chooser and the two factories, then drives the renderer a frame at a time until it is
 * paused; when the surface goes, it destroys the window surface and the context through the same
 * factories before surfaceDestroyed returns.
 */
public class GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * Called on the GL thread with the context current.
	 */
	public interface Renderer
	{
		void onSurfaceCreated();

		void onSurfaceChanged(int width, int height);

		void onDrawFrame();
	}

	/**
	 * Read by BaseEglConfigChooser, so set it before making the chooser.
	 */
	int eglContextClientVersion;
	ConfigChooser configChooser;
	private ContextFactory contextFactory;
	private SurfaceFactory surfaceFactory;
	private Renderer renderer;

	// Everything below is shared with the GL thread and guarded by lock.
	private final Object lock = new Object();
	private Thread glThread = null;
	private boolean hasSurface = false;
	private boolean paused = false;
	private boolean exiting = false;
	/**
	 * True from the moment the GL thread starts making its context until it has destroyed it.
	 */
	private boolean eglReady = false;
	private boolean sizeChanged = false;
	private int surfaceWidth;
	private int surfaceHeight;

	public GLSurfaceView(Context context)
	{
		super(context);
		getHolder().addCallback(this);
	}

	public void setEGLContextClientVersion(int version)
	{
		eglContextClientVersion = version;
	}

	public void setEGLConfigChooser(ConfigChooser chooser)
	{
		configChooser = chooser;
	}

	public void setEGLContextFactory(ContextFactory factory)
	{
		contextFactory = factory;
	}

	public void setEGLWindowSurfaceFactory(SurfaceFactory factory)
	{
		surfaceFactory = factory;
	}

	public void setRenderer(Renderer renderer)
	{
		this.renderer = renderer;
	}

	public void onPause()
	{
		synchronized (lock) {
			paused = true;
			lock.notifyAll();
		}
	}

	public void onResume()
	{
		synchronized (lock) {
			paused = false;
			lock.notifyAll();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		synchronized (lock) {
			hasSurface = true;
			// Nothing is drawn until surfaceChanged gives the size.
			surfaceWidth = 0;
			surfaceHeight = 0;
			if (glThread == null) {
				exiting = false;
				glThread = new Thread(new Runnable() {
					@Override
					public void run() {
						guardedRun();
					}
				}, "GLThread");
				glThread.start();
			}
			lock.notifyAll();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		synchronized (lock) {
			surfaceWidth = width;
			surfaceHeight = height;
			sizeChanged = true;
			lock.notifyAll();
		}
	}

	/**
	 * Waits until the GL thread has let go of the surface, as the surface is gone once this returns.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		synchronized (lock) {
			hasSurface = false;
			lock.notifyAll();
			while (eglReady) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		final Thread thread;
		synchronized (lock) {
			exiting = true;
			lock.notifyAll();
			thread = glThread;
			glThread = null;
		}
		if (thread != null) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		super.onDetachedFromWindow();
	}

	private void guardedRun()
	{
		final EGL10 egl = (EGL10) EGLContext.getEGL();
		EGLDisplay display = null;
		EGLContext context = null;
		EGLSurface surface = null;
		boolean resized = false;
		int width = 0;
		int height = 0;
		try {
			while (true) {
				synchronized (lock) {
					while (!exiting && (paused || !hasSurface || surfaceWidth <= 0 || surfaceHeight <= 0)) {
						if (!hasSurface && context != null) {
							release(egl, display, context, surface);
							context = null;
							surface = null;
							eglReady = false;
							lock.notifyAll();
						}
						lock.wait();
					}
					if (exiting) {
						return;
					}
					if (sizeChanged) {
						width = surfaceWidth;
						height = surfaceHeight;
						sizeChanged = false;
						resized = true;
					}
					if (context == null) {
						eglReady = true;
					}
				}
				if (context == null) {
					display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
					egl.eglInitialize(display, new int[2]);
					final EGLConfig config = configChooser.chooseConfig(egl, display);
					context = contextFactory.createContext(egl, display, config);
					surface = surfaceFactory.createWindowSurface(egl, display, config, getHolder());
					egl.eglMakeCurrent(display, surface, surface, context);
					renderer.onSurfaceCreated();
					resized = true;
				}
				if (resized) {
					renderer.onSurfaceChanged(width, height);
					resized = false;
				}
				renderer.onDrawFrame();
				egl.eglSwapBuffers(display, surface);
			}
		} catch (InterruptedException e) {
		} finally {
			synchronized (lock) {
				if (context != null) {
					release(egl, display, context, surface);
				}
				eglReady = false;
				lock.notifyAll();
			}
		}
	}

	private void release(EGL10 egl, EGLDisplay display, EGLContext context, EGLSurface surface)
	{
		egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		if (surface != null) {
			surfaceFactory.destroyWindowSurface(egl, display, surface);
		}
		contextFactory.destroyContext(egl, display, context);
		egl.eglTerminate(display);
	}
}
