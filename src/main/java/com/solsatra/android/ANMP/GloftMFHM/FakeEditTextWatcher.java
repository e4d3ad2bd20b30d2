package com.solsatra.android.ANMP.GloftMFHM;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text that reaches the view itself: added characters go to the buffer and the engine, removed
 * ones are deleted there.
 */
final class FakeEditTextWatcher implements TextWatcher {
	final FakeEditText editText;

	FakeEditTextWatcher(final FakeEditText editText) {
		this.editText = editText;
	}

	@Override
	public final void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
		if (count > before) {
			editText.appendText(text.subSequence(start + before, start + count));
		}
		for (int i = count; i < before; i++) {
			FakeEditTextInputConnection.deleteLast(editText);
		}
	}

	@Override
	public final void afterTextChanged(final Editable text) {
	}
}
