/*
 * Holder pairing a SetSecurityPasswordActivity with its CardHolder state; both public fields are
 * assigned by the constructor and can be changed afterwards.
 */
package app.security;

import app.model.CardHolder;
import tw.com.quanodex.weldefen.framework.verify.SetSecurityPasswordActivity;

public final class SetSecurityPasswordParams {

    public SetSecurityPasswordActivity activity;
    public CardHolder stateHolder;

    public SetSecurityPasswordParams(SetSecurityPasswordActivity activity,
                                     CardHolder stateHolder) {
        this.activity = activity;
        this.stateHolder = stateHolder;
    }
}
