package app.security;

import app.model.SettingsRecord;
import tw.com.quanodex.weldefen.framework.verify.SetUserPasswordActivity;

/**
 * The set-user-password screen and its record: the login token in value, the logged-in flag in
 * enabled and the shown fragment's tag in name.
 */
public final class SetUserPasswordBinding {
    public final SetUserPasswordActivity activity;
    public final SettingsRecord model;

    public SetUserPasswordBinding(SetUserPasswordActivity activity, SettingsRecord model) {
        this.activity = activity;
        this.model = model;
    }
}
