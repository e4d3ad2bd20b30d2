package com.solsatra.android.ANMP.GloftMFHM.GLUtils;

import android.app.Activity;
import android.view.View;

/**
 * Sticky immersive full screen: the system bars stay hidden, and when they come back the
 * listener on the decor view hides them again.
 */
public class LowProfileListener implements View.OnSystemUiVisibilityChangeListener
{
  static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
      | View.SYSTEM_UI_FLAG_FULLSCREEN
      | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
      | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
      | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

  final Activity activity;

  LowProfileListener(Activity activity)
  {
    this.activity = activity;
  }

  public static void makeActivityImmersive(Activity activity)
  {
    activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
  }

  public static void registerListener(Activity activity)
  {
    activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new LowProfileListener(activity));
  }

  public static void unRegisterListener(Activity activity)
  {
    activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
  }

  @Override
  public void onSystemUiVisibilityChange(int visibility)
  {
    // The status bar is back when FULLSCREEN is no longer set.
    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
      makeActivityImmersive(activity);
  }
}
