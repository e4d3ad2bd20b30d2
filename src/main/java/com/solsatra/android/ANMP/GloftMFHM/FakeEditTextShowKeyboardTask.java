package com.solsatra.android.ANMP.GloftMFHM;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Puts the engine's text into the buffer, registers the watcher that passes on text reaching the
 * view, focuses the edit text and opens the soft keyboard for it. Post it to the UI thread.
 */
final class FakeEditTextShowKeyboardTask implements Runnable {
	final FakeEditText editText;
	final String text;

	FakeEditTextShowKeyboardTask(final FakeEditText editText, final String text) {
		this.editText = editText;
		this.text = text;
	}

	@Override
	public final void run() {
		editText.setText(text);
		editText.attachTextWatcher();
		editText.requestFocus();
		FakeEditText.inputMethodManager = (InputMethodManager) editText.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		FakeEditText.inputMethodManager.showSoftInput(editText, 0);
		FakeEditText.keyboardVisible = true;
	}
}
