/*
 * Click listener with an empty onClick, passed to showError when the login-info request fails.
 */
package app.account;

import android.content.DialogInterface;

public final class ErrorDismissListener implements DialogInterface.OnClickListener {

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        // nothing to do
    }
}
