/*
 * Notices when the spinner's dropdown is dismissed. performClick marks a pending click, and the
 * next time the window regains focus the flag is cleared. If a listener is set and the first entry
 * is still selected, the activity behind the listener is finished.
 */
package tw.com.quanodex.weldefen.framework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import tw.com.quanodex.weldefen.framework.ui.activity.SpinnerActivity;

public class CustomSpinner extends Spinner {

    public interface SpinnerEventsListener {

    }

    /**
     * Set by performClick and cleared on the first focus gain after it, so a focus change without
     * a prior click does nothing.
     */
    public boolean clickPending = false;
    public SpinnerEventsListener spinnerEventsListener;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean performClick() {
        clickPending = true;
        return super.performClick();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (clickPending && hasFocus) {

            clickPending = false;

            // Only a SpinnerActivity.SpinnerEventsHandler works here, because any other listener
            // type makes the cast throw ClassCastException.
            if (null != spinnerEventsListener) {
                // Popup closed: finish the hosting activity if the first entry is still selected
                SpinnerActivity.SpinnerEventsHandler impl = (SpinnerActivity.SpinnerEventsHandler) spinnerEventsListener;
                if (0 == impl.activity.spinner.getSelectedItemPosition()) {
                    impl.activity.finish();
                }
            }
        }
    }

    public void setSpinnerEventsListener(SpinnerEventsListener onSpinnerEventsListener) {
        spinnerEventsListener = onSpinnerEventsListener;
    }

}
