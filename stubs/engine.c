/*
 * Stand-in for the game's native engine, libSandBox.so. The real engine is not rebuilt here:
 * this library only implements each `native` method the Java side declares, prints every call
 * on standard output as one line (its name and arguments, a byte array as its length) and
 * keeps the lines so that a test can read back the calls made since its last read
 * (com.solsatra.EngineCalls.take). It holds no game logic.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *calls = NULL;
static size_t used = 0, room = 0;
static int numExtraContext = 1;

static void record(const char *fmt, ...)
{
    char line[4096];
    va_list args;
    va_start(args, fmt);
    vsnprintf(line, sizeof line, fmt, args);
    va_end(args);
    size_t n = strlen(line);
    pthread_mutex_lock(&lock);
    printf("engine: %s\n", line);
    fflush(stdout);
    if (used + n + 2 > room) {
        room = (used + n + 2) * 2;
        calls = realloc(calls, room);
    }
    memcpy(calls + used, line, n);
    used += n;
    calls[used++] = '\n';
    calls[used] = 0;
    pthread_mutex_unlock(&lock);
}

/* Copies a Java string for printing; the caller frees it. */
static char *text(JNIEnv *env, jstring s)
{
    if (s == NULL)
        return strdup("null");
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return copy;
}

#define B(v) ((v) ? "true" : "false")
#define NAME(cls, m) Java_com_solsatra_##cls##_##m

#define VOID0(cls, m) \
    JNIEXPORT void JNICALL NAME(cls, m)(JNIEnv *env, jclass c) { record(#m "()"); }
#define VOID_INT(cls, m) \
    JNIEXPORT void JNICALL NAME(cls, m)(JNIEnv *env, jclass c, jint a) { record(#m "(%d)", a); }
#define VOID_BOOL(cls, m) \
    JNIEXPORT void JNICALL NAME(cls, m)(JNIEnv *env, jclass c, jboolean a) { record(#m "(%s)", B(a)); }
#define VOID_STR(cls, m) \
    JNIEXPORT void JNICALL NAME(cls, m)(JNIEnv *env, jclass c, jstring a) \
    { char *s = text(env, a); record(#m "(%s)", s); free(s); }
/* The many nativeInit entry points print their class too. */
#define INIT0(cls, name, m) \
    JNIEXPORT void JNICALL NAME(cls, m)(JNIEnv *env, jclass c) { record(name "." #m "()"); }
#define STR0(cls, m) \
    JNIEXPORT jstring JNICALL NAME(cls, m)(JNIEnv *env, jclass c) \
    { record(#m "()"); return (*env)->NewStringUTF(env, ""); }

/* com.solsatra.glf.GL2JNILib */
VOID0(glf_GL2JNILib, init)
VOID0(glf_GL2JNILib, onPause)
VOID0(glf_GL2JNILib, onResume)
VOID0(glf_GL2JNILib, OnIGPClosed)
VOID0(glf_GL2JNILib, step)
VOID_STR(glf_GL2JNILib, setResourcePath)
VOID_INT(glf_GL2JNILib, OnKeyDown)
VOID_INT(glf_GL2JNILib, OnKeyUp)
VOID_INT(glf_GL2JNILib, NewVersionScreenCallFunc)
VOID_INT(glf_GL2JNILib, orientationChanged)
VOID_INT(glf_GL2JNILib, rotationChanged)
VOID_BOOL(glf_GL2JNILib, stateChanged)
VOID_STR(glf_GL2JNILib, RemoveDevice)

JNIEXPORT void JNICALL NAME(glf_GL2JNILib, processTouchpadAsPointer)(JNIEnv *env, jclass c, jint a, jobject parent, jboolean b)
{
    record("processTouchpadAsPointer(%d, %s, %s)", a, parent ? "parent" : "null", B(b));
}

JNIEXPORT void JNICALL NAME(glf_GL2JNILib, GamepadKeyEvent)(JNIEnv *env, jclass c, jstring device, jstring method, jint key, jboolean down)
{
    char *d = text(env, device), *m = text(env, method);
    record("GamepadKeyEvent(%s, %s, %d, %s)", d, m, key, B(down));
    free(d);
    free(m);
}

JNIEXPORT void JNICALL NAME(glf_GL2JNILib, AnalogicStickEvent)(JNIEnv *env, jclass c, jstring device, jstring method, jint stick, jfloat x, jfloat y)
{
    char *d = text(env, device), *m = text(env, method);
    record("AnalogicStickEvent(%s, %s, %d, %g, %g)", d, m, stick, x, y);
    free(d);
    free(m);
}

JNIEXPORT jint JNICALL NAME(glf_GL2JNILib, getNumExtraContext)(JNIEnv *env, jclass c)
{
    record("getNumExtraContext()");
    return numExtraContext;
}

JNIEXPORT void JNICALL NAME(glf_GL2JNILib, setNumExtraContext)(JNIEnv *env, jclass c, jint n)
{
    record("setNumExtraContext(%d)", n);
    numExtraContext = n;
}

JNIEXPORT void JNICALL NAME(glf_GL2JNILib, resize)(JNIEnv *env, jclass c, jint w, jint h)
{
    record("resize(%d, %d)", w, h);
}

JNIEXPORT void JNICALL NAME(glf_GL2JNILib, touchEvent)(JNIEnv *env, jclass c, jint action, jint x, jint y, jint pointer)
{
    record("touchEvent(%d, %d, %d, %d)", action, x, y, pointer);
}

/* com.solsatra.glf.GL2JNIActivity */
STR0(glf_GL2JNIActivity, nativeGetGameAnonymousAccount)
STR0(glf_GL2JNIActivity, nativeGetFacebookID)
STR0(glf_GL2JNIActivity, nativeGetClientID)

/* com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib */
INIT0(GLSocialLib_GameAPI_GameAPIAndroidGLSocialLib, "GameAPIAndroidGLSocialLib", nativeInit)
VOID0(GLSocialLib_GameAPI_GameAPIAndroidGLSocialLib, nativeGameAPIComplete)
VOID_STR(GLSocialLib_GameAPI_GameAPIAndroidGLSocialLib, nativeGameAPIDidNotComplete)
VOID0(GLSocialLib_GameAPI_GameAPIAndroidGLSocialLib, nativeGameAPISetCanceled)
VOID0(GLSocialLib_GameAPI_GameAPIAndroidGLSocialLib, nativeGameAPIDidPlusOneButton)
VOID0(GLSocialLib_GameAPI_GameAPIAndroidGLSocialLib, nativeGameAPINotifyLogout)

JNIEXPORT void JNICALL NAME(GLSocialLib_GameAPI_GameAPIAndroidGLSocialLib, nativeGameAPICompleteWithData)(JNIEnv *env, jclass c, jstring data, jboolean last, jbyteArray raw)
{
    char *s = text(env, data);
    if (raw == NULL)
        record("nativeGameAPICompleteWithData(%s, %s, null)", s, B(last));
    else
        record("nativeGameAPICompleteWithData(%s, %s, %d)", s, B(last), (*env)->GetArrayLength(env, raw));
    free(s);
}

/* the social libraries and the platform */
INIT0(GLSocialLib_PlatformAndroid, "PlatformAndroid", nativeInit)
INIT0(GLSocialLib_facebook_FacebookAndroidGLSocialLib, "FacebookAndroidGLSocialLib", nativeInit)
INIT0(GLSocialLib_weibo_SinaWeiboAndroidGLSocialLib, "SinaWeiboAndroidGLSocialLib", nativeInit)
INIT0(GLSocialLib_renren_RenrenAndroidGLSocialLib, "RenrenAndroidGLSocialLib", nativeInit)
INIT0(GLSocialLib_kakao_KakaoAndroidGLSocialLib, "KakaoAndroidGLSocialLib", nativeInit)
INIT0(GLSocialLib_VK_VKAndroidGLSocialLib, "VKAndroidGLSocialLib", nativeInit)
VOID_STR(GLSocialLib_VK_VKAndroidGLSocialLib, nativeSetToken)

JNIEXPORT void JNICALL NAME(GLSocialLib_VK_VKAndroidGLSocialLib, nativeSetExpiresIn)(JNIEnv *env, jclass c, jlong n)
{
    record("nativeSetExpiresIn(%lld)", (long long) n);
}

/* the app package */
INIT0(android_ANMP_GloftMFHM_DataSharing, "DataSharing", doNativeInit)
VOID_STR(android_ANMP_GloftMFHM_PushNotification_SimplifiedAndroidUtils, nativeSendRegistrationData)

/* The test helper's read-back: the calls since the last read, one a line. */
JNIEXPORT jstring JNICALL Java_com_solsatra_EngineCalls_take(JNIEnv *env, jclass c)
{
    pthread_mutex_lock(&lock);
    jstring result = (*env)->NewStringUTF(env, calls ? calls : "");
    used = 0;
    if (calls)
        calls[0] = 0;
    pthread_mutex_unlock(&lock);
    return result;
}
