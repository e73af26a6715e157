package app.account;

import android.content.DialogInterface;

/**
 * Does nothing on click; the set password status dialog uses it.
 */
public final class SetPasswordDismissListener implements DialogInterface.OnClickListener {

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        // nothing to do
    }
}
