package app.account;

import android.content.DialogInterface;

/**
 * Does nothing on click; the terms of use status dialog uses it.
 */
public final class TermsOfUseDismissListener implements DialogInterface.OnClickListener {

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        // nothing to do
    }
}
