/*
 * Checks the game's soft-keyboard text input under Robolectric from both ends. The engine's static
 * calls show the EditText, limit its text and set its type, and an InputConnection taken from that
 * EditText plays the keyboard. Each phase reads the activity's keyboard text through text and
 * drains the recorded engine calls with EngineCalls.take, so every assertion sees only that
 * phase's key codes.
 */
package com.solsatra.android.ANMP.GloftMFHM;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.solsatra.EngineCalls;
import com.solsatra.StartGame;
import com.solsatra.android.ANMP.GloftMFHM.GLUtils.Device;
import com.solsatra.glf.GL2JNIActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class TextInputTest
{
	static void idle()
	{
		// Runs what is queued on the main looper, so posted work such as showing or hiding the
		// keyboard is done before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	String text(GameActivity a)
	{
		return new String(a.getKeyboardText());
	}

	@Test
	public void engineTextInput()
	{
		GameActivity a = StartGame.start().get();
		InputMethodManager imm = a.getSystemService(InputMethodManager.class);
		GL2JNIActivity.sShowKeyboard(1, "ab", 10);
		idle();
		assertTrue(FakeEditText.IsKeyBoardVisible() && a.editText.hasFocus() && shadowOf(imm).isSoftInputVisible());
		// Drains the calls made while showing, so the next take holds only the typing.
		EngineCalls.take();

		// the wrapped connection of the EditText: typing, the length limit, deletes
		InputConnection ic = a.editText.onCreateInputConnection(new EditorInfo());
		ic.commitText("cd", 1);
		assertEquals("abcd", text(a));
		GL2JNIActivity.sSetMaxLengthText(4);
		ic.commitText("e", 1);
		ic.deleteSurroundingText(1, 0);
		ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
		GL2JNIActivity.sSetMaxLengthText(10);
		assertEquals("ab", text(a));
		// With the limit at 4, the commit of "e" changes neither the text nor the calls. The
		// connection's delete and the DEL down-up pair each send 67 once, leaving "ab".
		assertEquals("OnKeyUp(99)\nOnKeyUp(100)\nOnKeyUp(67)\nOnKeyUp(67)\n", EngineCalls.take());

		// composing, as keyboards with suggestions type: each new character reaches the engine once
		GL2JNIActivity.sSetKeyBoardType(3);
		ic.setComposingText("g", 1);
		ic.setComposingText("go", 1);
		ic.finishComposingText();
		ic.setComposingText("t", 1);
		ic.commitText("to ", 1);
		assertEquals("abgoto ", text(a));
		// The composing "go" after "g" sends only 111, and committing "to " over the composing "t"
		// sends 111 and 32.
		assertEquals("OnKeyUp(103)\nOnKeyUp(111)\nOnKeyUp(116)\nOnKeyUp(111)\nOnKeyUp(32)\n", EngineCalls.take());

		// the plain connection on the view, and the watcher for text reaching the view
		a.editText.wrapInputConnection = false;
		ic = a.editText.onCreateInputConnection(new EditorInfo());
		ic.commitText("x", 1);
		ic.deleteSurroundingText(1, 0);
		a.editText.getText().append("y");
		assertEquals("abgoto y", text(a));
		// The committed "x" is deleted again, while "y", appended to the Editable directly, still
		// reaches the engine as 121.
		assertEquals("OnKeyUp(120)\nOnKeyUp(67)\nOnKeyUp(121)\n", EngineCalls.take());

		// shown again: only the text is replaced
		GL2JNIActivity.sShowKeyboard(1, "zz", 10);
		assertEquals("zz", text(a));

		GL2JNIActivity.sShowKeyboard(0, "", 0);
		idle();
		assertFalse(FakeEditText.IsKeyBoardVisible() || shadowOf(imm).isSoftInputVisible());
		assertTrue(a.editText.anchorView.hasFocus());

		// Done on the keyboard hides it at once
		GL2JNIActivity.sShowKeyboard(1, "", 10);
		idle();
		a.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertFalse(FakeEditText.IsKeyBoardVisible() || shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void inputModes()
	{
		GameActivity a = StartGame.start().get();
		int[][] modes = { { 1, 2 }, { 2, 3 }, { 3, 1 }, { 0, 1 } };
		for (int[] m : modes)
		{
			GL2JNIActivity.sSetKeyBoardType(m[0]);
			// Each row pairs an engine keyboard type with the input type the EditText must then
			// have.
			assertEquals(m[1], a.editText.getInputType());
		}
		String model = Build.MODEL;
		ShadowBuild.setModel("gt-b5330b");
		Device.init();
		// Under this model, type 2 sets input type 2 rather than the table's 3. The model is then
		// put back and Device.init rerun, which leaves the input type as it was set.
		GL2JNIActivity.sSetKeyBoardType(2);
		ShadowBuild.setModel(model);
		Device.init();
		assertEquals(2, a.editText.getInputType());
	}
}
