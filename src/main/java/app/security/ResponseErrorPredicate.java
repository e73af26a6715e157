/*
 * Checks a security-password API response for SecurityPasswordPresenter and shows an error dialog
 * when the check fails. test returns true only for the success code. Each failure shows one
 * dialog, with title and button text taken from the presenter's activity. For some codes, pressing
 * the button clears both password entries through the presenter so the user can type them again.
 */
package app.security;

import android.content.Context;
import android.content.DialogInterface;

import app.res.ResourceIdBlockF;
import errors.EmptyResponseException;

import netrequest.ContextRequestTask;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.BaseResBody;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public final class ResponseErrorPredicate extends ContextRequestTask {
    public final SecurityPasswordPresenter presenter;

    @Override
    public final boolean test(Response<BaseEncRes> response) throws Exception {
        // Starts false so every failing branch that breaks out of the switch returns false.
        boolean result = false;
        BaseResBody body = response.body();
        // A missing body throws EmptyResponseException instead of returning false, so the caller
        // gets an error rather than a failed check.
        if (body == null) {
            throw new EmptyResponseException();
        }
        // RtnCode 1 is success; any other code shows an error dialog and fails the check
        switch (body.RtnCode) {
            case 1:
                result = true;
                break;
            // Both codes show the server's RtnMsg, and the button resets the password and its
            // confirmation.
            case 200003:
            case 200024:
                DialogUtils.showSimpleDialog(this.presenter.activity, this.presenter.activity.getString(ResourceIdBlockF.dialogTitle), body.RtnMsg, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        SecurityPasswordPresenter presenter = ResponseErrorPredicate.this.presenter;
                        presenter.resetPassword();
                        presenter.resetDoubleConfirm();
                    }
                }, this.presenter.activity.getString(ResourceIdBlockF.confirmText));
                break;
            case 200004:
                // This code's text depends on the card-info mode: registerSet shows the server's
                // message, and any other mode shows a fixed Chinese message saying the two
                // new-password entries differ. Both branches return false directly, so this case
                // never reaches the default dialog.
                switch (this.presenter.model.cardInfo) {
                    case registerSet:
                        DialogUtils.showSimpleDialog(this.presenter.activity, this.presenter.activity.getString(ResourceIdBlockF.dialogTitle), body.RtnMsg, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                SecurityPasswordPresenter presenter = ResponseErrorPredicate.this.presenter;
                                presenter.resetPassword();
                                presenter.resetDoubleConfirm();
                            }
                        }, this.presenter.activity.getString(ResourceIdBlockF.confirmText));
                        return false;
                    default:
                        DialogUtils.showSimpleDialog(this.presenter.activity, this.presenter.activity.getString(ResourceIdBlockF.dialogTitle), "新安全密碼兩次輸入不同，請重新輸入", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                SecurityPasswordPresenter presenter = ResponseErrorPredicate.this.presenter;
                                presenter.resetPassword();
                                presenter.resetDoubleConfirm();
                            }
                        }, this.presenter.activity.getString(ResourceIdBlockF.confirmText));
                        return false;
                }
            default:
                // Unlike the cases above, this dialog's listener is not the reset listener, so
                // this path does not clear the entered passwords.
                DialogUtils.showSimpleDialog(this.presenter.activity, this.presenter.activity.getString(ResourceIdBlockF.dialogTitle), body.RtnMsg, new NoOpClickListener(), this.presenter.activity.getString(ResourceIdBlockF.confirmText));
                break;
        }
        return result;
    }

    public ResponseErrorPredicate(SecurityPasswordPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }
}
