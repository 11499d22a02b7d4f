/* Stand-in for libGame, the native game engine, which is not in the repo. It computes nothing and
 * calls nothing back: it reports each call with its arguments through the Android log
 * (android.util.Log.i, tag "libGame"), so that what reached the game shows in the log. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *fmt, ...)
{
	char buf[512];
	va_list ap;
	va_start(ap, fmt);
	vsnprintf(buf, sizeof buf, fmt, ap);
	va_end(ap);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "libGame"), (*env)->NewStringUTF(env, buf));
}

/* a Java string's text, copied into out */
static const char *text(JNIEnv *env, jstring s, char *out, int n)
{
	if (s == NULL)
		return "null";
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	snprintf(out, n, "%s", c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return out;
}

#define NOARGS(cls, name) \
	JNIEXPORT void JNICALL Java_com_QuataRo_##cls##_##name(JNIEnv *env, jobject self) { say(env, #name); }

NOARGS(Main, nativeDefaultPause)
NOARGS(Main, nativeDefaultRestart)
NOARGS(Main, nativeDefaultResume)
NOARGS(Main, nativeDefaultStop)
NOARGS(Main, nativePurchaseInit)
NOARGS(Main, nativePurchaseCallbackFailure)
NOARGS(Main, nativePurchaseCallbackRemoveLoadingImage)
NOARGS(GameRenderer, nativeDefaultStep)
NOARGS(GameRenderer, nativeDefaultReloadTexture)
NOARGS(GameRenderer, nativeDefaultUnloadTexture)
NOARGS(GameRenderer, nativeDefaultStartReload)
NOARGS(GameGLSurfaceView, nativeDefaultDone)
NOARGS(Sound, nativeSoundCallBack)
NOARGS(Sound, nativeSoundMusicEndCallBack)

JNIEXPORT void JNICALL Java_com_jce_library_RTSUtility_nativeInit(JNIEnv *env, jobject self)
{
	say(env, "RTSUtility.nativeInit");
}

JNIEXPORT void JNICALL Java_com_QuataRo_Main_nativeSetLanguageCode(JNIEnv *env, jobject self, jint code)
{
	say(env, "nativeSetLanguageCode %d", code);
}

JNIEXPORT void JNICALL Java_com_QuataRo_Main_nativePurchaseCallbackSuccess(JNIEnv *env, jobject self,
	jstring product, jstring order, jstring info, jint result, jstring message)
{
	char a[128], b[128], c[128], d[128];
	say(env, "nativePurchaseCallbackSuccess %s %s %s %d %s", text(env, product, a, sizeof a),
		text(env, order, b, sizeof b), text(env, info, c, sizeof c), result, text(env, message, d, sizeof d));
}

JNIEXPORT void JNICALL Java_com_QuataRo_GameRenderer_nativeDefaultResize(JNIEnv *env, jobject self, jint w, jint h)
{
	say(env, "nativeDefaultResize %d %d", w, h);
}

JNIEXPORT void JNICALL Java_com_QuataRo_GameGLSurfaceView_nativeDefaultInit(JNIEnv *env, jobject self,
	jstring apk, jstring data)
{
	char a[256], b[256];
	say(env, "nativeDefaultInit %s %s", text(env, apk, a, sizeof a), text(env, data, b, sizeof b));
}

JNIEXPORT void JNICALL Java_com_QuataRo_GameGLSurfaceView_nativeDefaultAccelerometer(JNIEnv *env, jobject self,
	jfloat x, jfloat y, jfloat z)
{
	say(env, "nativeDefaultAccelerometer %.1f %.1f %.1f", x, y, z);
}

/* "name count: x,y x,y ..." */
static void touch(JNIEnv *env, const char *name, jfloatArray xs, jfloatArray ys, jint count)
{
	char buf[400];
	jfloat x[5], y[5];
	int n = count < 5 ? count : 5, at = snprintf(buf, sizeof buf, "%s %d:", name, count);
	(*env)->GetFloatArrayRegion(env, xs, 0, n, x);
	(*env)->GetFloatArrayRegion(env, ys, 0, n, y);
	for (int i = 0; i < n; i++)
		at += snprintf(buf + at, sizeof buf - at, " %.0f,%.0f", x[i], y[i]);
	say(env, "%s", buf);
}

#define TOUCH(name) \
	JNIEXPORT void JNICALL Java_com_QuataRo_GameGLSurfaceView_##name(JNIEnv *env, jobject self, \
		jfloatArray xs, jfloatArray ys, jint count) { touch(env, #name, xs, ys, count); }

TOUCH(nativeDefaultTouchDown)
TOUCH(nativeDefaultTouchUp)
TOUCH(nativeDefaultTouchMove)
