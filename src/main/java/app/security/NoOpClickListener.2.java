package app.security;

import android.content.DialogInterface;

/**
 * Click handler with an empty body, for buttons that need no action.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
