package com.solsatra.android.ANMP.GloftMFHM.GLUtils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The form a request's parameters are sent in (data=...&enc=1).
 */
public class Encrypter
{
  // The text's UTF-8 bytes as URL-safe Base64, without padding or line breaks, so the result
  // can stand in a URL as it is.
  public static String crypt(String text)
  {
    return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
  }
}
