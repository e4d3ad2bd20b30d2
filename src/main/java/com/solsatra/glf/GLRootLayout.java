package com.solsatra.glf;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The activity's content: the GL view, the views laid over it (logo, hidden edit text, buttons)
 * placed with RelativeLayout.LayoutParams.
 */
public class GLRootLayout extends RelativeLayout
{
	GL2JNIView glView;

	public GLRootLayout(Context context)
	{
		super(context);
	}

	public void setGLView(GL2JNIView view)
	{
		glView = view;
	}
}
