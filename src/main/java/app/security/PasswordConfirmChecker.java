/*
 * Holds the set-user-password fragment, its form model and a network client, and checks that the
 * two password entries on the fragment match. A mismatch shows a message dialog and returns false.
 */
package app.security;

import android.app.Activity;

import api.ApiServiceHolder;
import app.base2.BaseActivity2;
import app.model.TransferFormState;
import app.verify.SetUserPasswordFragment;
import netrequest.NetworkApiClient;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import validation.CompositeStringSource;

public final class PasswordConfirmChecker {
    public Activity activity;
    public SetUserPasswordFragment view;
    public TransferFormState inputModel;
    public CompositeStringSource stringSource;
    public BaseActivity2 listener;
    public UpdatePasswordRequestBuilder apiClient;
    public NetworkApiClient apiClientUtil;


    public final boolean checkPasswordsMatch() {
        String pwd = view.binding.pwdText.getText().toString();
        String doublePwd = view.binding.doublePwdText.getText().toString();
        // The comparison is an exact String.equals: case matters and spaces are not trimmed, so
        // "abc123" and "abc123 " count as different.
        if (!pwd.equals(doublePwd)) {
            DialogUtils.showMessageDialog(activity,
                    "兩次登入密碼輸入不同，請重新輸入。",
                    (dialog, which) -> {
                    });
            return false;
        }
        return true;
    }

    public PasswordConfirmChecker(Activity activity, SetUserPasswordFragment view, TransferFormState inputModel) {
        // The activity must be a BaseActivity2, or this cast throws ClassCastException when the
        // checker is built.
        this.listener = (BaseActivity2) activity;
        this.activity = activity;
        this.view = view;
        this.inputModel = inputModel;
        stringSource = new CompositeStringSource(activity);
        apiClientUtil = new NetworkApiClient(this.activity, new ApiServiceHolder());
    }
}
