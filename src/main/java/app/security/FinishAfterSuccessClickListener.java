package app.security;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Ends the owner's page with RESULT_OK once the changed security password is acknowledged.
 */
public final class FinishAfterSuccessClickListener implements DialogInterface.OnClickListener {
    public final SetLockResponseHandler owner;

    public FinishAfterSuccessClickListener(SetLockResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.flow.navigator.setResult(Activity.RESULT_OK);
        owner.flow.navigator.finish();
    }
}
