/*
 * Callback for keyboard text; callers subclass it and override onKeyPress to receive the current
 * text.
 */
package tw.com.lanrifen.keyboard;

public class KeyPressListener {
    public KeyPressListener() {
    }

    public void onKeyPress(String password) {
        throw null;
    }
}
