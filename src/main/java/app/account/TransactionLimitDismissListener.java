package app.account;

import android.content.DialogInterface;

/**
 * Does nothing on click; the transaction limit status dialog uses it.
 */
public final class TransactionLimitDismissListener implements DialogInterface.OnClickListener {

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        // nothing to do
    }
}
