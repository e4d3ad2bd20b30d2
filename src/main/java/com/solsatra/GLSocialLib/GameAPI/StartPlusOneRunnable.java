/*
 * Runnable that the +1 click listener posts to the UI thread. It starts the given intent with
 * PLUS_ONE_REQUEST_CODE, so the result returns to GameAPIAndroidGLSocialLib.onActivityResult, and
 * a null intent is skipped.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.content.Intent;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.plus.PlusOneButton;

class StartPlusOneRunnable implements Runnable {
	 final PlusOneButton.OnPlusOneClickListener owner;
	 final Intent intent;
	 StartPlusOneRunnable(PlusOneButton.OnPlusOneClickListener owner, Intent intent)
	{
		this.owner = owner;
		 this.intent = intent;
	}
	public void run() 
	 {
		ConsoleAndroidGLSocialLib.Log_Debug("Google:  mGameActivity.startActivityForResult(intent, PLUS_ONE_REQUEST_CODE);");

   	if(intent != null)
   		GameAPIAndroidGLSocialLib.mGameActivity.startActivityForResult(intent, GameAPIAndroidGLSocialLib.PLUS_ONE_REQUEST_CODE);
	 }
}
