/*
 * Tests the game activity's glue between Android and the engine under Robolectric: the view tree
 * it builds, where keys and joystick motion go, the update, rate and push dialogs and the codes
 * their buttons report, the logo, pausing and the wake lock, orientation, links and the HTTP
 * helper. Each test starts from a freshly set-up activity. Engine calls are read as newline-joined
 * lines from EngineCalls.take, which also clears them, and started activities are read one at a
 * time through opened.
 */
package com.solsatra.glf;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.*;
import android.widget.ImageView;

import com.solsatra.EngineCalls;
import com.solsatra.android.ANMP.GloftMFHM.GLUtils.Encrypter;
import com.solsatra.android.ANMP.GloftMFHM.GameActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GL2JNIActivityTest
{
	ActivityController<GameActivity> c;
	GameActivity a;
	String startCalls;

	@Before
	public void start()
	{
		// logoView is static, so it is cleared before each setup to keep one test's logo out of
		// the next.
		GL2JNIActivity.logoView = null;
		EngineCalls.take();
		// setup takes the activity through create, start and resume; the idle runs what those
		// steps post, and startCalls keeps the engine calls made on the way.
		c = Robolectric.buildActivity(GameActivity.class).setup();
		a = c.get();
		idle();
		startCalls = EngineCalls.take();
	}

	static int count(String calls, String line)
	{
		return java.util.Collections.frequency(java.util.Arrays.asList(calls.split("\n")), line);
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	String opened()
	{
		// Each call takes the next intent the activity started off Robolectric's queue, so a later
		// call sees only later openings.
		return shadowOf(a).getNextStartedActivity().getDataString();
	}

	@Test
	public void startsWithRootLayoutGlViewEditTextAndLogo()
	{
		assertEquals(1, count(startCalls, "init()"));
		GLRootLayout root = GL2JNIActivity.rootLayout;
		assertSame(root, ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
		assertSame(GL2JNIActivity.glView, root.glView);
		assertTrue(GL2JNIActivity.glView.hasFocus());
		int edit = root.indexOfChild(a.editText), gl = root.indexOfChild(GL2JNIActivity.glView);
		// Child order puts the EditText below the GL view and the logo above both, so the logo
		// draws on top.
		assertTrue(0 <= edit && edit < gl && gl < root.indexOfChild(GL2JNIActivity.logoView));
		assertNotNull(((ImageView) GL2JNIActivity.logoView).getDrawable());
		assertTrue(GL2JNIActivity.logoShowing);
	}

	@Test
	public void keysGoToSystemOrEngine()
	{
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_CAMERA, null));
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
		assertFalse(a.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, null));
		assertFalse(shadowOf(a).isTaskMovedToBack());
		// The focus key answers false too, but it sends the task to the back, which no earlier key
		// did.
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_FOCUS, null));
		assertTrue(shadowOf(a).isTaskMovedToBack());
		// While the logo shows, Back is left unhandled and none of these keys reaches the engine.
		assertFalse(a.onKeyUp(KeyEvent.KEYCODE_BACK, null));
		assertEquals("", EngineCalls.take());
		GL2JNIActivity.sHideSolsatraLogo();
		// With the logo gone, Back is handled and goes to the engine as key 4.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertTrue(a.onKeyUp(KeyEvent.KEYCODE_BACK, null));
		assertEquals("OnKeyDown(4)\nOnKeyUp(4)\n", EngineCalls.take());
		a.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0));
		a.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 1));
		String calls = EngineCalls.take();
		// Key A is 29. Both presses give OnKeyDown, but only the first, with repeat count 0, also
		// gives a GamepadKeyEvent, which names no device.
		assertEquals(1, count(calls, "GamepadKeyEvent(no device, null, 29, true)"));
		assertEquals(2, count(calls, "OnKeyDown(29)"));
	}

	@Test
	public void joystickMoveReachesStickEvents()
	{
		int js = InputDevice.SOURCE_JOYSTICK;
		InputDevice.Builder b = new InputDevice.Builder().setId(7).setName("pad").setSources(js);
		// Each axis of device 7 spans -128 to 127 with a flat of 10.
		for (int axis : new int[] { MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ })
			b.addMotionRange(axis, js, -128, 127, 10, 0, 0);
		MotionEvent.PointerCoords past = new MotionEvent.PointerCoords(), pc = new MotionEvent.PointerCoords();
		past.setAxisValue(MotionEvent.AXIS_Y, 127);
		past.setAxisValue(MotionEvent.AXIS_RZ, -64);
		pc.setAxisValue(MotionEvent.AXIS_X, 5);
		pc.setAxisValue(MotionEvent.AXIS_Y, -64);
		pc.setAxisValue(MotionEvent.AXIS_Z, 127);
		MotionEvent.PointerProperties pp = new MotionEvent.PointerProperties();
		// The event has device id 7 and the joystick source, with past as its one history sample;
		// addBatch then makes pc the current sample.
		MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] { pp },
				new MotionEvent.PointerCoords[] { past }, 0, 0, 1, 1, 7, 0, js, 0);
		e.addBatch(1, new MotionEvent.PointerCoords[] { pc }, 0);
		shadowOf(e).setDevice(b.build());
		a.dispatchGenericMotionEvent(e);
		String calls = EngineCalls.take();
		// The history sample is sent before the current one, and stick 0 before stick 1 each time.
		// 127 reads 1, -64 reads -0.5, and X at 5, inside the flat of 10, reads 0.
		assertTrue(calls, calls.startsWith("AnalogicStickEvent(pad, null, 0, 0, 1)\nAnalogicStickEvent(pad, null, 1, 0, -0.5)\n"
				+ "AnalogicStickEvent(pad, null, 0, 0, -0.5)\nAnalogicStickEvent(pad, null, 1, 1, 0)\n"));

		// a pad with no Z or RZ axis: its second stick stays centred
		InputDevice.Builder xy = new InputDevice.Builder().setId(8).setName("xy").setSources(js);
		xy.addMotionRange(MotionEvent.AXIS_X, js, -128, 127, 10, 0, 0).addMotionRange(MotionEvent.AXIS_Y, js, -128, 127, 10, 0, 0);
		e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] { pp },
				new MotionEvent.PointerCoords[] { pc }, 0, 0, 1, 1, 8, 0, js, 0);
		shadowOf(e).setDevice(xy.build());
		a.dispatchGenericMotionEvent(e);
		calls = EngineCalls.take();
		// With only X and Y in range, pc's Z of 127 is ignored and stick 1 reads 0, 0.
		assertTrue(calls, calls.startsWith("AnalogicStickEvent(xy, null, 0, 0, -0.5)\nAnalogicStickEvent(xy, null, 1, 0, 0)\n"));
	}

	AlertDialog dialog(Runnable show)
	{
		show.run();
		// The show call builds its dialog at once, so the latest dialog is the one just shown.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	String click(Runnable show, int button)
	{
		dialog(show).getButton(button).performClick();
		idle();
		return EngineCalls.take();
	}

	String back(Runnable show)
	{
		dialog(show).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return EngineCalls.take();
	}

	static String code(int n)
	{
		return "NewVersionScreenCallFunc(" + n + ")\n";
	}

	@Test
	public void dialogButtonsAndBackReportTheirCodes()
	{
		Runnable ok = () -> GL2JNIActivity.sAppShowNewVersion("t", "m");
		AlertDialog d = dialog(ok);
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back neither closes the forced-update dialog nor reports a code, since the next take
		// holds only the button's code; it sends the task to the back.
		assertTrue(d.isShowing() && shadowOf(a).isTaskMovedToBack());
		assertEquals(code(2), click(ok, BUTTON_POSITIVE));
		// The button reports 2 and opens an update link with language en and the game version.
		assertTrue(opened().matches("https://.+&ctg=UPDATE&.+&lg=en&.+&game_ver=1.0.1g"));

		Runnable yesNo = () -> GL2JNIActivity.sAppShowOptionalNewVersion("t", "m");
		// The optional update reports 1 for yes and 0 for no or Back, and only yes opens a link.
		assertEquals(code(1), click(yesNo, BUTTON_POSITIVE));
		assertTrue(opened().contains("?from=MFHM&game=MFHM&op=ANMP&ctg=UPDATE"));
		assertEquals(code(0), click(yesNo, BUTTON_NEGATIVE));
		assertEquals(code(0), back(yesNo));

		Runnable rate = () -> GL2JNIActivity.sAppShowRateGame("t", "m");
		// Rating reports 5 and opens the review link, 6 for negative, and 7 for neutral or Back.
		assertEquals(code(5), click(rate, BUTTON_POSITIVE));
		assertTrue(opened().contains("ctg=GAME_REVIEW"));
		assertEquals(code(6), click(rate, BUTTON_NEGATIVE));
		assertEquals(code(7), click(rate, BUTTON_NEUTRAL));
		assertEquals(code(7), back(rate));
		// The queue of started activities is empty, so no button other than the positive ones
		// opened anything.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void pushDialogSkipsOrCancels()
	{
		Runnable push = () -> GL2JNIActivity.sAppShowPush("Title", "Body");
		AlertDialog d = dialog(push);
		// The activity keeps the shown push dialog in its dialog field, which the later checks
		// read after each button.
		assertSame(d, ((GL2JNIActivity) a).dialog);
		assertEquals("Skip", d.getButton(BUTTON_POSITIVE).getText());
		assertEquals("Cancel", d.getButton(BUTTON_NEGATIVE).getText());
		assertEquals("Body", shadowOf(d).getMessage());
		assertTrue(shadowOf(d).isCancelable() && !shadowOf(d).isCancelableOnTouchOutside());
		// Skip reports 3 and Cancel or Back report 4, each closing the dialog.
		assertEquals(code(3), click(push, BUTTON_POSITIVE));
		assertFalse(((GL2JNIActivity) a).dialog.isShowing());
		assertEquals(code(4), click(push, BUTTON_NEGATIVE));
		assertEquals(code(4), back(push));
		assertFalse(((GL2JNIActivity) a).dialog.isShowing());
	}

	@Test
	public void logoShowsUntilHidden()
	{
		View logo = GL2JNIActivity.logoView;
		assertSame(GL2JNIActivity.rootLayout, logo.getParent());
		GL2JNIActivity.sHideSolsatraLogo();
		// The flag drops at once, but the view leaves the root only once the main looper has run.
		assertFalse(GL2JNIActivity.logoShowing);
		idle();
		assertNull(logo.getParent());
		GL2JNIActivity.sShowSolsatraLogo();
		idle();
		int children = GL2JNIActivity.rootLayout.getChildCount();
		assertSame(GL2JNIActivity.rootLayout, GL2JNIActivity.logoView.getParent());
		GL2JNIActivity.sShowSolsatraLogo();
		idle();
		assertEquals(children, GL2JNIActivity.rootLayout.getChildCount());
	}

	@Test
	public void pauseAndResumeFollowPauseState()
	{
		EngineCalls.take();
		shadowOf(a).setCurrentFocus(GL2JNIActivity.glView);
		GL2JNIActivity.sSetInterruptStatus(false);
		// An uninterrupted pause raises pauseState to 1 and sets isPaused; resume clears isPaused
		// but keeps the count.
		c.pause();
		assertEquals(1, GL2JNILib.pauseState);
		assertTrue(GL2JNILib.isPaused);
		c.resume();
		assertFalse(GL2JNILib.isPaused);
		assertEquals(1, GL2JNILib.pauseState);
		// interrupted: the engine is not paused, but the wake lock is let go until the resume
		GL2JNIActivity.sSetInterruptStatus(true);
		GL2JNIActivity.sKeepScreenOn(true);
		c.pause();
		assertFalse(GL2JNIActivity.wakeLock.isHeld());
		c.resume();
		assertTrue(GL2JNIActivity.wakeLock.isHeld());
		assertEquals(2, GL2JNILib.pauseState);
		String calls = EngineCalls.take();
		assertEquals(1, count(calls, "onPause()"));
		// Across both rounds only the first pause reached the engine, and neither resume did.
		assertEquals(0, count(calls, "onResume()"));
		GL2JNIActivity.sAppShowNewVersion("t", "m");
		c.pause().resume();
		// With the new-version dialog shown, the third round counts a third pause, and its resume
		// reaches the engine once.
		assertEquals(3, GL2JNILib.pauseState);
		assertEquals(1, count(EngineCalls.take(), "onResume()"));
	}

	@Test
	public void keepScreenOnAnswersWhetherTheLockChanged()
	{
		GL2JNIActivity.keepScreenOn(false);
		// Each call answers true only when it changes whether the lock is held, so repeating a
		// state answers false.
		assertTrue(GL2JNIActivity.keepScreenOn(true));
		assertFalse(GL2JNIActivity.keepScreenOn(true));
		assertTrue(GL2JNIActivity.keepScreenOn(false));
		assertFalse(GL2JNIActivity.keepScreenOn(false));
	}

	@Test
	public void orientationShiftsInLandscapeAndRotationIsSentOnChange()
	{
		OrientationListener l = new OrientationListener(a, a);
		GL2JNIActivity.sSetOrientationState(true);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		// In landscape an angle is shifted by 90 and wraps at 360, so 300 gives 30 and 10 gives
		// 100; -1 sends nothing.
		l.onOrientationChanged(300);
		l.onOrientationChanged(-1);
		l.onOrientationChanged(10);
		GL2JNIActivity.sSetOrientationState(false);
		shadowOf(a.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		l.onOrientationChanged(300);
		// The rotation is sent with the first angle and again only when it changes, here to 1
		// after turning to 90 degrees. With the state off, 300 is sent unshifted.
		assertEquals("orientationChanged(30)\nrotationChanged(0)\norientationChanged(100)\n"
				+ "orientationChanged(300)\nrotationChanged(1)\n", EngineCalls.take());
	}

	@Test
	public void linksAreBuiltAndOpened()
	{
		ShadowBuild.setManufacturer("Maker");
		ShadowBuild.setModel("Galaxy S");
		String terms = GL2JNIActivity.SetURL("TERMS");
		// Manufacturer and model are joined with an underscore and the model's space dropped,
		// giving Maker_GalaxyS.
		assertTrue(terms, terms.matches("https://\\S+&ctg=TERMS&\\S+&lg=en&\\S+&d=Maker_GalaxyS&\\S+&os=android"));
		// Even the unknown category X gets a link ending in the os, type and game parameters.
		assertTrue(GL2JNIActivity.SetURL("X").endsWith("&os=android&t=game&game=MFHM"));
		a.openUrl("PRIVACY_POLICY");
		assertTrue(opened().contains("&ctg=PRIVACY&"));
		a.openUrl("RATING_GAME");
		assertTrue(opened().endsWith("&t=game&game=MFHM"));
		a.openUrl("http://h/?ctg=Support");
		// A full URL is opened as given, with the default language appended.
		assertEquals("http://h/?ctg=Support&lg=" + Locale.getDefault().getLanguage(), opened());
		a.openUrl("");
		a.openUrl(null);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void getHttpResponseSendsTheEncryptedQuery() throws Exception
	{
		// Binds a local server to a free port. Its handler records the raw query and answers the 4
		// bytes a, newline, b, newline.
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String[] query = new String[1];
		s.createContext("/", x -> {
			query[0] = x.getRequestURI().getRawQuery();
			x.sendResponseHeaders(200, 4);
			x.getResponseBody().write("a\nb\n".getBytes());
			x.close();
		});
		s.start();
		String url = "http://127.0.0.1:" + s.getAddress().getPort() + "/p";
		try {
			// The body's lines come back joined without their line breaks, and the query reaches
			// the server encrypted as data with enc=1.
			assertEquals("ab", GL2JNIActivity.getHttpResponse(url + "?x=1"));
			assertEquals("data=" + Encrypter.crypt("x=1") + "&enc=1", query[0]);
			assertNull(GL2JNIActivity.getHttpResponse(url));
		} finally {
			s.stop(0);
		}
		// Once the server is stopped the connection fails and the result is null.
		assertNull(GL2JNIActivity.getHttpResponse(url + "?x=1"));
	}
}
