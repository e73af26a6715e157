package app.security;

import android.content.DialogInterface;

/**
 * Does nothing when the error dialog of {@link ApiResultCallback} is clicked.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * Empty: a click on the error dialog triggers no further action.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
