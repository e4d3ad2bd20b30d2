/*
 * Loads packaged assets and raw resources into byte arrays, copies an asset out to a file, chooses
 * a data directory and sends a connection-status request to a tracker. Asset reads go through
 * getInputStream, which first strips a leading "./" or ".//" from the name with trimName.
 * getBytes(String) keeps the last asset it read in the shared static fields cachedName and
 * cachedBytes, and setResourceCaching can clear them. copyFileFromAssets reads through that same
 * cached path, so a copy also replaces the held asset.
 */
package com.solsatra.android.ANMP.GloftMFHM.GLUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ResLoader
{
  public static final String INTERNAL_DATA_DIR = "/data/data";
  static final int MAX_CACHE_SIZE = 5242880;
  public static final String SDCARD_DATA_DIR = "/sdcard/Android/data";
  /**
   * Holds the last asset read by getBytes(String) and pairs with cachedName; it is null after an
   * asset that could not be opened.
   */
  static byte[] cachedBytes = null;
  static String cachedName = "";
  static boolean resourceCaching = true;

  public static void SendOnlineConnectTrackerRequest(boolean production, String ggi, String connectionStatus, int status)
  {
    String baseUrl;
    String domain;
    if (production)
    {
      baseUrl = "http://tracker.example/ope/social_player.php";
      domain = "gold";
    }
    else
    {
      baseUrl = "http://tracker-beta.example/ope/social_player.php";
      domain = "beta";
    }
    // Each uppercase placeholder in the query is swapped for its value with a plain text replace,
    // so nothing is encoded.
    String requestUrl = baseUrl + "?action=logconnectstatus&ggi=GGI&domain=DOMAIN&port=7744&type=data&status=STATUS&connectionstatus=CONNECTION_STU&mac_addr=MAC_ADDR&game_version=GAME_VER".replace("GGI", ggi).replace("CONNECTION_STU", connectionStatus).replace("DOMAIN", domain).replace("MAC_ADDR", Device.getMacAddress()).replace("GAME_VER", "1.0.1g").replace("STATUS", Integer.toString(status));
    try
    {
      HttpURLConnection connection = (HttpURLConnection)new URL(requestUrl).openConnection();
      connection.setConnectTimeout(10000);
      connection.setRequestMethod("GET");
      // Reading the response code is what sends the GET; the code itself is dropped and any
      // failure is ignored.
      connection.getResponseCode();
    }
    catch (Exception exception)
    {
    }
  }

  public static void copyFileFromAssets(String assetName, String destPath)
  {
    File storageDir = new File(SUtils.getExternalStorage());
    if (!storageDir.exists())
      storageDir.mkdirs();
    if (storageDir.exists())
    {
      File destFile = new File(destPath);
      if (!destFile.exists())
      {
        try
        {
          byte[] bytes = getBytes(assetName);
          // When the asset cannot be opened, getBytes returns null and the exception from reading
          // its length is caught and printed, so no file is written; an empty asset is also
          // skipped.
          if (bytes.length > 0)
          {
            try (FileOutputStream outputStream = new FileOutputStream(destFile))
            {
              outputStream.write(bytes);
              outputStream.flush();
            }
          }
        }
        catch (Exception exception)
        {
          exception.printStackTrace();
        }
      }
    }
  }

  public static byte[] getBytes(int resourceId)
  {
    byte[] bytes;
    try
    {
      InputStream inputStream = SUtils.getContext().getResources().openRawResource(resourceId);
      // The array is sized from available() and filled with one read; any exception makes the
      // method return null.
      int available = inputStream.available();
      bytes = new byte[available];
      inputStream.read(bytes, 0, available);
      inputStream.close();
    }
    catch (Exception exception)
    {
      bytes = null;
    }
    return bytes;
  }

  // Returns the cached bytes when caching is on and the same asset is requested again.
  public static byte[] getBytes(String name)
  {
    // Only one asset is cached at a time, so asking for a different name replaces it. When the
    // asset cannot be opened, the name is still recorded and null is returned, including on
    // repeats while caching is on. A cache hit opens no stream.
    if ((!isResourceCaching()) || (!name.equals(cachedName)))
    {
      InputStream inputStream = getInputStream(name);
      cachedBytes = null;
      cachedName = name;
      if (inputStream != null)
      {
        try
        {
          int available = inputStream.available();
          cachedBytes = new byte[available];
          inputStream.read(cachedBytes, 0, available);
          inputStream.close();
        }
        catch (Exception exception)
        {
        }
      }
    }
    return cachedBytes;
  }

  public static String getExternalStorage()
  {
    // With /sdcard/Android/data present, the result is that folder plus the package name;
    // otherwise it is a data folder under /data/data.
    return new File("/sdcard/Android/data").exists() ? "/sdcard/Android/data/com.solsatra.android.ANMP.GloftMFHM" : "/data/data/com.solsatra.android.ANMP.GloftMFHM/data";
  }

  private static InputStream getInputStream(String name)
  {
    String assetName = trimName(name);
    try
    {
      InputStream inputStream = SUtils.getContext().getAssets().open(assetName);
      if (inputStream != null)
        return inputStream;
    }
    catch (Exception exception)
    {
    }
    return null;
  }

  /**
   * Returns 0 both for a missing or failing asset and for an empty one.
   */
  public static int getLength(String name)
  {
    InputStream inputStream = getInputStream(name);
    if (inputStream != null)
    {
      try
      {
        int available = inputStream.available();
        inputStream.close();
        return available;
      }
      catch (Exception exception)
      {
      }
    }
    return 0;
  }

  public static boolean isResourceCaching()
  {
    return resourceCaching;
  }

  public static void setResourceCaching(boolean enabled)
  {
    resourceCaching = enabled;
    // getBytes keeps storing into the cache fields even while caching is off, so turning it back
    // on without this clear could hit on the last asset read.
    if (!enabled)
    {
      cachedName = "";
      cachedBytes = null;
    }
  }

  private static String trimName(String name)
  {
    // ".//" is checked first because "./" is its prefix: ".//img/a.png" becomes "img/a.png".
    // Trimming comes after, so " ./x" stays "./x".
    if (name.startsWith(".//"))
      name = name.substring(3);
    else if (name.startsWith("./"))
      name = name.substring(2);
    return name.trim();
  }
}
