package com.solsatra;

import static org.robolectric.Shadows.shadowOf;

import com.solsatra.android.ANMP.GloftMFHM.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts GameActivity as Android does, with the engine stand-in loaded and its calls read.
 * Robolectric's Activity.getCurrentFocus answers only what a test sets: it gets the window's
 * focused view.
 */
public final class StartGame
{
	public static ActivityController<GameActivity> start()
	{
		EngineCalls.take();
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		shadowOf(game.get()).setCurrentFocus(game.get().getWindow().getCurrentFocus());
		return game;
	}
}
