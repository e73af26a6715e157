/*
 * Restores the login token ID and user code from a saved Bundle into the model; a null bundle
 * leaves the model unchanged.
 */
package tortefen;

import android.os.Bundle;

import tw.com.quanodex.weldefen.framework.user.ShowUserCodeActivity;

import usercode.ShowUserCodeModel;

public final class UserCodeRestorer {
    public ShowUserCodeActivity activity;
    public ShowUserCodeModel model;

    public UserCodeRestorer(ShowUserCodeActivity a, ShowUserCodeModel m) {
        activity = a;
        model = m;
    }

    public final void restoreState(Bundle b) {
        if (b != null) {
            String id = b.getString("LoginTokenID");
            model.loginTokenId = id;
            // A missing user code becomes an empty string, while a missing token ID stays null.
            String code = b.getString("UserCode", "");
            model.userCode.set(code);
        }
    }
}
