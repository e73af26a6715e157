/*
 * Click listener with an empty onClick, attached to the account record maintenance dialog in
 * AccountMenuPresenter.
 */
package app.account;

import android.content.DialogInterface;

public final class AccountRecordDismissListener implements DialogInterface.OnClickListener {

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        // nothing to do
    }
}
