/*
 * On click, builds a new LoginFlow for the stored activity and stored flag and starts it, so every
 * click starts a fresh flow.
 */
package security.dialog;

import android.content.DialogInterface;

import app.keyexchange.LoginFlow;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;

public final class SecurityVerifyFlagListener implements DialogInterface.OnClickListener {
    public final VerifySecurityActivity activity;
    /**
     * Passed unchanged to the LoginFlow constructor; its meaning is decided there.
     */
    public final boolean flag;

    public SecurityVerifyFlagListener(VerifySecurityActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new LoginFlow(this.activity, flag).start();
    }
}
