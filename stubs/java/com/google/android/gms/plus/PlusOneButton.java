package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Stand-in for the Plus +1 button: a FrameLayout holding one plain Button (whatever the size b()
 * and annotation a(int) asked) whose click hands the listener the +1 screen's intent (ACTION)
 * for the URL given by a(url, listener).
 */
public class PlusOneButton extends FrameLayout
{
	public static final String ACTION = "gms.plus.PLUS_ONE";

	public interface OnPlusOneClickListener
	{
		void onPlusOneClick(Intent intent);
	}

	private OnPlusOneClickListener listener;
	private String url;

	public PlusOneButton(Context context)
	{
		super(context);
		Button button = new Button(context);
		button.setText("+1");
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (listener != null)
					listener.onPlusOneClick(new Intent(ACTION).putExtra("url", url));
			}
		});
		addView(button);
	}

	public void a(OnPlusOneClickListener listener)
	{
		this.listener = listener;
	}

	public void a(String url, OnPlusOneClickListener listener)
	{
		this.url = url;
		this.listener = listener;
	}

	public void b(int size)
	{
	}

	public void a(int annotation)
	{
	}
}
