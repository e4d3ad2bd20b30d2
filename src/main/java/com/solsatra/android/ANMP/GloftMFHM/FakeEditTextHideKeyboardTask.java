package com.solsatra.android.ANMP.GloftMFHM;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Closes the soft keyboard from the anchor view's window and gives the anchor view its focus
 * back. Post it to the UI thread.
 */
final class FakeEditTextHideKeyboardTask implements Runnable {
	final FakeEditText editText;

	FakeEditTextHideKeyboardTask(final FakeEditText editText) {
		this.editText = editText;
	}

	@Override
	public final void run() {
		FakeEditText.inputMethodManager = (InputMethodManager) editText.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		FakeEditText.inputMethodManager.hideSoftInputFromWindow(editText.anchorView.getWindowToken(), 0);
		FakeEditText.keyboardVisible = false;
		editText.anchorView.requestFocus();
	}
}
