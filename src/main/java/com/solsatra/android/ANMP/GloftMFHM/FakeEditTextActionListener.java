/*
 * The editor listener that closes the soft keyboard: it runs the hide task directly, as editor
 * actions already arrive on the UI thread.
 */
package com.solsatra.android.ANMP.GloftMFHM;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Done on the soft keyboard, or Enter, closes the keyboard at once.
 */
final class FakeEditTextActionListener implements TextView.OnEditorActionListener {
	final FakeEditText editText;

	FakeEditTextActionListener(final FakeEditText editText) {
		this.editText = editText;
	}

	@Override
	public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
		// The event is null unless an Enter key triggered the action, hence the null check.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			new FakeEditTextHideKeyboardTask(editText).run();
			// True consumes the action, so the view does not also handle it.
			return true;
		}
		return false;
	}
}
