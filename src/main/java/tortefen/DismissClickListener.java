/*
 * Dialog click listener with an empty handler, so a button click runs no extra code.
 */
package tortefen;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface d, int id) {
    }
}
