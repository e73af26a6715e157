package app.security;

import android.content.DialogInterface;

/**
 * Lets the presenter handle going back when the dialog is clicked.
 */
public final class OuterDialogListener implements DialogInterface.OnClickListener {

    public final VerifySecurityCallback outer;

    public OuterDialogListener(VerifySecurityCallback outer) {
        this.outer = outer;
    }

    /**
     * Every button leads to handleBack on the callback's presenter. The value of which is ignored.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        outer.presenter.handleBack();
    }
}
