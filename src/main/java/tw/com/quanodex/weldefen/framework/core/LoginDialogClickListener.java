/*
 * Dialog click listener that opens the login-or-register screen on its login page, using the
 * activity and entrance type fixed at construction. The button index is ignored, so every button
 * wired to it does the same thing.
 */
package tw.com.quanodex.weldefen.framework.core;

import android.app.Activity;
import android.content.DialogInterface;

import payment2.PageStatus;

import tw.com.quanodex.weldefen.framework.register.LoginOrRegisterActivity;

public final class LoginDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final Activity activity;
    public final EntranceType entranceType;

    public LoginDialogClickListener(Activity activity, EntranceType entranceType) {
        this.activity = activity;
        this.entranceType = entranceType;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LoginOrRegisterActivity.startWithEntrance(activity, entranceType, PageStatus.LoginStatus);
    }
}
