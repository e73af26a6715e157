/*
 * Click listener with an empty onClick, attached to the e-invoice maintenance dialog in
 * AccountMenuPresenter.
 */
package app.account;

import android.content.DialogInterface;

public final class EinvoiceDismissListener implements DialogInterface.OnClickListener {

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        // nothing to do
    }
}
