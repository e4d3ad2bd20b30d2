/*
 * Hosts a native game view as an Android Activity: initialize() builds the GL view and root
 * layout, loads the native library, creates the wake lock and calls GL2JNILib.init once, and the
 * lifecycle callbacks pass pause, resume and input on to GL2JNILib. Static s-prefixed methods are
 * entry points that act through the static instance field, so initialize must have set it first;
 * UI work from them goes through runOnUiThread or the handler. Static fields such as wakeLock,
 * glView, rootLayout and logoShowing are shared across these paths and are cleared when the
 * activity finishes in onPause, which then kills the process. Key and joystick events are scaled
 * and sent to native code as gamepad or stick events, and several helpers build tracking and store
 * URLs from fixed codes and device data.
 */
package com.solsatra.glf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.solsatra.android.ANMP.GloftMFHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftMFHM.GLUtils.Encrypter;
import com.solsatra.android.ANMP.GloftMFHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftMFHM.GLUtils.Tracking;
import com.solsatra.android.ANMP.GloftMFHM.MyVideoView;
import com.solsatra.android.ANMP.GloftMFHM.SplashScreenActivity;
import com.solsatra.glads.GLAds;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GL2JNIActivity extends Activity
{

	/**
	 * Desired wake-lock state set by sKeepScreenOn; onResume applies it again when onPause had
	 * released the lock.
	 */
	public static boolean keepScreenOnFlag = true;
	/**
	 * Created in initialize as a full wake lock and null until then; keepScreenOn does nothing
	 * while it is null.
	 */
	static PowerManager.WakeLock wakeLock = null;
	/**
	 * Set when onPause released the wake lock, so that onResume takes it again.
	 */
	static boolean wakeLockReleasedOnPause = false;
	static PowerManager powerManager = null;

	/**
	 * Only element 0 is read in this class, so every lg= value built by SetURL and the tracking
	 * methods is the first entry.
	 */
	public static String[] languageCodes = new String[] { "en", "fr", "de", "it", "es", "jp", "kr", "zh", "bz", "ru", "tr", "ar", "th", "id", "vi", "zt", "cz", "da", "nl", "et", "fi", "pl", "pt", "ro", "se" };

	/**
	 * showLogo posts only while this is null, and the hide paths post a removal only while it is
	 * non-null; nothing in this class assigns it.
	 */
	static View logoView = null;
    /**
     * Snapshot taken once in onCreate; sHasPlayMusic reports it without asking the audio service
     * again.
     */
    private boolean musicPlaying = false;
	private Handler handler = new Handler();

	/**
	 * Built in setupView and set to null when the activity finishes in onPause.
	 */
	public static GLRootLayout rootLayout;
	private static final String logTag = "GLF";
    public static GL2JNIView glView;
	/**
	 * Set by initialize only while still null, and cleared on finish or in exitProcess; static
	 * entry points that dereference it need initialize to have run first.
	 */
	public static GL2JNIActivity instance = null;
    /**
     * Created on Gingerbread and later; onPause disables it and onResume enables it again.
     */
    private OrientationEventListener orientationListener = null;
    private static int GetAndroidVersion()
    {
    	return Build.VERSION.SDK_INT;
    }
	public static int sgetNavigationBarHeight() {
		return 0;
	}

	private static int getNavigationBarHeight()
	{
        return 0;
	}
			
	public static boolean sHasConnectivity()
	{
		
		return HasConnectivity();
	}
	public static byte[] sGetKeyboardText() {
		return instance.getKeyboardText();
	}

	public void setResourcePath(String resourcePath) {
		GL2JNILib.setResourcePath(resourcePath);
	}

	/**
	 * Width reports the shorter screen side and sGetWindowHeight the longer, so a 1920x1080
	 * display gives 1080 and 1920 in either rotation.
	 */
	public static int sGetWindowWidth() {
		return instance.getMinScreenSize();
	}

	public static int sGetWindowHeight() {
		return instance.getMaxScreenSize();
	}

	public static int sGetAndroidVersion() {
		return GetAndroidVersion();
	}
	/**
	 * Creates a GL2JNIView on the application context and makes it the only child of a new
	 * GLRootLayout set as content; initialize calls this once, and a second call would replace
	 * both static views.
	 */
	public void setupView()
	{
		glView=new GL2JNIView(getApplication(), false);
	 
		rootLayout = new GLRootLayout(this);
		rootLayout.addView(glView);
		rootLayout.setGLView(glView);
		setContentView(rootLayout);
		glView.requestFocus();
	}

	/**
	 * Stores the flag before applying it so that a later onResume restores the same choice.
	 */
	public static void sKeepScreenOn(boolean value) {
		keepScreenOnFlag = value;
		keepScreenOn(value);
	}

	public static void sShowSolsatraLogo() {
		instance.showLogo();
	}

	public static int sIsKeyboardVisible() {
		return instance.getKeyboardVisibility();
	}

	public static void sShowKeyboard(int _type, String _currentText, int _maxCharNo) {
		instance.onTextInput(_type, _currentText);
	}

	public static void sSetKeyBoardType(int type) {
		instance.setKeyboardType(type);
	}

	public static void sSetMaxLengthText(int _length) {
		instance.setMaxLength(_length);
	}

	public static void sHideBanner() {

	}

	/**
	 * Sets GL2JNILib.pauseState to 2 when interrupted, otherwise 4; onPause calls
	 * GL2JNILib.onPause only from state 4 or 0, so state 2 keeps it from firing.
	 */
	public static void sSetInterruptStatus(boolean isInterrupted) {
		GL2JNILib.pauseState = (isInterrupted) ? 2 : 4;
	}

	public static void sShowBanner(int pos) {

	}

	/**
	 * True only while the dialog field holds a dialog that is currently showing; onResume uses
	 * this to resume native code at once.
	 */
	public static boolean sShowingDialog() {
		if (instance.dialog != null && instance.dialog.isShowing()) {
			return true;
		}
		return false;
	}

	/**
	 * Opens the URL through openUrl, which first maps keywords such as PRIVACY_POLICY to built
	 * links.
	 */
	public static void sBrowserLaunch(String url) {
		instance.openUrl(url);
		// if S5360 exit the app
		String deviceName = Device.getDeviceName().toUpperCase();
		// Upper-casing makes the model match case-insensitive; a match anywhere in the name ends
		// the process right after the browser intent is sent.
		int pos = deviceName.indexOf("S5360");
		if (pos >= 0) {
			instance.exitProcess();
		}
	}

	public static boolean sHasPlayMusic() {
		return instance.musicPlaying;
	}

	public static boolean sLaunchVideoPlayer(String videoPath) {
		return instance.playVideo(videoPath);
	}

	public static void sSetOrientationState(boolean isLandscape) {
		if (isLandscape) {
			instance.setLandscapeOrientation(true);
		}
		else {
			instance.setLandscapeOrientation(false);
		}
	}

	public static void sMinimizeGame() {
		MinimizeGame();
	}

	public static void sIGPLaunch(int lang, String gameCode)
	{
		instance.launchIGP(lang, gameCode);
	}
	public static void sWelcomeScreenLaunch(int lang)
	{
		WelcomeScreenLaunch(lang);
	}
	public static void CancelInterstitial()
	{
	}

	/**
	 * runOnUiThread builds the dialog on the UI thread whichever thread calls this, running it at
	 * once when already there.
	 */
	public static void sAppShowNewVersion(String title, String message) {
		instance.runOnUiThread(new OkDialogRunnable(instance, title, message));
	}
	
	public static void sAppShowOptionalNewVersion(final String title,final String message) {
		instance.runOnUiThread(new YesNoDialogRunnable(instance, title, message));
	}

	/**
	 * moveTaskToBack(true) sends the whole task to the background without finishing the activity.
	 */
	private static void MinimizeGame()
	{
		instance.moveTaskToBack(true);
	}

	public static void sAppShowRateGame(final String _title,final String _message) 
	{
		instance.runOnUiThread(new ThreeChoiceDialogRunnable(instance, _title, _message));
	}

	//////////////////////////////////////////////////////////////////////////
	/////////////////////////////Native functions/////////////////////////////
	public static native String nativeGetGameAnonymousAccount();
	public static native String nativeGetFacebookID();
	public static native String nativeGetClientID();
	/**
	 * Returns true only when the lock state actually changed: acquiring an unheld lock or
	 * releasing a held one. Example: value false with the lock held releases it and returns true,
	 * which onPause records so onResume knows to acquire it again. A null lock, before initialize,
	 * always yields false.
	 */
	public static boolean keepScreenOn(boolean value) {
		boolean changed = false;
		if (wakeLock != null) {
			if (value) {
				if (!wakeLock.isHeld()) {
					wakeLock.acquire();
					changed = true;
				}
			}
			else {
				if (wakeLock.isHeld()) {
					wakeLock.release();
					changed = true;
				}
			}
		}
		return changed;
	}
	/**
	 * Looks up an installer activity in the app's package by reflection and reads its static
	 * boolean sbStarted; when the class is absent, false is returned and nothing starts. A failed
	 * field read leaves sbStarted false, so the installer is launched with request code 0 and true
	 * is returned.
	 */
	private boolean startInstallerIfNeeded() {
	boolean startedInstaller = false;
		try {
		String installerClass = getPackageName() + ".installer.GameInstaller";
		Class<?> cls = Class.forName(installerClass);
				boolean sbStarted = false;
				try {
					sbStarted = cls.getField("sbStarted").getBoolean(null);
				} catch (Exception e) {
				}

			if (!sbStarted) {
			Intent i = new Intent();
				i.setClassName(getPackageName(), installerClass);
				startActivityForResult(i, 0);
				startedInstaller = true;
			}
		} catch (ClassNotFoundException e) {
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return startedInstaller;
	}
	public boolean isSupported() {
		return true;
	}
	/**
	 * Returns false when there is no instance, no connectivity service, no active network or any
	 * exception; otherwise the active network's connected state.
	 */
	private static boolean HasConnectivity()
	{
		try {
			if(instance!=null){
				ConnectivityManager connManager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
				if ((connManager == null))
					return false;    
				
				NetworkInfo infos=connManager.getActiveNetworkInfo();
				if(infos == null)   
				return false;   
				return infos.isConnected();                 
			} 
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Tries the market: scheme first and falls back to the Play web page only when no activity
	 * handles it; both intents get FLAG_ACTIVITY_NEW_TASK. Other exceptions are printed and
	 * swallowed, and instance must be set.
	 */
	public static void LauchAppStore(String packageName) {
		GL2JNIActivity activity = instance;
		try {
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
			marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(marketIntent);
		}
		catch (ActivityNotFoundException anfe) {
			Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
			linkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(linkIntent);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String getHttpResponse(String url){

		String result = null;
		BufferedReader in = null;
		try{ 
			String newURL[] = url.split("[?]");
			
			url = newURL[0] + "?data=" + Encrypter.crypt(newURL[1]) + "&enc=1";

			HttpClient client = new DefaultHttpClient(); 
			HttpGet request = new HttpGet(url); 

			HttpResponse response = client.execute(request); 
			in = new BufferedReader
			(new InputStreamReader(response.getEntity().getContent())); 
			StringBuffer sb = new StringBuffer(""); 
			String line = ""; 
			
			while ((line = in.readLine()) != null) { 
				sb.append(line); 
			} 
			// The finally block closes again for the exception path; a second close on a closed
			// BufferedReader does nothing.
			in.close();
			result = sb.toString();

		} 
		catch (Exception e) { 

		} 
		finally { 
			if (in != null) { 
				try { 
					in.close(); 
				} 
				catch (Exception e) { 

				} 
			}
		} 
		return result; 

	}
	public float getScale() {
		return 0;
	}
	
	/**
	 * Both GAME_CODE placeholders are filled because String.replace substitutes every occurrence.
	 */
	public static String GetRatingURL () {
		String RATING_URL = "http://ads.studio.example/redir/?from=GAME_CODE&game=GAME_CODE&op=PLATFORM&ctg=GAME_REVIEW";
		RATING_URL = RATING_URL.replace("GAME_CODE", "MFHM");
		RATING_URL = RATING_URL.replace("PLATFORM", "ANMP");
		return RATING_URL;
	}
	
	/**
	 * Fills each uppercase placeholder in the template with String.replace, which swaps every
	 * occurrence; VERSION appears twice (ver and game_ver) and both get the same fixed value. The
	 * language is always languageCodes[0] and the country comes from the default Locale.
	 */
	public static String SetURL( String CTG ) {

		String OPERATOR = "ANMP";
		String GAME_CODE = "MFHM";
		String extra = "&t=game&game=" + GAME_CODE;

		String URL = "https://ads.studio.example/redir/?from=GAME_CODE&op=GAME_OPERATOR&ctg=CTG_&country=COUNTRY_DETECTED&lg=LANG&udid=UDIDPHONE&androidid=ANDROIDID&hdidfv=HDIDFV&ver=VERSION&d=DEVICE&f=FIRMWARE&game_ver=VERSION&igp_rev=1003&os=android";
		URL = URL.replace("LANG", languageCodes[0]);
		URL = URL.replace("GAME_OPERATOR", OPERATOR);
		URL = URL.replace("GAME_CODE", GAME_CODE);
		URL = URL.replace("CTG_", CTG);
		URL = URL.replace("COUNTRY_DETECTED", java.util.Locale.getDefault().getCountry());
		URL = URL.replace("UDIDPHONE",Device.getSerial());
		URL = URL.replace("HDIDFV", Device.getHDIDFV());
		URL = URL.replace("ANDROIDID", Device.getAndroidId());
		String deviceName = android.os.Build.MODEL;
		deviceName = android.os.Build.MANUFACTURER + "_" + deviceName;
		URL = URL.replace("DEVICE", deviceName);
		URL = URL.replace("FIRMWARE", android.os.Build.VERSION.RELEASE);
		URL = URL.replace("VERSION", "1.0.1g");

		// Strips spaces that device data can bring in, e.g. maker "Maker" with model "Model 5"
		// gives d=Maker_Model5.
		URL = URL.replaceAll(" ", "");

		// Privacy and terms links skip the &t=game&game= suffix; every other category gets it
		// appended.
		if (CTG.equals("PRIVACY") || CTG.equals("TERMS")) {

			extra = "";
		}

		URL = URL + extra;

		return URL;
	}

	/**
	 * Builds a tracking URL whose category is ACTION, with two special cases: "PUSH" gets no ver
	 * parameter, and "interstitial_id" is sent as category VIEW plus interstitial_id=1. The
	 * request runs synchronously on the calling thread through getHttpResponse, and its result is
	 * discarded.
	 */
	private static void TrackIGPBuyLink(String ACTION){
		String ImgURL = "https://ads.studio.example/redir/?from=GAME_CODE&op=GAME_OPERATOR&ctg=CTG_&&country=COUNTRY_DETECTED&lg=LANG&udid=UDIDPHONE&d=DEVICE&f=FIRMWARE&game_ver=VERSION&game=GAME_CODE";
		String gamecode= "MFHM";
		String operator = "ANMP";
		ImgURL = ImgURL.replace("LANG", languageCodes[0]);
		ImgURL = ImgURL.replace("GAME_OPERATOR", operator);
		ImgURL = ImgURL.replace("GAME_CODE", gamecode);
		if(!ACTION.equals("PUSH"))
			ImgURL += "&ver=1.0.1g";
		if(ACTION.equals("interstitial_id")){
			ImgURL = ImgURL.replace("CTG_", "VIEW");
			ImgURL+="&interstitial_id=1";
		}
		else
			ImgURL = ImgURL.replace("CTG_", ACTION);
		ImgURL = ImgURL.replace("COUNTRY_DETECTED", java.util.Locale.getDefault().getCountry());
		// Uses Device.getDeviceId for udid, whereas SetURL fills udid from Device.getSerial.
		ImgURL = ImgURL.replace("UDIDPHONE",Device.getDeviceId());
		String deviceName = android.os.Build.MODEL;
		deviceName = android.os.Build.MANUFACTURER + "_" + deviceName;
		ImgURL = ImgURL.replace("DEVICE", deviceName);
		ImgURL = ImgURL.replace("FIRMWARE", android.os.Build.VERSION.RELEASE);
		ImgURL = ImgURL.replace("VERSION", "1.0.1g");
		ImgURL = ImgURL.replaceAll(" ", "");
		getHttpResponse(ImgURL);
	}

	/**
	 * Native library loaded by initialize; defaults to gl2jni and has to be changed through
	 * setLibraryName before initialize runs to take effect.
	 */
	String libraryName;
	/**
	 * Guards one-time setup in initialize and onConfigurationChanged; cleared on finish and by
	 * sExitGame.
	 */
	boolean initialized;
	Toast toast;
	private Process childProcess;
	AlertDialog dialog;
	/**
	 * Devices recorded by updateInputDevices as they appear in events.
	 */
	Vector<InputDevice> connectedDevices = new Vector<InputDevice>();
	/**
	 * Overwritten by each dispatched event with its source device, which may be null.
	 */
	InputDevice inputDevice;
	/**
	 * Display rotation captured once in initialize.
	 */
	int defaultRotation;

	public GL2JNIActivity()
	{
		initialized = false;
		toast = null;
		libraryName = "gl2jni";
		childProcess = null;
		dialog = null;
	}

	/**
	 * Maps a raw axis value to a signed fraction of its range, with readings inside the flat zone
	 * forced to 0. Dividing the absolute value by the negative minimum keeps the sign: with min
	 * -128, max 127 and flat 10, a value of -64 gives 64 / -128 = -0.5, 5 gives 0 and 127 gives
	 * 1.0.
	 */
	public static float ProcessAxis(InputDevice.MotionRange inputMotionRange, float inputAxisValue)
	{
		// A device without this axis has no range for it, and its value counts as centred.
		if(inputMotionRange == null) return 0.0f;
		final float inputAxisAbs = Math.abs(inputAxisValue);
		if(inputAxisAbs <= inputMotionRange.getFlat()) return 0.0f;
		if(inputAxisValue < 0.0f) return inputAxisAbs / inputMotionRange.getMin();
		return inputAxisAbs / inputMotionRange.getMax();
	}

    /**
     * Each sample feeds two sticks: index 0 from X/Y and index 1 from Z/RZ, each value scaled by
     * ProcessAxis against the device's range for this event source. The default input method is
     * looked up per event and sent along with the device name.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent)
    {
		// Only joystick move events are turned into stick events, and everything else goes
		// straight to the default dispatch.
		if(((motionEvent.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) && motionEvent.getAction() == MotionEvent.ACTION_MOVE)
		{
			final String inputMethod = Settings.Secure.getString(getContentResolver(), 
				Settings.Secure.DEFAULT_INPUT_METHOD);
			inputDevice = motionEvent.getDevice();

			// Without a device there are no axis ranges to scale by, so the event goes to default
			// handling untouched.
			if (inputDevice == null)
			{
				return super.dispatchGenericMotionEvent(motionEvent);
			}

	        final String inputDeviceName = inputDevice.getName();

			final InputDevice.MotionRange inputMotionRangeX = inputDevice.getMotionRange(MotionEvent.AXIS_X, motionEvent.getSource());
			final InputDevice.MotionRange inputMotionRangeY = inputDevice.getMotionRange(MotionEvent.AXIS_Y, motionEvent.getSource());
			final InputDevice.MotionRange inputMotionRangeZ = inputDevice.getMotionRange(MotionEvent.AXIS_Z, motionEvent.getSource());
			final InputDevice.MotionRange inputMotionRangeRZ = inputDevice.getMotionRange(MotionEvent.AXIS_RZ, motionEvent.getSource());

	        // Process all historical movement samples in the batch
	        final int historySize = motionEvent.getHistorySize();

			 // Process the movements starting from the
	        // earliest historical position in the batch
	        for (int i = 0; i < historySize; i++)
	        {
	            // Process the event at historical position i
				final float inputAxisXHist = motionEvent.getHistoricalAxisValue(MotionEvent.AXIS_X, i);
				final float inputAxisYHist = motionEvent.getHistoricalAxisValue(MotionEvent.AXIS_Y, i);

				final float inputAxisZHist = motionEvent.getHistoricalAxisValue(MotionEvent.AXIS_Z, i);
				final float inputAxisRZHist = motionEvent.getHistoricalAxisValue(MotionEvent.AXIS_RZ, i);
				
				// Get processed values from float [-1.0, 1.0]
				final float inputAxisXHistProcessed = ProcessAxis(inputMotionRangeX, inputAxisXHist);
				final float inputAxisYHistProcessed = ProcessAxis(inputMotionRangeY, inputAxisYHist);
				
				final float inputAxisZHistProcessed = ProcessAxis(inputMotionRangeZ, inputAxisZHist);
				final float inputAxisRZHistProcessed = ProcessAxis(inputMotionRangeRZ, inputAxisRZHist);
				
				GL2JNILib.AnalogicStickEvent(inputDeviceName, inputMethod, 0, inputAxisXHistProcessed, inputAxisYHistProcessed);
				GL2JNILib.AnalogicStickEvent(inputDeviceName, inputMethod, 1, inputAxisZHistProcessed, inputAxisRZHistProcessed);
	        }

	        // Process the current movement sample in the batch (position i == event)
			final float inputAxisX = motionEvent.getAxisValue(MotionEvent.AXIS_X);
			final float inputAxisY = motionEvent.getAxisValue(MotionEvent.AXIS_Y);
			final float inputAxisXProcessed = ProcessAxis(inputMotionRangeX, inputAxisX);
			final float inputAxisYProcessed = ProcessAxis(inputMotionRangeY, inputAxisY);
			
			GL2JNILib.AnalogicStickEvent(inputDeviceName, inputMethod, 0, inputAxisXProcessed, inputAxisYProcessed);				

			final float inputAxisZ = motionEvent.getAxisValue(MotionEvent.AXIS_Z);
			final float inputAxisRZ = motionEvent.getAxisValue(MotionEvent.AXIS_RZ);
			final float inputAxisZProcessed = ProcessAxis(inputMotionRangeZ, inputAxisZ);
			final float inputAxisRZProcessed = ProcessAxis(inputMotionRangeRZ, inputAxisRZ);
			
			GL2JNILib.AnalogicStickEvent(inputDeviceName, inputMethod, 1, inputAxisZProcessed, inputAxisRZProcessed);
		
	        return super.dispatchGenericMotionEvent(motionEvent);
		}
	
		return super.dispatchGenericMotionEvent(motionEvent);

	}

    /**
     * Auto-repeat events skip native forwarding. Every other key event goes to
     * GL2JNILib.GamepadKeyEvent with down=true only for ACTION_DOWN, then continues through normal
     * dispatch, which can also reach onKeyDown or onKeyUp. The device name is "no device" when the
     * event carries none.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent)
    {
		if (keyEvent.getRepeatCount() != 0)
		{
			return super.dispatchKeyEvent(keyEvent);
		}			
		
		final String inputMethod = Settings.Secure.getString(getContentResolver(), 
			Settings.Secure.DEFAULT_INPUT_METHOD);
		String inputDeviceName = "no device";

		inputDevice = keyEvent.getDevice();
		if(inputDevice != null) {
			inputDeviceName = inputDevice.getName();
		}
		final int keyCode = keyEvent.getKeyCode();

		final int keyAction = keyEvent.getAction();
		GL2JNILib.GamepadKeyEvent(inputDeviceName, inputMethod, keyCode, keyAction == KeyEvent.ACTION_DOWN);
		return super.dispatchKeyEvent(keyEvent);
	}

    /**
     * Appends the event's device to connectedDevices if that exact object is not yet listed, then
     * scans InputDevice.getDevice over indexes up to the id count; a listed device for which the
     * scan leaves found false is reported to GL2JNILib.RemoveDevice by name and dropped from the
     * list.
     */
    private void updateInputDevices(InputEvent inputEvent) 
    {
	    inputDevice = inputEvent.getDevice();
        final int deviceIds[] = InputDevice.getDeviceIds();

        boolean found = false;
        for (InputDevice connectedDevice : connectedDevices) {
            if(inputDevice == connectedDevice) {
				found = true;
				break;
			}
        }
		if(!found)
		{
			connectedDevices.add(inputDevice);
		}
	    
        found = false;
	    for (InputDevice connectedDevice : connectedDevices) {
            for(int j = 0; j < deviceIds.length; j++) {
                if(InputDevice.getDevice(j) !=null && InputDevice.getDevice(j) == connectedDevice) {
                    found = true;
                    break;
                }
            }
	        if(!found) {
                GL2JNILib.RemoveDevice(connectedDevice.getName());
                connectedDevices.remove(connectedDevice);
            }
	    }
    }
	
	/**
	 * Clears the field after cancelling so a repeated call does nothing.
	 */
	public final void cancelToast()
	{
		if(toast != null)
		{
			toast.cancel();
			toast = null;
		}
	}
	
	public int getKeyboardVisibility() {
		return 0;
	}
	
	public void setKeyboardType(int type) {
	}
	
	public void setMaxLength(int length) {
	}
	
	public byte[] getKeyboardText() {
		return null;
	}
	
	public void onTextInput(final int keyboardType, final String text) {	
	}
	
	public void onIntEvent(final int x) {
	}

	public final void setLibraryName(String libraryName) {
		this.libraryName = libraryName;
	}

	/**
	 * Starts from the default display size and, on KitKat and later, replaces it with real
	 * metrics, which cover the full panel including system bar areas; returns the smaller side,
	 * e.g. 1080 for 1080x1920.
	 */
	public final int getMinScreenSize() {
		int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		int height = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics realMetrics = new DisplayMetrics();
			display.getRealMetrics(realMetrics);
			width = realMetrics.widthPixels;
			height = realMetrics.heightPixels;
		}
		return width <= height ? width : height;
	}

	/**
	 * Same measurement as getMinScreenSize but returns the larger side, 1920 for that example.
	 */
	public final int getMaxScreenSize() {
		int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		int height = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics realMetrics = new DisplayMetrics();
			display.getRealMetrics(realMetrics);
			width = realMetrics.widthPixels;
			height = realMetrics.heightPixels;
		}
		return height >= width ? height : width;
	}

	/**
	 * Null or empty input is ignored. Keywords are rewritten before launch: PRIVACY_POLICY and
	 * TERMS become SetURL links, RATING_GAME a GAME_REVIEW link, and any URL containing
	 * ctg=support in any case gets the locale language appended, e.g. "...&ctg=SUPPORT" becomes
	 * "...&ctg=SUPPORT&lg=fr" under a French locale. Launch failures are printed and swallowed.
	 */
	public final void openUrl(String url) {
		if (url != null && url.length() > 0) {
			if (url.equals("PRIVACY_POLICY")) {
				url = SetURL("PRIVACY");
			}
			else if (url.equals("TERMS")) {
				url = SetURL("TERMS");
			}
			else if (url.toUpperCase().indexOf("CTG=SUPPORT") != -1) {
				url = url + "&lg=" + Locale.getDefault().getLanguage();
			}
			else if (url.equals("RATING_GAME")) {
				url = SetURL("GAME_REVIEW");
			}
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
	}

	public void onEventHook()
	{
	}

	public void exitGame()
	{
	}
	
	/**
	 * Runs GL2JNILib.init only if initialize has not already set the flag, so init happens once
	 * per initialized cycle.
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		if(!initialized)
		{
			GL2JNILib.init();
			initialized = true;
		}
	}
	
	public void notifyIGPClosed(){
		GL2JNILib.OnIGPClosed();
	}
	

	/**
	 * Views and native setup are not built here but in initialize, which onStart and onResume
	 * call.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		POWERA.onCreate(this);
        musicPlaying = isMusicPlaying();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		POWERA.onDestroy();
	}
	
	/**
	 * Returning false hands camera and volume keys to the system, so hardware volume still works.
	 * Focus and Back minimize the task while the logo shows. Any other key, and Back otherwise,
	 * goes to GL2JNILib.OnKeyDown and is consumed.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_CAMERA){
			return false;
		}
		else if(keyCode == KeyEvent.KEYCODE_FOCUS) {
			if (GL2JNIActivity.logoShowing) {
				GL2JNIActivity.MinimizeGame();
			}
			return false;
		}
		else if( keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP ) {
			return false;
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (GL2JNIActivity.logoShowing) {
				GL2JNIActivity.MinimizeGame();
				return false;
			}
		}
		GL2JNILib.OnKeyDown(keyCode);
		return true;
	}
	
	/**
	 * Back first minimizes while the logo shows, then closes a full-screen ad through GLAds before
	 * native code sees it; only when neither applies does Back reach GL2JNILib.OnKeyUp.
	 */
	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event)
	{
		if( keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP  ) {
			return false;
		}
		else if(keyCode == KeyEvent.KEYCODE_BACK) {
			if (GL2JNIActivity.logoShowing) {
				GL2JNIActivity.MinimizeGame();
				return false;
			} else if(GLAds.isInFullScreenAd()){
				GLAds.handleBackKey();
				return true;
			}
		}
		GL2JNILib.OnKeyUp(keyCode);
		return true;
	}
	
	/**
	 * Order matters: the pause flag and wake-lock release come first, native pause runs before
	 * super.onPause, then the soft keyboard is hidden and the GL view paused. When finishing, the
	 * statics are cleared and the process is killed, so no later callback runs.
	 */
	@Override
	protected void onPause()
	{
		GL2JNILib.isPaused = true;
		if(orientationListener != null) orientationListener.disable();

		// The wake lock is released on every pause, also while interrupted.
		wakeLockReleasedOnPause = keepScreenOn(false);
		// Moving the state to 1 means a second onPause, or one during an interruption (state 2),
		// does not call native pause again.
		if(initialized && (GL2JNILib.pauseState == 4 || GL2JNILib.pauseState == 0)){ 
			GL2JNILib.pauseState = 1; 
			GL2JNILib.onPause();
		}
		super.onPause();	
		if (glView != null) {
			final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			glView.onActivityPause();
		}

		POWERA.onPause();

		if( isFinishing() ) 
		{
			instance = null;
			glView = null;
			rootLayout = null;
			if(orientationListener != null)
			{
				orientationListener.disable();
				orientationListener = null;				
			}
			initialized = false;
			stopService(getIntent());
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	/**
	 * initialize returns at once after its first run, so this mainly restores the wake lock,
	 * orientation listener and view. With a dialog showing, pauseState becomes 3 and native resume
	 * is called right away.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		GL2JNILib.isPaused = false;
		this.isSupported();
		this.initialize();
		// Acquires again only when onPause actually released the lock, and then only if
		// sKeepScreenOn still asks for it.
		if (wakeLockReleasedOnPause) keepScreenOn(keepScreenOnFlag);

		if(orientationListener != null) orientationListener.enable();
		POWERA.onResume();

		if (glView != null) {
			glView.onActivityResume();
			glView.requestFocus();
			if (sShowingDialog()) {
				GL2JNILib.pauseState = 3;
				GL2JNILib.onResume();
			}
		}
	}
	
	/**
	 * An activity that is not the task root finishes itself and skips setup, so only the root one
	 * initializes; Tracking.init runs on each start of the root activity.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		if (!isTaskRoot()) {
			finish();
		}
		else {
			this.isSupported();
			Tracking.init();
			this.initialize();
		}
	}
	
	/**
	 * On the first interaction only, hands the parent of the window's root view to
	 * GL2JNILib.processTouchpadAsPointer; exceptions are ignored and the flag is set either way.
	 */
	@Override
	public void onUserInteraction()
	{
		if (!this.userInteracted) {
			try{
				final View view = getWindow().getDecorView().getRootView();
				if (view != null) {
					final ViewParent parent = view.getParent();
					if (parent != null) {
						GL2JNILib.processTouchpadAsPointer(0, parent, true);
					}
				}
			} catch (Exception e) {
			}
			this.userInteracted = true;
		}
	}

    public boolean userInteracted = false;
	
	@Override
	public void finish()
	{
		super.finish();
	}
	
	/**
	 * Reads the pid first, finishes through instance unless already finishing, clears instance and
	 * kills the process; instance must be non-null.
	 */
	public void exitProcess()
	{
		int pid = android.os.Process.myPid();
		if (!instance.isFinishing()) 
		{
			instance.finish();
		}
		instance = null;
		android.os.Process.killProcess(pid);
	}
	
	public void loadNativeLibrary(String  _libraryName)
	{
		System.loadLibrary(_libraryName);
	}
	
	/**
	 * Negative languages are clamped to 0. Class.forName checks that the freemium activity exists
	 * before starting it and returning; a missing class falls through to the plain IGP activity,
	 * and if neither exists nothing starts.
	 */
	public void launchIGP(int lang, String gameCode)
	{
		if(lang < 0)
			lang = 0;

		try{ 
		
		String activityClass = getPackageName() + ".IGPFreemiumActivity";
		Class.forName(activityClass);
		Intent intent = new Intent();
			intent.setClassName(getPackageName(), activityClass);
			intent.putExtra("language", lang);
			intent.putExtra("gamecode", gameCode);
			startActivity(intent);
			return;
		} catch (ClassNotFoundException e) {
		} catch (Throwable t) {
			t.printStackTrace();
		}
		
		try{ 
		
		String activityClass = getPackageName() + ".IGPActivity";
		Class.forName(activityClass);
		Intent intent = new Intent();
			intent.setClassName(getPackageName(), activityClass);
			intent.putExtra("language", lang);
			intent.putExtra("gamecode", gameCode);
			startActivity(intent);
		} catch (ClassNotFoundException e) {
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	
	/**
	 * Negative languages are clamped to 0 before SplashScreenActivity.cacheAndStart.
	 */
	private static void WelcomeScreenLaunch(int lang)
	{
		if(lang < 0)
			lang = 0;
		
		SplashScreenActivity.cacheAndStart(lang);
	}


	/**
	 * Hands the parent of the window's root view to GL2JNILib.processTouchpadAsPointer with true;
	 * exceptions are ignored.
	 */
	private void setTouchpadPointer(boolean setPointer) {
		try {
			final View view = getWindow().getDecorView().getRootView();
			if (view != null) {
				final ViewParent parent = view.getParent();
				if (parent != null) {
					GL2JNILib.processTouchpadAsPointer(0, parent, true);
				}
			}
		} catch (Exception e) {
		}
	}

	private void setLandscapeOrientation(boolean landscape) {
		if (landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	   }

	private boolean  isDialogShowing() {
		return dialog != null && dialog.isShowing();
	}

  	/**
  	 * Posts through runOnUiThread so the push dialog is built on the UI thread.
  	 */
  	static public void sAppShowPush(final String title,final String message)
  	{
  		instance.runOnUiThread(new PushRunnable(instance, title, message));
  	}
  	
  	private void showPush(final String title,final String message)
  	{
  		instance.runOnUiThread(new PushRunnable(this, title, message));
  	}

    public static boolean logoShowing = false;
    
	/**
	 * Any exception from the audio service lookup reports false.
	 */
	private boolean isMusicPlaying() 
	{
        boolean musicPlaying = false;

		try
		{
			musicPlaying = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).isMusicActive();
		}
		catch(Exception exception)
		{
		}

        return musicPlaying;
	}

	/**
	 * Sets logoShowing first, so key handling treats the logo as shown even before the posted
	 * ShowLogoRunnable runs; nothing is posted while logoView already exists.
	 */
	private void showLogo() {
		logoShowing = true;
		if( logoView == null ) {
			try {
				handler.post( new ShowLogoRunnable(this) );
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Clears logoShowing at once; removal is posted only when a logo view exists.
	 */
	private void hideLogo() {
		logoShowing = false;
		if( logoView != null ) {
			try {
				handler.post( new RemoveViewRunnable(this) );
			} catch (Exception e) {
			}
		}
	}
	
    /**
     * Runs once per initialized cycle, in order: claim instance, build views, show logo, load the
     * native library, record rotation, create the orientation listener and wake lock, then
     * GL2JNILib.init. The library is loaded before init so that native methods are bound when
     * called, and the wake lock must exist before keepScreenOn can act.
     */
    private void initialize()
    {
        if(!this.initialized)
        {
            if(instance == null) instance = this;
            this.setupView();
            this.showLogo();
			loadNativeLibrary(libraryName);
            defaultRotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

			if (GetAndroidVersion() >= Build.VERSION_CODES.GINGERBREAD)
			{
				orientationListener = new OrientationListener(this, this);				
			}

			// Get instances of power manager and wake lock object.
			powerManager = (PowerManager) GL2JNIActivity.instance.getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "GL2JNIActivity");

			GL2JNILib.init();
			this.initialized = true;
            // Keep screen on while the game is running
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
    }
    
    /**
     * Instance variants of the static dialog entry points; they still post through
     * instance.runOnUiThread.
     */
    private void showNewVersion(final String title,final String message) 
	{
		instance.runOnUiThread(new OkDialogRunnable( this, title, message));
	}

	private void showOptionalNewVersion(final String title,final String message) 
	{
		instance.runOnUiThread(new YesNoDialogRunnable(this, title, message));
	}

	private void showRateGame(final String _title,final String _message) 
	{
		instance.runOnUiThread(new ThreeChoiceDialogRunnable(this, _title, _message));
	}

	private void showBackKeyWarning(String _message) 
	{
		instance.runOnUiThread(new ShowToastRunnable(this, _message));
	}

	/**
	 * Same fallback as LauchAppStore, but started from this activity rather than through instance.
	 */
	private void openMarketPage(String packageName) 
	{
	     try 
	     {
             Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
             marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             startActivity(marketIntent);
         } 
	     catch (ActivityNotFoundException anfe) 
         {
             Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
             linkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             startActivity(linkIntent);  

         }
	     catch (Exception e) 
	     {
	        e.printStackTrace();
	     }
	}

	/**
	 * Sets MyVideoView.launching before starting the video activity with request code 200; the
	 * path is videoPath under SUtils.getSDFolder(), e.g. "intro.mp4" becomes the folder plus
	 * "/intro.mp4". Returns false only if building or starting the intent throws, and
	 * onActivityResult ignores the result.
	 */
	private boolean playVideo(String videoPath) 
	{
		 try 
		   {
			 MyVideoView.launching=true;
			 Intent i = new Intent();
			 i.setClassName(getPackageName(), getPackageName() + ".MyVideoView");
			 i.putExtra("video_name", SUtils.getSDFolder()+"/"+videoPath);
			   startActivityForResult(i,200);
			 return true;
		   } 
		   catch (Exception e) 
		   {
			   return false;
		   }
	   }

    /**
     * Static form of hideLogo that posts on the instance's handler, so instance must be set
     * whenever a logo view exists.
     */
    public static void sHideSolsatraLogo( ) {
        final GL2JNIActivity act = GL2JNIActivity.instance;

        GL2JNIActivity.logoShowing = false;
		if( GL2JNIActivity.logoView != null )
		{
			try
			{
				act.handler.post( new RemoveViewRunnable( act ) );
			} catch (Exception e)
			{

			}
		}
    }
	
	/**
	 * Public static form that builds the same URL as TrackIGPBuyLink with the same PUSH and
	 * interstitial_id cases; the request blocks the calling thread until it completes or fails.
	 */
	public static void sTrackIGPBuyLink(String ACTION){
		String ImgURL = "https://ads.studio.example/redir/?from=GAME_CODE&op=GAME_OPERATOR&ctg=CTG_&&country=COUNTRY_DETECTED&lg=LANG&udid=UDIDPHONE&d=DEVICE&f=FIRMWARE&game_ver=VERSION&game=GAME_CODE";
		String gamecode= "MFHM";
		String operator = "ANMP";
		ImgURL = ImgURL.replace("LANG", languageCodes[0]);
		ImgURL = ImgURL.replace("GAME_OPERATOR", operator);
		ImgURL = ImgURL.replace("GAME_CODE", gamecode);
		if(!ACTION.equals("PUSH"))
			ImgURL += "&ver=1.0.1g";
		if(ACTION.equals("interstitial_id")){
			ImgURL = ImgURL.replace("CTG_", "VIEW");
			ImgURL+="&interstitial_id=1";
		}
		else
			ImgURL = ImgURL.replace("CTG_", ACTION);
		ImgURL = ImgURL.replace("COUNTRY_DETECTED", java.util.Locale.getDefault().getCountry());
		ImgURL = ImgURL.replace("UDIDPHONE",Device.getDeviceId());
		String deviceName = android.os.Build.MODEL;
		deviceName = android.os.Build.MANUFACTURER + "_" + deviceName;
		ImgURL = ImgURL.replace("DEVICE", deviceName);
		ImgURL = ImgURL.replace("FIRMWARE", android.os.Build.VERSION.RELEASE);
		ImgURL = ImgURL.replace("VERSION", "1.0.1g");
		ImgURL = ImgURL.replaceAll(" ", "");
		getHttpResponse(ImgURL);
	}

	static public void sBackKeyWarning(String m) {
		instance.runOnUiThread(new ShowToastRunnable(instance, m));
	}

	/**
	 * Waits 200 ms before exiting; an interrupt during the wait restores the thread's interrupt
	 * flag and the exit goes ahead anyway.
	 */
	public static void sExitGame() {
		try {
			Thread.sleep(200);
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
		}
		instance.initialized = false;
		instance.exitProcess();
	}

	/**
	 * Ignored below Gingerbread or before initialize has completed; the value goes straight to
	 * setRequestedOrientation, so it is expected to be an ActivityInfo SCREEN_ORIENTATION
	 * constant.
	 */
	public static void SetOrientation(int orientation) {
       if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && instance != null && instance.initialized)
       {
           instance.setRequestedOrientation(orientation);
       }
	}


}
