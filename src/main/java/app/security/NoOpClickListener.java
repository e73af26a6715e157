package app.security;

import android.content.DialogInterface;

/**
 * Dialog button that only lets the dialog close and does nothing else.
 * Click handler with an empty body, for buttons that need no action.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
