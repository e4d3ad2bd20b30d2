/*
 * Checks the share calls by the intents they start under request code 1004 and by the callbacks
 * their results give. It then checks the Plus One button as it is attached to
 * GL2JNIActivity.rootLayout, moved, clicked and detached.
 */
package com.solsatra.GLSocialLib.GameAPI;

import static android.app.Activity.RESULT_OK;
import static com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib.*;
import static com.solsatra.GLSocialLib.GameAPI.GameApiRun.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.google.android.gms.plus.PlusOneButton;
import com.solsatra.glf.GL2JNIActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest
{
	@Test
	public void shares() throws Exception
	{
		start(true, true, true);
		// The comma lists become the recipientIds and recipientNames extras, in order.
		sendGameRequestToFriends("p2,p3", "hi", "Bo,Cy");
		Intent request = started(1004).intent;
		assertEquals("hi", request.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Arrays.asList("p2", "p3"), request.getStringArrayListExtra("recipientIds"));
		assertEquals(Arrays.asList("Bo", "Cy"), request.getStringArrayListExtra("recipientNames"));
		assertEquals("nativeGameAPIComplete()\n", result(request, RESULT_OK));
		PostToWall("m", "http://x.org/p", "Play", "deep");
		Intent post = started(1004).intent;
		assertEquals("text/plain", post.getType());
		assertEquals(Uri.parse("http://x.org/p"), post.getParcelableExtra("contentUrl"));
		assertEquals("Play", post.getStringExtra("actionLabel"));
		assertEquals("deep", post.getStringExtra("deepLinkId"));
		// An empty url with NONE as the last argument leaves out contentUrl.
		PostToWall("m", "", "", "NONE");
		assertFalse(started(1004).intent.hasExtra("contentUrl"));
		File image = File.createTempFile("shot", ".png");
		PostPhotoToWall("look", image.getPath());
		Intent photo = started(1004).intent;
		assertEquals("image/png", photo.getType());
		assertEquals(Uri.fromFile(image), photo.getParcelableExtra(Intent.EXTRA_STREAM));
		image.delete();
		// The file was just deleted, so this call fails, as does the empty recipient list after
		// it; both failures are read together below.
		PostPhotoToWall("look", image.getPath());
		sendGameRequestToFriends("", "hi", null);
		assertEquals("nativeGameAPIDidNotComplete(File not found!)\nnativeGameAPIDidNotComplete(You didn't select any user to get your invitation!)\n", calls());
	}

	@Test
	public void plusOneButton() throws Exception
	{
		start(true, true, true);
		ShowPlusOneButton("http://x.org");
		PlusOneButton button = s_instance.getPlusOneButton();
		assertSame(GL2JNIActivity.rootLayout, button.getParent());
		// The five-argument form moves the same button, and its last argument shows as the top
		// margin, 40.
		ShowPlusOneButton("http://x.org", 2, 1, 300, 40);
		assertEquals(40, ((RelativeLayout.LayoutParams) button.getLayoutParams()).topMargin);
		// Clicking the button's first child starts request 1005, whose OK result calls back
		// nativeGameAPIDidPlusOneButton.
		button.getChildAt(0).performClick();
		Intent plusOne = started(1005).intent;
		assertEquals("http://x.org", plusOne.getStringExtra("url"));
		assertEquals("nativeGameAPIDidPlusOneButton()\n", result(plusOne, RESULT_OK));
		HidePlusOneButton();
		assertNull(button.getParent());
	}
}
