/*
 * Provides a zero-size, focusable edit field that takes soft-keyboard input on behalf of the
 * native game. Text is kept in textBuffer rather than in the view; appendText trims input to the
 * shared maxLength and forwards each accepted character to GL2JNILib.OnKeyUp. Showing and hiding
 * the keyboard are posted as tasks on a Handler. ShowKeyboard must therefore run first, since it
 * stores the handler that hideKeyboard and the Back/Enter interception depend on. Input reaches
 * the buffer through the input connection and watcher classes attached here.
 */
package com.solsatra.android.ANMP.GloftMFHM;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solsatra.android.ANMP.GloftMFHM.GLUtils.Device;
import com.solsatra.glf.GL2JNILib;

public class FakeEditText extends EditText
{
    public final static int MODE_NUMBER = 1;
    public final static int MODE_PHONE = 2;
    public final static int MODE_TEXT = 3;

    public static InputMethodManager inputMethodManager = null;
    /**
     * Static, so the visibility flag and the length limit are shared by every instance.
     */
    public static boolean keyboardVisible = false;
    public static int maxLength = 10;
    public StringBuffer textBuffer = null;
    public TextWatcher textWatcher = null;
    public boolean wrapInputConnection = true;
    View anchorView = null;
    Handler handler = null;
    Context context = null;

    public FakeEditText(Context context) {
        super(context);

        // Zero size keeps the field out of sight while it can still take focus and receive the
        // soft keyboard.
        setWidth(0);
        setHeight(0);
        setMaxHeight(0);
        setMaxWidth(0);
        setEnabled(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setSingleLine(true);

        this.context = context;

        // Field initializers have already run at this point, so wrapInputConnection is true and
        // the filtered, suggestion-free text type is always set here.
        if (wrapInputConnection) {
            setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_FILTER |
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }

        // The one-argument constructor is the only one that configures the field; the two private
        // ones only pass through to EditText.
        setOnEditorActionListener(new FakeEditTextActionListener(this));
    }

    private FakeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private FakeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static boolean IsKeyBoardVisible() {

        return keyboardVisible;
    }

    public static void SetMaxLengthText(int length) {

        maxLength = length;
    }

    /**
     * Stores the handler and anchor before posting, so later hideKeyboard calls and the key
     * interception below have a handler to use.
     */
    public static void ShowKeyboard(FakeEditText editText, Handler handler,
                                    View anchorView, String text) {
        editText.anchorView = anchorView;
        editText.handler = handler;
        handler.post(new FakeEditTextShowKeyboardTask(editText, text));
    }

    void appendText(CharSequence text) {

        // A multi-character input is cut to the room left under the limit. For example, with
        // maxLength 10 and 9 buffered, appending "abc" appends and sends "a". textBuffer must
        // have been set by setText first.
        if (this.textBuffer.length() >= maxLength) {
            return;
        }
        if (text.length() > maxLength - this.textBuffer.length())
            text = text.subSequence(0, maxLength - this.textBuffer.length());

        this.textBuffer.append(text);
        int i = text.length();

        for (int j = 0; j < i; j++)
            GL2JNILib.OnKeyUp(text.charAt(j));
    }

    public final void hideKeyboard() {

        this.handler.post(new FakeEditTextHideKeyboardTask(this));
    }

    /**
     * MODE_NUMBER gives a raw number type and MODE_PHONE a raw phone type; any other value,
     * MODE_TEXT included, falls back to plain text.
     */
    public final void setInputMode(int mode)
    {
        if (mode != MODE_NUMBER)
        {
            if (mode != MODE_PHONE)
            {
                setInputType(InputType.TYPE_CLASS_TEXT);
                return;
            }
        }
        else {
            setRawInputType(InputType.TYPE_CLASS_NUMBER);
            return;
        }

        // this device needs a plain numeric input type instead of the raw phone type
        if(Device.getDeviceName().toUpperCase().indexOf("GT-B5330B") >= 0)
        {
            setInputType(InputType.TYPE_CLASS_NUMBER);
            return;
        }
        else
        {
            setRawInputType(InputType.TYPE_CLASS_PHONE);
            return;
        }

    }

    /**
     * Overloads TextView's setText(CharSequence) rather than overriding it, so a String argument
     * lands here and only replaces the buffer, leaving the view's displayed text untouched.
     */
    public final void setText(String text) {

        this.textBuffer = new StringBuffer();
        this.textBuffer.append(text);
    }

    /**
     * Removing the previous watcher first keeps at most one watcher attached, so each edit is
     * handled once.
     */
    public final void attachTextWatcher() {
        if (this.textWatcher != null) {
            removeTextChangedListener(this.textWatcher);
            this.textWatcher = null;
        }

        this.textWatcher = new FakeEditTextWatcher(this);
        addTextChangedListener(this.textWatcher);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {

        boolean result = false;
        // Releasing Back or Enter hides the keyboard and is not passed to
        // the superclass, but only once ShowKeyboard has set the handler and anchor.
        if ((event.getAction() == KeyEvent.ACTION_UP) && ((KeyEvent.KEYCODE_BACK == event.getKeyCode()) || (KeyEvent.KEYCODE_ENTER == event.getKeyCode())) && (this.handler != null) && (this.anchorView != null)) {
            hideKeyboard();
        } else {
            result = super.dispatchKeyEventPreIme(event);
        }

        return result;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection;

        if (this.wrapInputConnection) {
            connection = new FakeEditTextWrappedInputConnection(this, super.onCreateInputConnection(outAttrs), false);
        } else {
            connection = new FakeEditTextInputConnection(this, this, true);
        }

        return connection;
    }

}
