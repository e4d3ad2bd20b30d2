package com.solsatra.android.ANMP.GloftMFHM;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.VideoView;

/**
 * Plays the file named by the extra "video_name" full screen. When the video ends the result is
 * RESULT_OK; when it fails or back is pressed, RESULT_CANCELED. Either way launching is cleared
 * and the activity finishes.
 */
public class MyVideoView extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{
	/**
	 * Set by the game before it starts this activity, cleared when the video is done.
	 */
	public static boolean launching = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setVideoPath(getIntent().getStringExtra("video_name"));
		videoView.start();
	}

	private void done(int resultCode)
	{
		setResult(resultCode);
		launching = false;
		finish();
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer)
	{
		done(RESULT_OK);
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
	{
		done(RESULT_CANCELED);
		return true;
	}

	@Override
	public void onBackPressed()
	{
		done(RESULT_CANCELED);
	}
}
