package com.solsatra.android.ANMP.GloftMFHM.GLUtils;

import android.util.Log;

/**
 * Readies tracking once per process; later calls, one at each start, do nothing.
 */
public class Tracking
{
  static boolean initialized = false;

  public static void init()
  {
    if (initialized)
      return;
    initialized = true;
    Log.i("Tracking", "tracking ready");
  }
}
