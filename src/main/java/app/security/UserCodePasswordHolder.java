package app.security;

import tw.com.quanodex.weldefen.framework.verify.SetUserCodeAndPasswordActivity;

/**
 * Holds the activity of the user code and password setup.
 */
public final class UserCodePasswordHolder {

    public SetUserCodeAndPasswordActivity activity;

    /**
     * Stores the activity as given. The field stays public and can be reassigned.
     */
    public UserCodePasswordHolder(SetUserCodeAndPasswordActivity activity) {
        this.activity = activity;
    }
}
