/*
 * Main game activity that connects the native GL engine to Android services. It owns a hidden
 * FakeEditText that carries keyboard input and exposes its state through onTextInput,
 * getKeyboardText and getKeyboardVisibility. onResume performs one-time setup of device, utility,
 * social-platform, porting and data-sharing code, guarded by static flags, and repeats the
 * per-resume calls each time. onActivityResult routes results to the social library that owns each
 * request code. The static instance2 lets static entry points reach the current activity until
 * exitGame clears it and kills the process.
 */
package com.solsatra.android.ANMP.GloftMFHM;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib;
import com.solsatra.GLSocialLib.PlatformAndroid;
import com.solsatra.GLSocialLib.VK.VKAndroidGLSocialLib;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;
import com.solsatra.GLSocialLib.kakao.KakaoAndroidGLSocialLib;
import com.solsatra.GLSocialLib.renren.RenrenAndroidGLSocialLib;
import com.solsatra.GLSocialLib.weibo.SinaWeiboAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftMFHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftMFHM.GLUtils.LowProfileListener;
import com.solsatra.android.ANMP.GloftMFHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftMFHM.GLUtils.Tracking;
import com.solsatra.android.ANMP.GloftMFHM.PushNotification.SimplifiedAndroidUtils;
import com.solsatra.android.ANMP.GloftMFHM.utils.GoogleAnalyticsTracker;
import com.solsatra.gameoptions.GameOptions;
import com.solsatra.glads.GLAds;
import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;
import com.solsatra.glotv3.PortingJNIv3;

public class GameActivity extends GL2JNIActivity
{
	/**
	 * Set in the constructor and cleared in exitGame; the static helpers use it without a null
	 * check, so they only work while an activity instance exists.
	 */
	public static GameActivity instance2 = null;

	private GameAPIAndroidGLSocialLib gameApi;
	private static FacebookAndroidGLSocialLib facebook;
	private static RenrenAndroidGLSocialLib renren;
	private static VKAndroidGLSocialLib vk;
    private static KakaoAndroidGLSocialLib kakao;

	private static SinaWeiboAndroidGLSocialLib sinaWeibo;
	private static PlatformAndroid		platform;
	private static DataSharing 			dataSharing;

	public static String GetFacebookAccessToken()
	{
		return FacebookAndroidGLSocialLib.getAccessToken();
	}


	/**
	 * These flags are static, so they outlive a recreated activity and each guarded step runs once
	 * per process.
	 */
	private static boolean paused = false;
	private static boolean deviceInitialized    = false;
	private static boolean utilsInitialized     = false;

	private static boolean platformsInitialized = false;
	private static boolean sendInfoInitialized  = false;
	private static boolean portingInitialized   = false;
	private static boolean dataSharingInitialized   = false;


	public static Activity getActivityContext() {
		return instance2;
	}

	private String setUtilsContextAndGetPath()
	{
		SUtils.setContext(this);
		return "";
	}
	
	/**
	 * Forwards to setInputMode on the current instance's edit text.
	 */
	public static void sSetKeyBoardType(int type) {
		instance2.setKeyboardType(type);
	}

	public static void sSetMaxLengthText(int maxLength) {
		instance2.setMaxLength(maxLength);
	}

	public static void splashScreenFunc(String msg) { 
		
	}


    /**
     * Registers this object as the GL2JNIActivity instance before any lifecycle callback runs.
     */
    public GameActivity()
    {
    	instance2 = this;
    	GL2JNIActivity.instance = this;
    	setLibraryName("SandBox");
    }

	public FakeEditText editText = null;

    @Override
    public final void setupView() {
        super.setupView();

        // the hidden edit text sits below the GL view in the root layout
        rootLayout.removeViewInLayout(glView);
        rootLayout.addView(this.editText);
        // glView is added after the edit text so it is drawn on top and hides it.
        rootLayout.addView(glView);

        if(gameApi == null) {
            gameApi = new GameAPIAndroidGLSocialLib(this ,rootLayout);
        }

        setContentView(rootLayout);

        GLAds.setParentView(rootLayout);
        GLAds.setAllowAdultContent(true);

    }
    
	@Override
	public void setMaxLength(final int maxLength)
	{
		// SetMaxLengthText is static, so the limit applies to every FakeEditText, not only this
		// one.
		editText.SetMaxLengthText(maxLength);
	}
	
	@Override
    public void setResourcePath(String resPath)
    {
		GL2JNILib.setResourcePath(resPath);
    }

    @Override
    public void setKeyboardType(int Type)
    {
    	editText.setInputMode(Type);
    }

    @Override
    public void onTextInput(final int hide, final String text)
    {
    	// 0 hides the keyboard. Any other value shows it with the text, or only replaces the
    	// buffered text when the keyboard is already visible. The InputMethodManager fallback
    	// hides it from the focused view, and does nothing when no view has focus.
    	if (hide == 0)
		{
			if(getKeyboardVisibility() == 1)
	    	{
				if(editText != null)
				{
					editText.hideKeyboard();
				}
				else 
				{					
					InputMethodManager imm = (InputMethodManager) GameActivity.instance2.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (this.getCurrentFocus() != null)
						imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0); 			
				}
	    	}
			else
			{					
				InputMethodManager imm = (InputMethodManager) GameActivity.instance2.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (this.getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0); 			
			}
		}
    	else
    	{
	    	if(getKeyboardVisibility() == 0)
	    	{
	    		// The focused view becomes the anchor, and handler2 is the handler that later hide
	    		// calls post to.
	    		FakeEditText.ShowKeyboard(editText, this.handler2, getCurrentFocus(), text);
	    	}

	    	else 
	    	{
	    		// Only replaces the buffer; the keyboard stays as it is.
	    		editText.setText(text);
			}
    	}
    	
    }
	
    @Override
    public boolean isSupported() {

		// Sets the SUtils context and gives the engine an empty resource path before the asset
		// copy below needs that context; the method always returns true.
		GL2JNILib.setResourcePath(setUtilsContextAndGetPath());
		SUtils.copyFileFromAssets("CMemoryForm/audio.bin", SUtils.getExternalStorage() + "/audio.bin");
		return true;
    }

    // hides the keyboard, finishes the activity and terminates the process
    @Override
    public final void exitGame()
    {
    	// The pid is read first because instance2 is cleared below, and killProcess must be the
    	// last step.
    	int myPid = android.os.Process.myPid();
    	// A second call while finishing skips the hide and finish steps but still runs the exit
    	// and kill.
    	if (!instance2.isFinishing())
    	{
    		onTextInput(0, "");
    		super.exitGame();
    		instance2.finish();
    	}
    	GameOptions.ExitGame();
    	instance2 = null;
    	android.os.Process.killProcess(myPid);
    }

    @Override
    public void loadNativeLibrary (String lib)
    {
    	System.loadLibrary(lib);
        GLAds.nativeInit();
    }

    @Override
    public float getScale() {

		// Returns whatever SUtils.getFreeSpace reports for the empty path, after making sure
		// SUtils has this activity as its context.
		return SUtils.getFreeSpace(setUtilsContextAndGetPath());
    }


	/**
	 * Created with no looper argument, so it posts to the thread that builds the activity;
	 * FakeEditText's show and hide tasks run there.
	 */
	public Handler handler2 = new Handler();
	
   @Override
   protected void onCreate(Bundle sis)
   {
      super.onCreate(sis);
      
      // The edit text is created once per activity instance and must exist before onTextInput or
      // the keyboard helpers run.
      if (editText == null)
    	  editText = new FakeEditText(GameActivity.this);

	   GameOptions.onCreate(this);

      // An existing SUtils context is kept; this activity is only set when none is present.
      if (SUtils.getContext() == null)
    	  SUtils.setContext(this);

      Tracking.init();

   }
     
   @Override
   protected void onStart() 
   {
      super.onStart();

	   GoogleAnalyticsTracker.activityStart(this);
	   GoogleAnalyticsTracker.Init(getApplicationContext());
   }

   @Override
   protected void onStop()
   {
      super.onStop();
	  GoogleAnalyticsTracker.activityStop(this);
   }
   
   @Override
   protected void onPause() {
	   
		// Only a full-screen ad in progress is paused, and the check runs before super.onPause.
		if(GLAds.isInFullScreenAd())
			GLAds.pause();

	   super.onPause();

	   // Any visible keyboard is hidden when the activity leaves the foreground; without an edit
	   // text the system input manager hides it from the focused view.
	   if (editText != null){

		  if(FakeEditText.IsKeyBoardVisible()){

			  editText.hideKeyboard();

		  }
	   } else {

		  InputMethodManager inputManager = (InputMethodManager) instance2.getSystemService(Context.INPUT_METHOD_SERVICE);
		  if (this.getCurrentFocus() != null)
		  	inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

	   }

		// Matches the registerListener call in onResume, so the listener is only active while
		// resumed.
		LowProfileListener.unRegisterListener(this);

		GameOptions.onPause();

	    paused = false;
   }

  @Override
  protected void onResume() {
	super.onResume();
	
	if (editText != null){

		if(FakeEditText.IsKeyBoardVisible()){

			editText.hideKeyboard();

		}
	} else {

		InputMethodManager inputManager = (InputMethodManager) instance2.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (this.getCurrentFocus() != null)
			inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

	}

    if (GLAds.isInFullScreenAd())
    	GLAds.resume();


	LowProfileListener.makeActivityImmersive(this);
	LowProfileListener.registerListener(this);
	  	          
    if (!sendInfoInitialized)
    {
       SendInfo.setContext(this);
       sendInfoInitialized = true;
    }

    if (!deviceInitialized)
    {
       Device.init();
       deviceInitialized = true;
    }
    
    if (!utilsInitialized)
    {
       SUtils.init();
       utilsInitialized = true;
    }
    
    // Runs on every resume, unlike the flagged setup steps around it.
    SimplifiedAndroidUtils.Init(this);

    // The first resume creates each social library and then calls its static nativeInit; later
    // resumes only forward onResume to gameApi.
    if (!platformsInitialized)
    {

       platform = new PlatformAndroid(this);
       PlatformAndroid.nativeInit();

       facebook = new FacebookAndroidGLSocialLib(this, this);
       FacebookAndroidGLSocialLib.nativeInit();


	   GameAPIAndroidGLSocialLib.nativeInit();
      
       sinaWeibo = new SinaWeiboAndroidGLSocialLib(this, this);
	   SinaWeiboAndroidGLSocialLib.nativeInit();

       
       renren = new RenrenAndroidGLSocialLib(this);
       RenrenAndroidGLSocialLib.nativeInit();

       vk = new VKAndroidGLSocialLib(this, this);
       VKAndroidGLSocialLib.nativeInit();

	   kakao = new KakaoAndroidGLSocialLib(this, this);
	   KakaoAndroidGLSocialLib.nativeInit();

       platformsInitialized = true;
    }
    else
    {
       gameApi.onResume();
    }

    GameOptions.onResume();
    
    if (!portingInitialized)
    {
       PortingJNIv3.Init(this);
       portingInitialized = true;
    }

	if(!dataSharingInitialized){
		if (DataSharing.getContext() == null)
		 DataSharing.init(SUtils.getContext());

		DataSharing.doNativeInit();
	}
      
  }
  
  @Override
  protected void onNewIntent(Intent intent) 
  {
  
  }

  @Override
  protected void onDestroy()
  {
	  super.onDestroy();
  }

   @Override 
   public void notifyIGPClosed()
   {
      super.notifyIGPClosed();
   }

   @Override
   public void launchIGP(int lang, String gameCode)
   {
   }
   
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      // request codes of the social login flows; a result that comes before onResume has created
      // the libraries (the process was restarted while a login screen was open) is dropped
      if (requestCode == 64206 && facebook != null)
         facebook.onActivityResult(requestCode, resultCode, data);
      else if (requestCode == 32973 && sinaWeibo != null)
    	  sinaWeibo.onActivityResult(requestCode, resultCode, data);
      else if (requestCode == 1 && renren != null)
    	  renren.onActivityResult(requestCode, resultCode, data);
      else if (requestCode == 600)
    	  VKAndroidGLSocialLib.onActivityResult(requestCode, resultCode, data);
	  else if (requestCode == 17797)
		  KakaoAndroidGLSocialLib.onActivityResult(requestCode, resultCode, data);
	  else if (requestCode == GameAPIAndroidGLSocialLib.FAILED_SIGN_IN)
		  gameApi.onActivityResult(requestCode, resultCode, data);

	  else if (requestCode == GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS)
		  gameApi.onActivityResult(requestCode, resultCode, data);
	  else if (requestCode == GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD)
		  gameApi.onActivityResult(requestCode, resultCode, data);
	  else if (requestCode == GameAPIAndroidGLSocialLib.POST_ON_PAGE)
		  gameApi.onActivityResult(requestCode, resultCode, data);
	  else if (requestCode == GameAPIAndroidGLSocialLib.PLUS_ONE_REQUEST_CODE)
		  gameApi.onActivityResult(requestCode, resultCode, data);
	  else if (requestCode == GameAPIAndroidGLSocialLib.OPEN_BROWSER)
		  gameApi.onActivityResult(requestCode, resultCode, data);
	  
   }

   /**
    * The bytes use the platform default charset; null means no text has been buffered yet.
    */
   @Override
   public byte[] getKeyboardText() {
	   if(editText != null && editText.textBuffer != null) {
		   return editText.textBuffer.toString().getBytes();
	   } else {
		   return null;
	   }
   }
   
   @Override
   public int getKeyboardVisibility() {	
       // Maps the shared flag to 1 for visible and 0 for hidden, the values onTextInput compares
       // against.
       return FakeEditText.IsKeyBoardVisible() ? 1 : 0;
   }
   
   @Override
   public void onEventHook() {
   }
   
   @Override
   public void onIntEvent(int data) {
   }
}
