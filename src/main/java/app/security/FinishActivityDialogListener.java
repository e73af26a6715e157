package app.security;

import android.app.Activity;
import android.content.DialogInterface;

import security.dialog.SecurityVerifyHelper;

/**
 * Saves the verify date and finishes the activity with an OK result when the dialog is clicked.
 */
public final class FinishActivityDialogListener implements DialogInterface.OnClickListener {

    public final GraphicLockResponseCallback owner;

    public FinishActivityDialogListener(GraphicLockResponseCallback owner) {
        this.owner = owner;
    }

    /**
     * Every button acts the same way. The verify date is saved first, then RESULT_OK is set before
     * finish() so the caller receives it.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SecurityVerifyHelper.saveVerifyDate(owner.presenter.activity);
        owner.presenter.activity.setResult(Activity.RESULT_OK);
        owner.presenter.activity.finish();
    }
}
