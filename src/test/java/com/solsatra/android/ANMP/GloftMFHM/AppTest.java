/*
 * Checks GameActivity and GL2JNIActivity as a launch shows them: the asset copy and HDIDFV at
 * start, login results that arrive before onResume, and hiding the keyboard with nothing focused.
 * It also checks immersive mode, the results of the video player screen and the welcome screen's
 * URL. Most tests start the game through StartGame and then drive the engine-facing static calls
 * directly.
 */
package com.solsatra.android.ANMP.GloftMFHM;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.solsatra.StartGame;
import com.solsatra.android.ANMP.GloftMFHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftMFHM.GLUtils.SUtils;
import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	/**
	 * The first child of the content frame is the view the activity set as its content.
	 */
	static View content(Activity activity)
	{
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startCopiesAudioAndKeepsHdidfv() throws Exception
	{
		File audio = new File(SUtils.getExternalStorage(), "audio.bin");
		// The file is deleted first, so the file found after start was written by it, byte for
		// byte equal to the asset.
		audio.delete();
		GameActivity game = StartGame.start().get();
		byte[] asset = game.getAssets().open("CMemoryForm/audio.bin").readAllBytes();
		assertArrayEquals(asset, Files.readAllBytes(audio.toPath()));

		// A second init keeps the same id, and SetURL with PUSH passes it as the hdidfv parameter.
		Device.init();
		String id = Device.getHDIDFV();
		Device.init();
		assertEquals(id, Device.getHDIDFV());
		assertTrue(GL2JNIActivity.SetURL("PUSH").contains("&hdidfv=" + id + "&"));
	}

	// the process was restarted while a login screen was open: the result comes before onResume
	@Test
	public void loginResultBeforeResume()
	{
		// The three token holders and platformsInitialized are cleared, so the results below find
		// them unset. Those results must not throw, and resume then creates facebook.
		for (String lib : new String[] {"facebook", "sinaWeibo", "renren"})
			ReflectionHelpers.setStaticField(GameActivity.class, lib, null);
		ReflectionHelpers.setStaticField(GameActivity.class, "platformsInitialized", false);
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).create().start();
		for (int request : new int[] {64206, 32973, 1})
			game.get().onActivityResult(request, Activity.RESULT_OK, new Intent().putExtra("access_token", "t"));
		game.resume();
		assertNotNull(ReflectionHelpers.getStaticField(GameActivity.class, "facebook"));
	}

	// the engine hides the keyboard, and the game pauses, with no view focused
	@Test
	public void hideKeyboardWithoutFocus()
	{
		ActivityController<GameActivity> game = StartGame.start();
		shadowOf(game.get()).setCurrentFocus(null);
		GL2JNIActivity.sShowKeyboard(0, "", 0);
		game.pause();
		assertTrue(GL2JNILib.isPaused);
	}

	@Test
	public void immersiveMode()
	{
		ActivityController<GameActivity> game = StartGame.start();
		View decor = game.get().getWindow().getDecorView();
		// Only these three bits are compared, since other flags may be set alongside them.
		int hidden = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		assertEquals(hidden, decor.getSystemUiVisibility() & hidden);
		// the bars come back: hidden again while resumed, not once paused
		decor.setSystemUiVisibility(0);
		decor.dispatchSystemUiVisibilityChanged(0);
		assertEquals(hidden, decor.getSystemUiVisibility() & hidden);
		game.pause();
		decor.setSystemUiVisibility(0);
		decor.dispatchSystemUiVisibilityChanged(0);
		// Once the game is paused, the reset is left as it is.
		assertEquals(0, decor.getSystemUiVisibility());
	}

	@Test
	public void videoPlayerResult()
	{
		GameActivity game = StartGame.start().get();
		// The three ends are tried in turn: completion gives RESULT_OK, while an error and the
		// back key give RESULT_CANCELED. Each end clears MyVideoView.launching.
		for (int end = 0; end < 3; end++)
		{
			assertTrue(GL2JNIActivity.sLaunchVideoPlayer("intro.mp4"));
			assertTrue(MyVideoView.launching);
			Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
			MyVideoView player = Robolectric.buildActivity(MyVideoView.class, intent).setup().get();
			VideoView video = (VideoView) content(player);
			// The video path is the SD folder joined with the given name.
			assertEquals(SUtils.getSDFolder() + "/intro.mp4", shadowOf(video).getVideoPath());
			if (end == 0)
				shadowOf(video).getOnCompletionListener().onCompletion(null);
			else if (end == 1)
				shadowOf(video).getOnErrorListener().onError(null, 1, 0);
			else
				player.onBackPressed();
			assertTrue(player.isFinishing());
			assertFalse(MyVideoView.launching);
			assertEquals(end == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, shadowOf(player).getResultCode());
		}
	}

	@Test
	public void welcomeScreenLink()
	{
		GameActivity game = StartGame.start().get();
		// Each lang index is paired with the lg value its URL must carry, with -1 and 99 included.
		String[] expected = { "&lg=en&", "&lg=it&", "&lg=se&" };
		int[] langs = { -1, 3, 99 };
		for (int i = 0; i < 3; i++)
		{
			GL2JNIActivity.sWelcomeScreenLaunch(langs[i]);
			Intent intent = shadowOf(game).getNextStartedActivity();
			Activity welcome = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
			String url = shadowOf((WebView) content(welcome)).getLastLoadedUrl();
			assertTrue(url, url.contains("ctg=WELCOME_SCREEN") && url.contains(expected[i]));
		}
	}
}
