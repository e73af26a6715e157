/*
 * A single-digit edit box that reports delete presses to a registered callback, even when the box
 * is already empty. onCreateInputConnection wraps the keyboard's connection so that a soft
 * keyboard's one-character backward delete becomes a DEL key press. sendKeyEvent then clears the
 * box and calls the callback on each DEL key-down, and still passes the event on to the editor.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class PinEditView extends androidx.appcompat.widget.AppCompatEditText {

    public interface DeleteKeyPressedCallback {
        void onDeleteKeyPressed(PinEditView pinEditView);
    }

    /**
     * While this is null, delete presses reach the editor without the box being cleared and
     * without any notification.
     */
    private DeleteKeyPressedCallback deleteKeyPressedCallback = null;
    public PinEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PinEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The wrapper intercepts the keyboard's calls and forwards everything else to the
        // connection the base class creates.
        return new DeleteKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // A box holding a digit is activated, so its background tells it from an empty box.
        setActivated(text.length() > 0);
    }

    public void setmDeleteKeyPressedCallback(DeleteKeyPressedCallback deleteKeyPressedCallback) {
        this.deleteKeyPressedCallback = deleteKeyPressedCallback;
    }

    private class DeleteKeyInputConnection extends InputConnectionWrapper {

        public DeleteKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // a single-character delete before the cursor is sent as a backspace key press
            if (beforeLength == 1 && afterLength == 0) {
                // backspace
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            // Other deletes, such as beforeLength 2 or any text after the cursor, go straight to
            // the wrapped connection without the callback.
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the key-down triggers. The key-up from the backspace pair passes through
            // untouched, so one press calls the callback once.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (deleteKeyPressedCallback != null) {
                        // The box is cleared before the callback runs, so it is already empty when
                        // the callback moves focus elsewhere.
                        PinEditView.this.setText("");
                        deleteKeyPressedCallback.onDeleteKeyPressed(PinEditView.this);
                    }
                }
            }
            return super.sendKeyEvent(event);
        }

    }
}
