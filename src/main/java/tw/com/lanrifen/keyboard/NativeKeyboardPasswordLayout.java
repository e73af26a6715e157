/*
 * Password entry that collects text in an EditText from the keyboard layout and mirrors its length
 * in a PasswordLayout row of dots. A TextWatcher updates the dot count and passes the full text to
 * the KeyPressListener on every change. Tapping the input area focuses the EditText and opens the
 * system soft keyboard unless input is locked. clearPassword empties the text without notifying
 * the listener by swapping in a second watcher that only updates the dots.
 */
package tw.com.lanrifen.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class NativeKeyboardPasswordLayout extends LinearLayout {
    private LinearLayout bottomBar;
    /**
     * Holds the typed text; getPassword reads it, and both watchers take their counts from it.
     */
    private EditText passwordInput;
    private PasswordLayout passwordLayout;
    private int passwordLength = 6;
    private KeyPressListener btnListener;
    /**
     * Called after the keyboard is opened from an unlocked tap, with the tapped view.
     */
    private OnClickListener layoutListener;
    private TextWatcher textWatcher;
    private TextWatcher countWatcher;

    public NativeKeyboardPasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reports the text after each change; for example, typing a third character fills three
        // dots and sends the three-character text.
        this.textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                NativeKeyboardPasswordLayout.this.passwordLayout.setKeyInCount(s.length());
                if (NativeKeyboardPasswordLayout.this.btnListener != null) {
                    NativeKeyboardPasswordLayout.this.btnListener.onKeyPress(s.toString());
                }

            }
        };
        // Same dot update as textWatcher but with no listener call; it is attached only while
        // clearPassword empties the field.
        this.countWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                NativeKeyboardPasswordLayout.this.passwordLayout.setKeyInCount(s.length());
            }
        };
        // Must follow the watcher setup, because initViews registers textWatcher on the EditText.
        this.initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Drawables given on this view override those that PasswordLayout reads from its own
        // attributes; recycle releases the TypedArray once both are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, KeyboardStyleables.NativeKeyboardPasswordLayout);
        Drawable filledDrawable = ta.getDrawable(KeyboardStyleables.NativeKeyboardPasswordLayout_filledDrawable);
        Drawable emptyDrawable = ta.getDrawable(KeyboardStyleables.NativeKeyboardPasswordLayout_emptyDrawable);
        ta.recycle();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout)inflater.inflate(KeyboardLayoutIds.keyboardLayout, null);
        this.passwordLayout = (PasswordLayout)layout.findViewById(KeyboardViewIds.passwordLayout);
        this.passwordInput = (EditText)layout.findViewById(KeyboardViewIds.passwordInput);
        this.passwordInput.addTextChangedListener(this.textWatcher);
        // updateDrawables rebuilds the dot adapter, so the row restarts with all dots empty.
        this.passwordLayout.updateDrawables(context, filledDrawable, emptyDrawable);
        this.bottomBar = (LinearLayout)layout.findViewById(KeyboardViewIds.inputArea);
        // Must run after bottomBar is found, since setInputLocked sets its listener. false makes a
        // tap open the keyboard.
        this.setInputLocked(false);
        this.addView(layout);
    }

    /**
     * A missing input method service is tolerated; the EditText's window token identifies the
     * window whose keyboard is hidden.
     */
    private static void hideKeyboard(final Context context, final EditText editText) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

    }

    private static void showKeyboard(final Context context, final EditText editText) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }

    }

    public void clearPassword() {
        // Order matters: the normal watcher is removed before setText("") so the listener never
        // hears the clear, while countWatcher still drops the dots to zero. The normal watcher
        // then returns for later typing.
        this.passwordInput.removeTextChangedListener(this.textWatcher);
        this.passwordInput.addTextChangedListener(this.countWatcher);
        this.passwordInput.setText("");
        this.passwordInput.removeTextChangedListener(this.countWatcher);
        this.passwordInput.addTextChangedListener(this.textWatcher);
    }

    public void setInputLocked(boolean locked) {
        // Locking swaps in an empty listener in place of the opening one, so taps on the bar do
        // nothing.
        if (locked) {
            this.bottomBar.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                }
            });
        } else {
            this.bottomBar.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    // Focus comes first so the soft keyboard opens for this EditText, since
                    // showSoftInput acts on the focused view.
                    NativeKeyboardPasswordLayout.this.passwordInput.requestFocus();

                    NativeKeyboardPasswordLayout.showKeyboard(passwordInput.getContext(), passwordInput);
                    if (NativeKeyboardPasswordLayout.this.layoutListener != null) {
                        NativeKeyboardPasswordLayout.this.layoutListener.onClick(view);
                    }

                }
            });
        }

    }

    public String getPassword() {
        return this.passwordInput.getText().toString();
    }

    /**
     * The passed context is used only to reach the input method service.
     */
    public void dismissKeyboard(Context context) {
        hideKeyboard(context, this.passwordInput);
    }

    public void setBtnOnClickListener(KeyPressListener listener) {
        this.btnListener = listener;
    }

    public void setLayoutOnClickListener(OnClickListener listener) {
        this.layoutListener = listener;
    }
}
