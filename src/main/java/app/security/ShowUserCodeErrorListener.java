/*
 * Click handler for the failure dialog of PaymentTask; its onClick takes no action.
 */
package app.security;

import android.content.DialogInterface;

public final class ShowUserCodeErrorListener
        implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
