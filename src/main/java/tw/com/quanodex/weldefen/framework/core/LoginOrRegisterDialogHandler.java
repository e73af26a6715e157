/*
 * Reacts to a dialog button event by its type. Type 0 opens the login-or-register screen on its
 * register page and type 1 opens it on its login page, both using the activity and entrance type
 * given at construction, then dismiss the dialog. Type 2 only dismisses the dialog. Any other type
 * does nothing and leaves the dialog showing.
 */
package tw.com.quanodex.weldefen.framework.core;

import android.app.Activity;

import app.events.EventHandler;

import model.DialogButtonModel;

import payment2.PageStatus;

import tw.com.quanodex.weldefen.framework.register.LoginOrRegisterActivity;

public final class LoginOrRegisterDialogHandler extends EventHandler {
    public final Activity activity;
    public final EntranceType entranceType;

    @Override
    public final void onEvent(DialogButtonModel buttonModel) {
        switch (buttonModel.type) {
            case 0:
                LoginOrRegisterActivity.startWithEntrance(activity, entranceType, PageStatus.RegisterStatus);
                buttonModel.dialog.dismiss();
                return;
            case 1:
                LoginOrRegisterActivity.startWithEntrance(activity, entranceType, PageStatus.LoginStatus);
                buttonModel.dialog.dismiss();
                return;
            case 2:
                buttonModel.dialog.dismiss();
                return;
            default:
                return;
        }
    }

    public LoginOrRegisterDialogHandler(Activity activity, EntranceType entranceType) {
        this.activity = activity;
        this.entranceType = entranceType;
    }
}
