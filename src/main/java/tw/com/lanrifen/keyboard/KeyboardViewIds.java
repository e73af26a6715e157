/*
 * Gives the view ids of the keyboard's layouts as constants taken from the app's R class, so
 * keyboard code looks its views up through this one class.
 */
package tw.com.lanrifen.keyboard;

import tw.net.zalratec.m.openpoint.R;

/**
 * View ids looked up in the keyboard's layouts (KeyboardLayoutIds).
 */
public final class KeyboardViewIds {
    public static final int passwordLayout = R.id.keyboard_password_layout;
    public static final int passwordInput = R.id.keyboard_password_input;
    public static final int inputArea = R.id.keyboard_input_area;
    public static final int keyTitle = R.id.keyboard_key_title;
    public static final int keyValue = R.id.keyboard_key_value;
    public static final int keyImage = R.id.keyboard_key_image;
    public static final int keyHint = R.id.keyboard_key_hint;
    public static final int dotFilledImage = R.id.keyboard_dot_filled_image;
    public static final int dotFilledText = R.id.keyboard_dot_filled_text;
    public static final int dotEmptyImage = R.id.keyboard_dot_empty_image;
}
