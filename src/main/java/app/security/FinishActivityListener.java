/*
 * Dialog click handler that ends the activity held by the owner's checker with RESULT_OK.
 */
package app.security;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 以 RESULT_OK 結束目前頁面。
 */
public final class FinishActivityListener
        implements DialogInterface.OnClickListener {

    public final PasswordChangeResponseHandler owner;

    public FinishActivityListener(PasswordChangeResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The result must be set before finish() so the launching screen receives RESULT_OK
        // instead of the default canceled result.
        owner.checker.activity.setResult(Activity.RESULT_OK);
        owner.checker.activity.finish();
    }
}
