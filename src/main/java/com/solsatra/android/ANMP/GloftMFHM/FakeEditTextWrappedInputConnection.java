package com.solsatra.android.ANMP.GloftMFHM;

import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * Wraps the EditText's own input connection: committed text and deletes go to the buffer and the
 * engine, everything else (composing, editor actions, other keys) to the wrapped connection.
 */
final class FakeEditTextWrappedInputConnection extends InputConnectionWrapper {
	final FakeEditText editText;

	FakeEditTextWrappedInputConnection(final FakeEditText editText, final InputConnection target, final boolean mutable) {
		super(target, mutable);
		this.editText = editText;
	}

	@Override
	public final boolean commitText(final CharSequence text, final int newCursorPosition) {
		// A commit that ends composing replaces the composed text in the view, whose watcher
		// passes on only what is new.
		if (BaseInputConnection.getComposingSpanStart(editText.getText()) != -1) {
			return super.commitText(text, newCursorPosition);
		}
		editText.appendText(text);
		return true;
	}

	@Override
	public final boolean deleteSurroundingText(final int beforeLength, final int afterLength) {
		for (int i = 0; i < beforeLength; i++) {
			FakeEditTextInputConnection.deleteLast(editText);
		}
		return true;
	}

	@Override
	public final boolean sendKeyEvent(final KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				FakeEditTextInputConnection.deleteLast(editText);
			}
			return true;
		}
		return super.sendKeyEvent(event);
	}
}
