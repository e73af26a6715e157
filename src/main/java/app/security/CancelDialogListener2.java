package app.security;

import android.content.DialogInterface;

/**
 * Does nothing when the dialog is clicked.
 */
public final class CancelDialogListener2 implements DialogInterface.OnClickListener {
    /**
     * Empty: a click triggers no further action.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
