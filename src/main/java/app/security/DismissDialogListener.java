package app.security;

import android.content.DialogInterface;

/**
 * Click handler that does nothing, for dialogs whose button needs no follow-up action.
 * Does nothing when the error dialog of {@link ApiResultCallback} is clicked.
 */
public final class DismissDialogListener
        implements DialogInterface.OnClickListener {

    /**
     * Empty: a click on the error dialog triggers no further action.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
