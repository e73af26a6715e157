/*
 * Gives the keyboard views the attribute arrays and index constants from the app's R class. Each
 * int constant is a position inside the int[] of the same prefix, as read back from
 * obtainStyledAttributes.
 */
package tw.com.lanrifen.keyboard;

import tw.net.zalratec.m.openpoint.R;

/**
 * The keyboard views' XML attributes (res/values/ui_attrs.xml).
 */
public final class KeyboardStyleables {
    /**
     * The int[] to pass to obtainStyledAttributes; the NumberKeyboard_ constants below index into
     * its result.
     */
    public static final int[] NumberKeyboard = R.styleable.NumberKeyboard;
    public static final int NumberKeyboard_textSize = R.styleable.NumberKeyboard_textSize;
    public static final int NumberKeyboard_textColor = R.styleable.NumberKeyboard_textColor;
    public static final int NumberKeyboard_backgroundColor = R.styleable.NumberKeyboard_backgroundColor;
    public static final int NumberKeyboard_overlayDrawable = R.styleable.NumberKeyboard_overlayDrawable;
    public static final int[] PasswordLayout = R.styleable.PasswordLayout;
    public static final int PasswordLayout_filledDrawable = R.styleable.PasswordLayout_filledDrawable;
    public static final int PasswordLayout_emptyDrawable = R.styleable.PasswordLayout_emptyDrawable;
    /**
     * Has the same attribute names as PasswordLayout but is a separate array, so its indices must
     * be read with this array.
     */
    public static final int[] NativeKeyboardPasswordLayout = R.styleable.NativeKeyboardPasswordLayout;
    public static final int NativeKeyboardPasswordLayout_filledDrawable = R.styleable.NativeKeyboardPasswordLayout_filledDrawable;
    public static final int NativeKeyboardPasswordLayout_emptyDrawable = R.styleable.NativeKeyboardPasswordLayout_emptyDrawable;
}
