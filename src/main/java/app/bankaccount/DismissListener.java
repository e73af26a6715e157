/*
 * Does nothing when a dialog button is clicked, for dialogs that need no follow-up action.
 */
package app.bankaccount;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
