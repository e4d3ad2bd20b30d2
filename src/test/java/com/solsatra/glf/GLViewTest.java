/*
 * Tests GL2JNIView's EGL side and input under Robolectric with a test EGL10. The EGL10 is a
 * dynamic proxy that serves the configs field, hands out fresh contexts, displays and surfaces,
 * fails the make-current numbered failingMake, and records in destroyed what its other calls
 * release. The tests cover the config chooser, the context factory that adds extra contexts, the
 * GL thread's render loop, per-pointer touches and the PowerA stick listener, with engine calls
 * read from EngineCalls.take.
 */
package com.solsatra.glf;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.MotionEvent;

import com.solsatra.EngineCalls;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.*;
import javax.microedition.khronos.opengles.GL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GLViewTest
{
	final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Collects the last argument of each EGL call the proxy has no case for, such as the destroy
	 * calls, so tests can count what was released.
	 */
	final List<Object> destroyed = new ArrayList<>();
	EGLConfig[] configs;
	/**
	 * The attribute list passed to the latest eglChooseConfig.
	 */
	int[] spec;
	/**
	 * makes counts make-current calls that bind a context, and the one numbered failingMake
	 * answers false. contextError becomes the pending error after each eglCreateContext, and error
	 * is what eglGetError answers once.
	 */
	int makes, failingMake, contextError = EGL10.EGL_SUCCESS, error = contextError;
	/**
	 * The view the swap case pauses; only the GL thread test sets it.
	 */
	GL2JNIView view;

	static final class Config extends EGLConfig
	{
		final int[] sizes;

		Config(int... redGreenBlueAlphaDepth)
		{
			sizes = redGreenBlueAlphaDepth;
		}

		int get(int attribute)
		{
			// Looks the attribute up among the five listed ids, whose order matches the
			// constructor's sizes, so get(12324) on Config(5, 6, 5, 0, 24) is 5. 12352 answers 4
			// and any other id 0.
			int i = Arrays.asList(12324, 12323, 12322, 12321, 12325).indexOf(attribute);
			return i >= 0 ? sizes[i] : attribute == 12352 ? 4 : 0;
		}
	}

	/** A test EGL10: configs from the field, fresh contexts and pbuffers, the failingMake-th make-current fails. */
	EGL10 egl()
	{
		return (EGL10) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] { EGL10.class }, (p, m, a) -> {
			switch (m.getName()) {
			case "eglGetError":
				// The pending error is reported once, then reset to success.
				int e = error;
				error = EGL10.EGL_SUCCESS;
				return e;
			case "eglChooseConfig":
				// Keeps the requested attribute list and reports how many configs exist. The
				// configs are copied only when an array is passed, so a count-only call gets just
				// the number.
				spec = (int[]) a[1];
				((int[]) a[4])[0] = configs.length;
				if (a[2] != null)
					System.arraycopy(configs, 0, a[2], 0, configs.length);
				return true;
			case "eglGetConfigAttrib":
				((int[]) a[3])[0] = ((Config) a[1]).get((Integer) a[2]);
				return true;
			case "eglCreateContext":
				// Sets contextError as the pending error, which the next eglGetError sees.
				error = contextError;
				return new EGLContext() {
					@Override
					public GL getGL()
					{
						return null;
					}
				};
			case "eglGetDisplay":
				return new EGLDisplay() {};
			case "eglCreatePbufferSurface":
			case "eglCreateWindowSurface":
				return new EGLSurface() {};
			case "eglSwapBuffers":
				view.onPause();
				return true;
			case "eglMakeCurrent":
				// Releasing with no context always succeeds and is not counted; every other call
				// counts, and the failingMake-th answers false.
				return a[3] == EGL10.EGL_NO_CONTEXT || ++makes != failingMake;
			default:
				// Destroy calls and any other unhandled call land here.
				destroyed.add(a[a.length - 1]);
				return true;
			}
		});
	}

	@Test
	public void configChooserWantsExactColorsAtLeastTheDepthAndEs2()
	{
		configs = new EGLConfig[] { new Config(8, 8, 8, 8, 16), new Config(5, 6, 5, 0, 0), new Config(5, 6, 5, 0, 24) };
		GL2JNIView opaque = new GL2JNIView(ctx, false);
		// An opaque view wants 5, 6, 5, 0 exactly: configs[0] has other colours and configs[1]
		// depth 0, so configs[2], with depth 24, wins.
		assertSame(configs[2], opaque.configChooser.chooseConfig(egl(), null));
		// The spec ends with attribute 12352 set to 4, then the closing 12344.
		assertArrayEquals(new int[] { 12352, 4, 12344 }, Arrays.copyOfRange(spec, spec.length - 3, spec.length));
		// A translucent view takes the 8, 8, 8, 8 config.
		assertSame(configs[0], new GL2JNIView(ctx, true).configChooser.chooseConfig(egl(), null));
		configs = new EGLConfig[] { new Config(5, 6, 5, 0, 0) };
		// With depth 0, the only config is refused with an exception.
		assertThrows(IllegalArgumentException.class, () -> opaque.configChooser.chooseConfig(egl(), null));
	}

	@Test
	public void contextFactoryRetriesAFailedExtraWithOneFewer()
	{
		EngineCalls.take();
		GL2JNILib.setNumExtraContext(3);
		configs = new EGLConfig[] { new Config(5, 6, 5, 0, 16) };
		// Three extras are asked for, and the second context binding fails.
		failingMake = 2;
		GL2JNIView v = new GL2JNIView(ctx, false);
		EglContextFactory f = new EglContextFactory(v, (byte) 0);
		EGL10 egl = egl();
		EngineCalls.take();
		EGLContext main = f.createContext(egl, null, configs[0]);
		// After the failure, the factory tries one fewer and stores 2 back in the engine. That
		// leaves the main context and two extras, with a surface at index 2.
		assertEquals("getNumExtraContext()\nsetNumExtraContext(2)\n", EngineCalls.take());
		assertEquals(3, v.eglContexts.length);
		assertSame(main, v.eglContexts[0]);
		assertNotNull(v.eglSurfaces[2]);
		assertEquals(2, destroyed.size());
		f.destroyContext(egl, null, main);
		assertEquals("stateChanged(false)\n", EngineCalls.take());
		// Destroying the main context releases five more objects, tells the engine the state is
		// off and drops the arrays.
		assertEquals(7, destroyed.size());
		assertNull(v.eglContexts);
	}

	@Test
	public void contextFactoryMakesNoExtrasWithoutAMatchingConfigOrAfterAnError()
	{
		EngineCalls.take();
		GL2JNILib.setNumExtraContext(2);
		configs = new EGLConfig[] { new Config(8, 8, 8, 8, 16) };
		GL2JNIView v = new GL2JNIView(ctx, false);
		// The requested 5, 6, 5, 0 config has no match among the 8, 8, 8, 8 configs, so no extras
		// are made and 0 is stored.
		new EglContextFactory(v, (byte) 0).createContext(egl(), null, new Config(5, 6, 5, 0, 16));
		assertEquals(1, v.eglContexts.length);
		assertTrue(EngineCalls.take().endsWith("setNumExtraContext(0)\n"));
		contextError = 0x3003;
		v.eglContexts = null;
		// A creation error still returns the context, but no extras are set up and the error is
		// logged.
		assertNotNull(new EglContextFactory(v, (byte) 0).createContext(egl(), null, configs[0]));
		assertNull(v.eglContexts);
		assertEquals("After eglCreateContext: EGL error: 0x3003", ShadowLog.getLogsForTag("GL2JNIView").get(0).msg);
	}

	@Test(timeout = 10000)
	public void glThreadDrivesTheRendererWhileTheSurfaceLasts() throws Exception
	{
		configs = new EGLConfig[] { new Config(5, 6, 5, 0, 16) };
		// The EGLImpl that EGLContext.getEGL() makes is the one outside the sandbox.
		EGL10.class.getClassLoader().loadClass("com.google.android.gles_jni.EGLImpl").getField("egl").set(null, egl());
		view = new GL2JNIView(ctx, false);
		EngineCalls.take();
		view.surfaceCreated(view.getHolder());
		// Creating and sizing the surface starts the GL thread. The loop polls until the engine's
		// step arrives, and the timeout bounds it.
		view.surfaceChanged(view.getHolder(), 0, 640, 480);
		String calls = "";
		while (!calls.endsWith("step()\n"))
			calls += EngineCalls.take();
		// The first swap pauses the view, so one frame is drawn.
		assertTrue(calls.endsWith("stateChanged(true)\nresize(640, 480)\nstep()\n"));
		view.surfaceDestroyed(view.getHolder());
		// Losing the surface tells the engine the state is off.
		assertEquals("stateChanged(false)\n", EngineCalls.take());
		view.onDetachedFromWindow();
	}

	@Test
	public void touchesReachTheEnginePerPointer()
	{
		GL2JNIView v = new GL2JNIView(ctx, false);
		MotionEvent.PointerProperties[] pp = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		pp[0].id = 2;
		pp[1].id = 5;
		MotionEvent.PointerCoords[] pc = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		pc[1].x = 30;
		pc[1].y = 40;
		EngineCalls.take();
		for (int action : new int[] { MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT })
			assertTrue(v.onTouchEvent(MotionEvent.obtain(0, 0, action, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0)));
		// A move sends action 2 for each pointer with its id. A pointer up sends action 1 only for
		// the pointer at its index, here id 5 at 30, 40.
		assertEquals("touchEvent(2, 0, 0, 2)\ntouchEvent(2, 30, 40, 5)\ntouchEvent(1, 30, 40, 5)\n", EngineCalls.take());
	}

	@Test
	public void powerAStickIsSentOnlyWhileTheOtherIsCentred()
	{
		EngineCalls.take();
		PowerAInputListener l = new PowerAInputListener();
		l.onMotionEvent(new com.bda.controller.MotionEvent(0.5f, 0, 0, 0));
		l.onMotionEvent(new com.bda.controller.MotionEvent(0, 0, 0, -1));
		l.onMotionEvent(new com.bda.controller.MotionEvent(1, 0, 0, 1));
		l.onMotionEvent(new com.bda.controller.MotionEvent(0, 0, 0, 0));
		String s = "AnalogicStickEvent(POWERA, POWERA, ";
		// The arguments are x, y, z, rz. The first two events each send one stick, the third, with
		// both sticks off centre, sends none, and the fourth sends both at 0, 0.
		assertEquals(s + "0, 0.5, 0)\n" + s + "1, 0, -1)\n" + s + "0, 0, 0)\n" + s + "1, 0, 0)\n", EngineCalls.take());
	}
}
