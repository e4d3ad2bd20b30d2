package com.solsatra.android.ANMP.GloftMFHM.GLUtils;

import android.content.Context;

import java.io.File;

/**
 * The context the utilities work with, and the game's data folder on external storage.
 */
public class SUtils
{
  static Context context = null;

  public static Context getContext()
  {
    return context;
  }

  public static void setContext(Context newContext)
  {
    context = newContext;
  }

  public static String getExternalStorage()
  {
    return ResLoader.getExternalStorage();
  }

  public static void copyFileFromAssets(String assetName, String destPath)
  {
    ResLoader.copyFileFromAssets(assetName, destPath);
  }

  public static String getSDFolder()
  {
    return getExternalStorage();
  }

  // Free megabytes of the folder at path; an empty path means the SD folder. A folder that does
  // not exist has 0.
  public static float getFreeSpace(String path)
  {
    if (path.length() == 0)
      path = getSDFolder();
    return new File(path).getUsableSpace() / (1024f * 1024f);
  }

  public static void init()
  {
    new File(getSDFolder()).mkdirs();
  }
}
