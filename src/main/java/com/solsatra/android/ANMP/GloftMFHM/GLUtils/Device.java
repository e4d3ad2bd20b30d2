package com.solsatra.android.ANMP.GloftMFHM.GLUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Identifiers of the device and of this install. init reads them all once, on SUtils' context;
 * the getters answer what it read ("" before that).
 */
public class Device
{
  static final String PREFS_NAME = "device";
  static final String HDIDFV_KEY = "hdidfv";
  static String deviceName = "";
  static String serial = "";
  static String androidId = "";
  static String deviceId = "";
  static String hdidfv = "";
  static String macAddress = "";

  public static void init()
  {
    Context context = SUtils.getContext();
    deviceName = Build.MODEL;
    serial = Build.SERIAL;
    androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (androidId == null)
      androidId = "";

    // The telephony id needs a permission that apps no longer get; the Android id stands in.
    deviceId = null;
    try
    {
      deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }
    catch (Exception exception)
    {
    }
    if (deviceId == null || deviceId.length() == 0)
      deviceId = androidId;

    // Made at random on the first run and kept in the preferences from then on.
    SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    hdidfv = preferences.getString(HDIDFV_KEY, null);
    if (hdidfv == null)
    {
      hdidfv = UUID.randomUUID().toString();
      preferences.edit().putString(HDIDFV_KEY, hdidfv).commit();
    }

    macAddress = null;
    try
    {
      macAddress = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    }
    catch (Exception exception)
    {
    }
    if (macAddress == null)
      macAddress = "";
  }

  public static String getDeviceName()
  {
    return deviceName;
  }

  public static String getSerial()
  {
    return serial;
  }

  public static String getAndroidId()
  {
    return androidId;
  }

  public static String getDeviceId()
  {
    return deviceId;
  }

  public static String getHDIDFV()
  {
    return hdidfv;
  }

  public static String getMacAddress()
  {
    return macAddress;
  }
}
