package app.security;

import android.content.DialogInterface;

/**
 * Does nothing when the error dialog of {@link PasswordChangeResponseHandler} is clicked.
 */
public final class DismissDialogListenerX3 implements DialogInterface.OnClickListener {
    /**
     * Empty: a click on the error dialog triggers no further action.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
