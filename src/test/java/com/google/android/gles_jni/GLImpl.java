package com.google.android.gles_jni;

/**
 * Test-only: EGL10's and EGLContext's constants make this platform class, whose static block
 * needs a device's native EGL; javax.microedition.khronos loads outside Robolectric's sandbox.
 */
public class GLImpl
{
}
