package com.solsatra.android.ANMP.GloftMFHM;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import com.solsatra.glf.GL2JNILib;

/**
 * Input connection on the view itself: committed text and deletes go to the buffer and the
 * engine, not to the view.
 */
final class FakeEditTextInputConnection extends BaseInputConnection {
	final FakeEditText editText;

	FakeEditTextInputConnection(final FakeEditText editText, final View view, final boolean fullEditor) {
		super(view, fullEditor);
		this.editText = editText;
	}

	/**
	 * Removes the last buffered character, if any, and sends the engine a delete key.
	 */
	static void deleteLast(final FakeEditText editText) {
		int length = editText.textBuffer.length();
		if (length > 0) {
			editText.textBuffer.deleteCharAt(length - 1);
		}
		GL2JNILib.OnKeyUp(KeyEvent.KEYCODE_DEL);
	}

	@Override
	public final boolean commitText(final CharSequence text, final int newCursorPosition) {
		editText.appendText(text);
		return true;
	}

	@Override
	public final boolean deleteSurroundingText(final int beforeLength, final int afterLength) {
		for (int i = 0; i < beforeLength; i++) {
			deleteLast(editText);
		}
		return true;
	}

	@Override
	public final boolean sendKeyEvent(final KeyEvent event) {
		// A delete counts once, on its key-down; its key-up is swallowed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				deleteLast(editText);
			}
			return true;
		}
		return super.sendKeyEvent(event);
	}
}
