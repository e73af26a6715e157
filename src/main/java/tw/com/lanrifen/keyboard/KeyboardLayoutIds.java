/*
 * Layout resource ids for the keyboard container, one key cell and one password dot cell.
 */
package tw.com.lanrifen.keyboard;

public final class KeyboardLayoutIds {
    public static final int keyboardLayout = 2131493087;
    public static final int keyItemLayout = 2131493088;
    public static final int dotItemLayout = 2131493089;
}
