package com.solsatra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftMFHM.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: does the host's part, launching GameActivity as Android launches an app's launcher
 * activity (create, start, resume), and prints its state and its views; the engine stand-in
 * prints each call it receives. Run it with `mvn -q test -Dtest=LaunchGame`.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchGame
{
	@Test
	public void launch()
	{
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("GameActivity created, started and resumed; finishing: " + controller.get().isFinishing());
		print(controller.get().getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent)
	{
		System.out.println(indent + view.getClass().getName());
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
