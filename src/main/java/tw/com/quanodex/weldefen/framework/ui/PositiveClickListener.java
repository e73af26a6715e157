/*
 * Click handler for a dialog's positive button: the caller's listener, if set, receives the dialog
 * and the value 100, and the dialog is then dismissed in every case.
 */
package tw.com.quanodex.weldefen.framework.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {
    public PositiveClickListener(
            DialogInterface.OnClickListener listener
            , Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onClick(dialog, 100);
        }

        dialog.dismiss();
    }

    public final Dialog dialog;
    public final DialogInterface.OnClickListener listener;
}
