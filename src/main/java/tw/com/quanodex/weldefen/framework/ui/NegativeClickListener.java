/*
 * Click handler for a dialog's negative button: it passes the dialog and the value 100 to the
 * caller's listener when one is set, then dismisses the dialog, with or without a listener.
 */
package tw.com.quanodex.weldefen.framework.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public final class NegativeClickListener implements View.OnClickListener {
    public NegativeClickListener(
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
