package app.security;

import android.app.Activity;

import api.ApiServiceHolder;
import app.auth.FieldType;
import app.auth.FieldValidator;
import app.base2.BaseActivity2;
import app.model.TransferFormModel;
import app.verify.SetUserCodeAndPasswordFragment;
import netrequest.NetworkApiClient;
import validation.CompositeRule;
import validation.CompositeStringSource;
import validation.RuleResult;

/**
 * Presenter of the page that sets a new user code and login password. Model fields: title is the
 * user code and subtitle its warning, amount the new password and status its warning, date the
 * confirmation and reference its warning, note the current user code.
 */
public final class SetUserPasswordPresenter {
    public final Activity activity;
    public final BaseActivity2 pageActivity;
    public final SetUserCodeAndPasswordFragment fragment;
    public final TransferFormModel model;
    public final CompositeStringSource hintProvider;
    public final FieldValidator validator;
    public final NetworkApiClient apiClient;
    public CheckUserCodeCallFactory request;

    /**
     * The activity must be a BaseActivity2, or the cast throws ClassCastException.
     */
    public SetUserPasswordPresenter(Activity activity, SetUserCodeAndPasswordFragment fragment, TransferFormModel model) {
        this.activity = activity;
        this.pageActivity = (BaseActivity2) activity;
        this.fragment = fragment;
        this.model = model;
        this.hintProvider = new CompositeStringSource(activity);
        this.validator = new FieldValidator(hintProvider);
        this.apiClient = new NetworkApiClient(activity, new ApiServiceHolder());
    }

    /**
     * Code -1 passes; 1 and 2 name the failed user code rule.
     */
    public final RuleResult validateUserCode(String userCode) {
        return new CompositeRule(hintProvider).evaluate(userCode);
    }

    /**
     * Sets the password warning: the format hint for an invalid password, a note when it equals
     * the user code, else empty.
     */
    public final void validateNewPwd(String newPwd, String userCode) {
        if (!validator.validate(FieldType.pwd, newPwd)) {
            model.status.set("請輸入6-20個半形英數混合之新密碼");
        } else if (FieldValidator.isEqual(newPwd, userCode)) {
            model.status.set("登入密碼不可與使用者代碼相同");
        } else {
            model.status.set("");
        }
    }

    /**
     * True when the user code passes its rules and differs from the current one, and the new
     * password is valid, differs from the code and equals its confirmation.
     */
    public final boolean isInputValid(String userCode, String newPwd, String confirmPwd, String currentUserCode) {
        return validateUserCode(userCode).valid
                && !FieldValidator.isEqual(userCode, currentUserCode)
                && validator.validate(FieldType.pwd, newPwd)
                && !FieldValidator.isEqual(newPwd, userCode)
                && FieldValidator.isEqual(newPwd, confirmPwd);
    }
}
