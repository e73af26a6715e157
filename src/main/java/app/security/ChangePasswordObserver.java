/*
 * Turns the change-password response into one dialog, with its title, message and button listener
 * chosen from RtnCode. Transport or parse failures are logged and passed to showError instead.
 */
package app.security;

import android.content.Context;
import android.content.DialogInterface;

import api.ProgressObserver;
import app.auth.AppUtils;
import app.res.ResourceIdBlockF;
import errors.EmptyResponseException;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

/**
 * Result of changing the login password. RtnCode 1 confirms the change and closes the page;
 * 200003 (the old password is wrong) clears the new password fields; any other code only shows
 * the server's message.
 */
public final class ChangePasswordObserver extends ProgressObserver<Response<BaseEncRes>> {
    /**
     * The presenter's activity, not the observer's own context, is the context used for the
     * strings and the dialog.
     */
    public final LockSetupHelper presenter;

    public ChangePasswordObserver(LockSetupHelper presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Response<BaseEncRes> response) throws Exception {
        BaseEncRes res = response.body();
        // A missing body throws before any dialog is built, so no title or listener is chosen.
        if (res == null) {
            throw new EmptyResponseException();
        }
        Context context = presenter.activity;
        String title;
        String message;
        DialogInterface.OnClickListener listener;
        if (res.RtnCode == 1) {
            title = context.getString(ResourceIdBlockF.setSuccessTitle);
            // The success text is fixed in code, not taken from a string resource or from RtnMsg.
            message = "登入密碼已變更";
            listener = new FinishActivityClickListener(this);
        } else {
            title = context.getString(ResourceIdBlockF.changeFailedTitle);
            message = res.RtnMsg;
            listener = res.RtnCode == 200003 ? new ClearPasswordListener(this) : new NoOpDismissListener();
        }
        // All three outcomes share this one call, and only the title, message and listener vary.
        DialogUtils.showSimpleDialog(context, title, message, listener, context.getString(ResourceIdBlockF.confirmButton));
    }

    @Override
    public final void onFailure(Throwable error) {
        AppUtils.logError(error);
        showError(error, new NoOpDialogListenerZ1());
    }
}
