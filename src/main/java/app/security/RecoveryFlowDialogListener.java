package app.security;

import android.content.DialogInterface;
import android.os.Bundle;

import app.navigation.BackPageAction;

/**
 * Finishes or navigates back to the login page when the dialog is clicked,
 * depending on the details type.
 */
public final class RecoveryFlowDialogListener implements DialogInterface.OnClickListener {

    public final SmsAuthPresenter owner;

    public RecoveryFlowDialogListener(SmsAuthPresenter owner) {
        this.owner = owner;
    }

    /**
     * RegisterSMS only finishes. ChangePhone finishes and then falls through to also send
     * goToBackPageLogin. ChangeDevice only sends that event. Other types do nothing.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Navigate based on the details type
        switch (owner.model.details) {
            case RegisterSMS:
                owner.navigator.finish();
                break;
            case ChangePhone:
                owner.navigator.finish();
                // fall through
            case ChangeDevice:
                owner.navigator.onEventReceived(
                    BackPageAction.goToBackPageLogin,
                    new Bundle()
                );
                break;
            default:
                break;
        }
    }
}
