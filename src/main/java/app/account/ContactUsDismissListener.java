/*
 * Click listener with an empty onClick, attached to the contact maintenance dialog in
 * AccountMenuPresenter.
 */
package app.account;

import android.content.DialogInterface;

public final class ContactUsDismissListener implements DialogInterface.OnClickListener {

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        // nothing to do
    }
}
