/*
 * Base RxJava observer for API calls that maps stream events onto overridable hooks and can turn a
 * failure into a dialog. Every callback returns early once the attached DisposableFlag reports
 * disposed. onNext hands values to onResult, and an exception thrown there goes through onError to
 * onFailure. showError picks a dialog message by exception type, and for some API result codes it
 * logs the user out before showing the dialog.
 */
package netrequest;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import api.DialogClickListener;
import api.RequestUtils;
import app.auth.AppUtils;
import app.auth.NetworkUtil;
import app.auth.XmlConfigReader;
import errors.ApiException;
import errors.ApiException2;
import errors.CancelException;
import network.HttpError;
import io.reactivex.disposables.Disposable;
import app.res.ResourceIdBlockF;
import ui.listener.EntranceRouter;
import io.reactivex.Observer;
import app.account.LogBuilders;
import tw.com.quanodex.weldefen.framework.api.res.BaseResBody;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public class ErrorHandlingObserver<T> implements Observer<T>, Disposable {
    public ErrorConfig errorConfig;
    public DisposableFlag disposable;
    /**
     * Both constructors set this to this, so hook calls made through it dispatch to subclass
     * overrides exactly as direct calls would.
     */
    public final ErrorHandlingObserver<T> self;

    public void onSubscribed() { }

    public void onResult(T result) throws Exception { }

    public void onFinished() { }

    public void onFailure(Throwable e) { }


    @Override
    public void onComplete() {
        // Events that arrive after disposal are dropped, so a chain cancelled earlier does not
        // reach onFinished.
        if (isDisposed()) return;
        self.onFinished();
    }

    @Override
    public void onError(Throwable tr) {
        if (isDisposed()) return;
        self.onFailure(tr);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The Disposable passed in is not kept; cancellation runs only through the DisposableFlag
        // that NetworkApiClient.subscribe attaches.
        if (isDisposed()) return;
        self.onSubscribed();
    }

    @Override
    public final void onNext(T value) {
        if (isDisposed()) return;
        // A failure inside onResult becomes an onError call, so it reaches onFailure unless the
        // observer has been disposed by then.
        try {
            self.onResult(value);
        } catch (Exception ex) {
            onError(ex);
        }
    }

    public final void showError(Throwable e, DialogInterface.OnClickListener onClickListener) {
        ErrorConfig errorConfig = this.errorConfig;
        // With showErrors false, only unknown-host and socket-timeout errors are suppressed; every
        // other error continues through the checks below.
        if (!errorConfig.showErrors && (e instanceof UnknownHostException || e instanceof SocketTimeoutException)) {
            return;
        }
        Context context = errorConfig.context;
        // A nonzero category from classifyNetworkError takes priority over every type check below,
        // and RequestUtils picks the message for it.
        int errorType = NetworkUtil.classifyNetworkError(e);
        if (errorType != 0) {
            String message = RequestUtils.getErrorMessage(context, errorType);
            DialogUtils.showSimpleDialog(context, context.getString(ResourceIdBlockF.dialogTitle), message , onClickListener, context.getString(ResourceIdBlockF.dialogButton));
            return;
        }

        if (e instanceof HttpError) {
            HttpError httpException = (HttpError) e;
            String message = RequestUtils.getHttpErrorMessage(context, httpException);
            DialogUtils.showSimpleDialog(context, context.getString(ResourceIdBlockF.dialogTitle), message , onClickListener, context.getString(ResourceIdBlockF.dialogButton));
            return;
        }

        // ApiException2 is checked before ApiException because it is assignable to ApiException,
        // as the cast on the next line shows; reversing the two checks would send it down the
        // plain ApiException path.
        if (e instanceof ApiException2) {
            ApiException apiException = (ApiException2) e;
            if (apiException.getResBody() != null) {
                BaseResBody resBody = apiException.getResBody();
                int rtnCode = resBody.RtnCode;
                String dialogMeessage;

                // For 1007 or 1008, if an account is stored, the user is logged out and shown the
                // "t1" text, or the default logout message when that text is empty; this dialog
                // uses a DialogClickListener instead of the caller's listener.
                if (rtnCode == 1007 || rtnCode == 1008) {
                    if(EntranceRouter.hasStoredAccount(context)){
                        String message = XmlConfigReader.getText2(context, "t1");
                        if(TextUtils.isEmpty(message)) {
                            message = context.getString(ResourceIdBlockF.defaultLogoutMessage);
                        }
                        AppUtils.logout(context);
                        DialogUtils.showSimpleDialog(context,
                                context.getString(ResourceIdBlockF.dialogTitle),
                                message,
                                new DialogClickListener(context),
                                context.getString(ResourceIdBlockF.dialogButton));
                        return;
                    }else{
                        // With no stored account, the message is the code-error prefix followed by
                        // the code, so code 1007 appends "(code:1007)"; the caller's listener is
                        // used.
                        dialogMeessage = LogBuilders.newStringBuilder(context.getString(ResourceIdBlockF.codeErrorPrefix))
                                .append(String.format("(code:%d)", resBody.RtnCode))
                                .toString();
                    }
                } else if(rtnCode == 200026) {
                    // For 200026, the user is logged out and the server's RtnMsg is shown as it
                    // is, again with a DialogClickListener.
                    String sErrMessage = resBody.RtnMsg;
                    AppUtils.logout(context);
                    DialogUtils.showSimpleDialog(context,
                            context.getString(ResourceIdBlockF.dialogTitle),
                            sErrMessage,
                            new DialogClickListener(context),
                            context.getString(ResourceIdBlockF.dialogButton));
                    return;
                } else {
                    // Any other code shows the error prefix followed by the code and the message,
                    // so code 5 with message "x" appends "(5:x)".
                    dialogMeessage = LogBuilders.newStringBuilder(context.getString(ResourceIdBlockF.errorMessagePrefix))
                            .append(String.format("(%d:%s)", resBody.RtnCode, resBody.RtnMsg))
                            .toString();
                }
                DialogUtils.showSimpleDialog(context, context.getString(ResourceIdBlockF.dialogTitle), dialogMeessage, onClickListener, context.getString(ResourceIdBlockF.dialogButton));
            } else {
                String sErrMessage = context.getString(ResourceIdBlockF.generalError);
                DialogUtils.showSimpleDialog(context, context.getString(ResourceIdBlockF.dialogTitle), sErrMessage , onClickListener, context.getString(ResourceIdBlockF.dialogButton));
            }
            return;
        }

        // A plain ApiException shows its body's RtnMsg directly.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            String sErrMessage = apiException.getResBody().RtnMsg;
            DialogUtils.showSimpleDialog(context, context.getString(ResourceIdBlockF.dialogTitle), sErrMessage , onClickListener, context.getString(ResourceIdBlockF.dialogButton));
            return;
        }
        // A CancelException ends silently, with no log and no dialog.
        if (e instanceof CancelException) {
            return;
        }

        // Anything left unmatched is logged and shown as the general error.
        AppUtils.logError(e);
        DialogUtils.showSimpleDialog(context, context.getString(ResourceIdBlockF.dialogTitle), context.getString(ResourceIdBlockF.generalError), onClickListener, context.getString(ResourceIdBlockF.dialogButton));
    }

    /**
     * Errors are shown by default; the two-argument form lets callers hide unknown-host and
     * timeout errors.
     */
    public ErrorHandlingObserver(Context context) {
        this.errorConfig = new ErrorConfig(context);
        this.self = this;
    }

    public ErrorHandlingObserver(Context context, boolean showErrors) {
        this.errorConfig = new ErrorConfig(context, showErrors);
        this.self = this;
    }

    @Override
    public final void dispose() {
        // Without an attached flag, dispose does nothing and isDisposed stays false.
        if (this.disposable != null) {
            this.disposable.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        if (this.disposable != null) {
            return this.disposable.isDisposed();
        }
        return false;
    }
}
