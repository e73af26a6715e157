package app.security;

import app.model.LoginRecord;
import tw.com.quanodex.weldefen.framework.verify.VerifyUserPasswordRecoveryActivity;

/**
 * What the password recovery screen keeps between its two steps: the screen and its state (the
 * login token and whether the member is logged in).
 */
public final class VerifyUserPasswordRecoveryBinding {
    public final VerifyUserPasswordRecoveryActivity activity;
    public final LoginRecord state;

    public VerifyUserPasswordRecoveryBinding(VerifyUserPasswordRecoveryActivity activity, LoginRecord state) {
        this.activity = activity;
        this.state = state;
    }
}
