/*
 * Turns a view click into a dialog callback: the optional DialogInterface listener gets the dialog
 * with 100 as which, and then the dialog is dismissed.
 */
package payment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public final class DialogPositiveClickListener implements View.OnClickListener {
    public final DialogInterface.OnClickListener listener;
    public final Dialog dialog;

    public DialogPositiveClickListener(DialogInterface.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(dialog, 100);
        }
        // Runs even when listener is null; dialog must be non-null.
        dialog.dismiss();
    }
}
