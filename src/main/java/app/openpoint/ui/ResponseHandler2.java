/*
 * Routes each outcome of an API call to a caller-supplied listener or, when that listener is null,
 * to a default dialog on the attached BaseCallbacks view. Outcomes range from TLS and connectivity
 * failures to HTTP status codes and the service statuses of a parsed OpxasBaseResponse. Callers
 * configure it with setView plus setHandlers or the single setters before a request, and reset
 * clears the listeners and view so the instance can be reused. Most failure hooks first fire
 * cancelCallback and then resultCallback, so a screen can stop its loading state before any dialog
 * appears. The channel field, MOB by default, prefixes error codes and decides whether the
 * MOB-only branches run.
 */
package app.openpoint.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.maintain.MaintainResponseHandler;

import app.network.ApiCallback;

import app.preferences.UserSession;

import app.remote.AuthVCase;

import java.util.Locale;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.mobile.openpoint.base.BaseCallbacks;

public class ResponseHandler2<T extends OpxasBaseResponse> extends MaintainResponseHandler<T> {
    /**
     * Target of every default dialog; each fallback checks it for null, so with no view and no
     * listener only cancelCallback and resultCallback still react.
     */
    private BaseCallbacks view;
    /**
     * Used only by onFrozen, despite its name.
     */
    private ApiCallback.ResultListener<T> responseHandler;
    /**
     * Used only by onAtmRedirect.
     */
    private ApiCallback.ResultListener<T> authHandler;
    /**
     * Used only by onSuspended.
     */
    private ApiCallback.ResultListener<T> successHandler;
    /**
     * Used only by onUnknownStatus.
     */
    private ApiCallback.ResultListener<T> refreshHandler;
    /**
     * Used by handleHttpError, which non-MOB server, custom and unauthorized errors also reach.
     */
    private ApiCallback.CodeListener networkErrorHandler;
    /**
     * Used only by handleServerError on the MOB channel.
     */
    private ApiCallback.CodeListener retryHandler;
    /**
     * Used only by handleCustomError on the MOB channel.
     */
    private ApiCallback.CodeListener autoSetHandler;
    /**
     * Used by onLocked, after the session has already been cleared.
     */
    private ApiCallback.ResultListener<T> emptyHandler;
    /**
     * Used only by onMaintainResult.
     */
    private ApiCallback.ResultListener<T> updateHandler;
    /**
     * Used only by handleUnauthorized on the MOB channel.
     */
    private ApiCallback.CodeListener loginHandler;
    /**
     * Used only by handleOfflineError; setHandlers never sets it.
     */
    private ApiCallback.ErrorListener loginErrorHandler;
    /**
     * Used only by handleOnlineError.
     */
    private ApiCallback.ErrorListener serverErrorHandler;
    /**
     * Used by the three SSL hooks.
     */
    private ApiCallback.ErrorListener errorListener;
    private DialogInterface.OnDismissListener loginDismissListener;
    private BaseCallbacks.Validator dialogCallback;
    private DialogInterface.OnDismissListener maintainDismissListener;
    private BaseCallbacks.MaintenanceValidator maintainInfo;
    private CancelCallback cancelCallback;
    private ResultCallback<T> resultCallback;
    /**
     * Changed only by useEchChannel and useIccChannel; reset leaves it as is, so a reused handler
     * keeps its channel.
     */
    private String channel = "MOB";

    public ResponseHandler2() {
    }

    public void setView(BaseCallbacks view) {
        this.view = view;
    }

    /**
     * Spreads three listeners over several hooks: responseHandler also becomes authHandler and
     * refreshHandler, and updateHandler too unless useDefaultUpdateHandler is true, in which case
     * updateHandler keeps its current value. retryHandler also covers custom and HTTP errors, and
     * errorListener also covers online errors. successHandler, emptyHandler, loginHandler and
     * loginErrorHandler are left untouched, so call single setters afterwards to override any one
     * hook.
     */
    public void setHandlers(boolean useDefaultUpdateHandler, ApiCallback.ResultListener<T> responseHandler, ApiCallback.CodeListener retryHandler, ApiCallback.ErrorListener errorListener) {
        this.responseHandler = responseHandler;
        if (!useDefaultUpdateHandler) {
            this.updateHandler = responseHandler;
        }

        this.authHandler = responseHandler;
        this.refreshHandler = responseHandler;
        this.retryHandler = retryHandler;
        this.autoSetHandler = retryHandler;
        this.networkErrorHandler = retryHandler;
        this.errorListener = errorListener;
        this.serverErrorHandler = errorListener;
    }

    public void useDefaultHandlers() {
        // Passing false means updateHandler is replaced too, so even maintenance results go to a
        // listener instead of the view's maintenance screen; any non-null listener takes
        // precedence over the view's dialog.
        this.setHandlers(false, new ApiCallback.NoOpResultListener<>(), new ApiCallback.NoOpCodeListener(), new ApiCallback.NoOpErrorListener());
    }

    public void setAuthHandler(ApiCallback.ResultListener<T> authHandler) {
        this.authHandler = authHandler;
    }

    public void setResponseHandler(ApiCallback.ResultListener<T> responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void setUpdateHandler(ApiCallback.ResultListener<T> updateHandler) {
        this.updateHandler = updateHandler;
    }

    public void setEmptyHandler(ApiCallback.ResultListener<T> emptyHandler) {
        this.emptyHandler = emptyHandler;
    }

    public void setRefreshHandler(ApiCallback.ResultListener<T> refreshHandler) {
        this.refreshHandler = refreshHandler;
    }

    public void setSuccessHandler(ApiCallback.ResultListener<T> successHandler) {
        this.successHandler = successHandler;
    }

    public void setLoginHandler(ApiCallback.CodeListener loginHandler) {
        this.loginHandler = loginHandler;
    }

    /** A 401 asks the view for login, as an HTTP error does, instead of the relogin dialog. */
    public void enableLoginHandler() {
        // The lambda reads view and dialogCallback when the 401 arrives, not now, so setView and
        // setDialogCallback may be called later; reset sets loginHandler back to null and restores
        // the relogin alert.
        setLoginHandler(code -> {
            if (this.view != null) {
                this.view.requireLogin(this.dialogCallback);
            }
        });
    }

    public void setNetworkErrorHandler(ApiCallback.CodeListener networkErrorHandler) {
        this.networkErrorHandler = networkErrorHandler;
    }

    public void setRetryHandler(ApiCallback.CodeListener retryHandler) {
        this.retryHandler = retryHandler;
    }

    public void setAutoSetHandler(ApiCallback.CodeListener autoSetHandler) {
        this.autoSetHandler = autoSetHandler;
    }

    public void setLoginErrorHandler(ApiCallback.ErrorListener loginErrorHandler) {
        this.loginErrorHandler = loginErrorHandler;
    }

    public void setServerErrorHandler(ApiCallback.ErrorListener serverErrorHandler) {
        this.serverErrorHandler = serverErrorHandler;
    }

    public void setErrorListener(ApiCallback.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setLoginDismissListener(DialogInterface.OnDismissListener loginDismissListener) {
        this.loginDismissListener = loginDismissListener;
    }

    public void setDialogCallback(BaseCallbacks.Validator dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public void setMaintainDismissListener(DialogInterface.OnDismissListener maintainDismissListener) {
        this.maintainDismissListener = maintainDismissListener;
    }

    public void setMaintainInfo(BaseCallbacks.MaintenanceValidator maintainInfo) {
        this.maintainInfo = maintainInfo;
    }

    public void useEchChannel() {
        // With any channel other than MOB, server, custom and unauthorized errors all fall through
        // to handleHttpError.
        this.channel = "ECH";
    }

    public void useIccChannel() {
        this.channel = "ICC";
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setResultCallback(ResultCallback<T> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void reset() {
        this.view = null;
        this.setSuccessHandler(null);
        this.setEmptyHandler(null);
        this.setUpdateHandler(null);
        this.setResponseHandler(null);
        this.setAuthHandler(null);
        this.setRefreshHandler(null);
        this.setLoginHandler(null);
        this.setRetryHandler(null);
        this.setAutoSetHandler(null);
        this.setNetworkErrorHandler(null);
        this.setErrorListener(null);
        this.setLoginErrorHandler(null);
        this.setServerErrorHandler(null);
        this.setMaintainInfo(null);
        this.setMaintainDismissListener(null);
        this.setLoginDismissListener(null);
        this.setDialogCallback(null);
        this.cancelCallback = null;
        this.resultCallback = null;
        // The base class's positive and negative dialog listeners are the fallbacks used by
        // onFrozen, onUnknownStatus and onSuspended, so they are cleared with the rest.
        this.getDialogButtons().setPositiveListener(null);
        this.getDialogButtons().setNegativeListener(null);
    }

    @Override
    protected void onReset() {
    }

    @Override
    protected void handleSslCheckFailed(Throwable t) {
        if (this.cancelCallback != null) {
            this.cancelCallback.onCancel();
        }

        if (this.resultCallback != null) {
            this.resultCallback.onResult(null);
        }

        if (this.errorListener != null) {
            this.errorListener.onError(t);
        } else if (this.view != null) {
            // The channel fills the code suffix; for example, after useIccChannel the message ends
            // with (ICC_A51).
            this.view.showErrorWithCallback(String.format(Locale.US, "目前無法正常連網，請嘗試使用WIFI、重新啟用行動服務或是重新開啟APP。(%s_A51)", this.channel), this.dialogCallback);
        }

    }

    @Override
    protected void handleSslUpdateNeeded(Throwable t) {
        if (this.cancelCallback != null) {
            this.cancelCallback.onCancel();
        }

        if (this.resultCallback != null) {
            this.resultCallback.onResult(null);
        }

        if (this.errorListener != null) {
            this.errorListener.onError(t);
        } else if (this.view != null) {
            this.view.showErrorWithCallback(String.format(Locale.US, "您好，我們有新的版本，請立即更新以利使用。(%s_A17)", this.channel), this.dialogCallback);
        }

    }

    @Override
    protected void handleSslNoUpdate(Throwable t) {
        if (this.cancelCallback != null) {
            this.cancelCallback.onCancel();
        }

        if (this.resultCallback != null) {
            this.resultCallback.onResult(null);
        }

        if (this.errorListener != null) {
            this.errorListener.onError(t);
        } else if (this.view != null) {
            this.view.showErrorWithCallback(String.format(Locale.US, "目前無法正常連網，請嘗試使用WIFI、重新啟用行動服務或是重新開啟APP。(%s_A52)", this.channel), this.dialogCallback);
        }

    }

    @Override
    protected void handleOfflineError(Throwable t) {
        if (this.cancelCallback != null) {
            this.cancelCallback.onCancel();
        }

        if (this.resultCallback != null) {
            this.resultCallback.onResult(null);
        }

        if (this.loginErrorHandler != null) {
            this.loginErrorHandler.onError(t);
        } else if (this.view != null) {
            this.view.showWithDismissListener(this.loginDismissListener);
        }

    }

    @Override
    protected void handleOnlineError(Throwable t) {
        if (this.cancelCallback != null) {
            this.cancelCallback.onCancel();
        }

        if (this.resultCallback != null) {
            this.resultCallback.onResult(null);
        }

        if (this.serverErrorHandler != null) {
            this.serverErrorHandler.onError(t);
        } else if (this.view != null) {
            this.view.showMessage(String.format(Locale.US, "請稍候，再試試看！(%s_A50)", this.channel), this.dialogCallback);
        }

    }

    @Override
    protected void handleHttpError(int statusCode) {
        if (this.cancelCallback != null) {
            this.cancelCallback.onCancel();
        }

        if (this.resultCallback != null) {
            this.resultCallback.onResult(null);
        }

        if (this.networkErrorHandler != null) {
            this.networkErrorHandler.onCode(statusCode);
        } else if (this.view != null) {
            if (!this.channel.equals("MOB")) {
                // the formatted text is discarded
                String.format(Locale.US, "請稍候，再試試看！(%s_A08)", this.channel);
            }

            this.view.requireLogin(this.dialogCallback);
        }

    }

    @Override
    protected void handleServerError(int statusCode) {
        if (this.channel.equals("MOB")) {
            if (this.cancelCallback != null) {
                this.cancelCallback.onCancel();
            }

            if (this.resultCallback != null) {
                this.resultCallback.onResult(null);
            }

            if (this.retryHandler != null) {
                this.retryHandler.onCode(statusCode);
            } else if (this.view != null) {
                // The code is written out as MOB_A14 because this branch runs only on the MOB
                // channel.
                this.view.showErrorWithCallback("請稍候，再試試看！(MOB_A14)", this.dialogCallback);
            }
        } else {
            this.handleHttpError(statusCode);
        }

    }

    @Override
    protected void handleCustomError(int statusCode) {
        if (this.channel.equals("MOB")) {
            if (this.cancelCallback != null) {
                this.cancelCallback.onCancel();
            }

            if (this.resultCallback != null) {
                this.resultCallback.onResult(null);
            }

            if (this.autoSetHandler != null) {
                this.autoSetHandler.onCode(statusCode);
            } else if (this.view != null) {
                // Shown through showDialog with loginDismissListener, not through
                // showErrorWithCallback like the other MOB messages.
                this.view.showDialog("請將您的手機日期與時間，調整為自動設定!(MOB_A03)", this.loginDismissListener);
            }
        } else {
            this.handleHttpError(statusCode);
        }

    }

    @Override
    protected void handleUnauthorized(int statusCode) {
        if (this.channel.equals("MOB")) {
            // The session is cleared before any listener runs, so loginHandler already sees a
            // logged-out state.
            UserSession.clear();
            if (this.loginHandler != null) {
                this.loginHandler.onCode(statusCode);
            } else if (this.view != null) {
                // The alert is shown with a false flag where other alerts pass the cancelable
                // setting; its button dismisses the dialog and logs out through
                // onReloginConfirmed.
                this.view.showAlertDialog("請重新登入會員，以利正常使用服務!(MOB_A04)", false, this::onReloginConfirmed);
            }
        } else {
            this.handleHttpError(statusCode);
        }

    }

    @Override
    protected void onAtmRedirect(T response, int serviceStatus) {
        if (this.cancelCallback != null) {
            this.cancelCallback.onCancel();
        }

        if (this.resultCallback != null) {
            // resultCallback gets null even though a response is present.
            this.resultCallback.onResult(null);
        }

        if (this.authHandler != null) {
            this.authHandler.onResult(response, serviceStatus);
        } else if (this.view != null && response instanceof GetAuthV) {
            GetAuthV authResponse = (GetAuthV) response;
            String url = authResponse.getMyCustomAClient();
            String clientCode = url != null ? AuthVCase.clientCodeOf(url) : "";
            String message = String.format(Locale.US, "處理中…請點選確認後，繼續操作!(%s_A06)", clientCode);
            this.view.showConfirm(message, url, this.dialogCallback);
        }

    }

    @Override
    protected void onFrozen(T response, int serviceStatus) {
        if (this.cancelCallback != null) {
            this.cancelCallback.onCancel();
        }

        if (this.resultCallback != null) {
            // The only hook that passes the actual response to resultCallback rather than null.
            this.resultCallback.onResult(response);
        }

        if (this.responseHandler != null) {
            this.responseHandler.onResult(response, serviceStatus);
        } else {
            String message = response.getReturnMessage();
            // The alert appears only when the server sent a non-empty return message, using the
            // base class's cancelable flag and positive listener.
            if (this.view != null && !TextUtils.isEmpty(message)) {
                this.view.showAlertDialog(message, this.getDialogButtons().isCancelable(), this.getDialogButtons().getPositiveListener());
            }
        }

    }

    @Override
    protected void onMaintainResult(T response, MaintainResult result, int serviceStatus) {
        if (this.updateHandler != null) {
            this.updateHandler.onResult(response, serviceStatus);
        } else if (this.view != null) {
            this.view.showMaintenance(result, this.maintainInfo, this.maintainDismissListener);
        }

    }

    @Override
    protected void onLocked(T response, int serviceStatus) {
        // The session is cleared whether or not emptyHandler is set.
        UserSession.clear();
        if (this.emptyHandler != null) {
            this.emptyHandler.onResult(response, serviceStatus);
        } else {
            String message = response.getReturnMessage();
            // An empty or null return message gets a default: on MOB the text with code MOB_A05,
            // on ECH or ICC a short relogin text without a code.
            if (TextUtils.isEmpty(message)) {
                if (this.channel.equals("MOB")) {
                    message = "請重新登入會員，以利正常使用服務!(MOB_A05)";
                } else {
                    message = "請重新登入";
                }
            }

            if (this.view != null) {
                // The alert is shown with a false flag, like the MOB 401 alert; its button
                // dismisses the dialog and logs out through onReloginDismissed.
                this.view.showAlertDialog(message, false, this::onReloginDismissed);
            }
        }

    }

    @Override
    protected void onSuspended(T response, int serviceStatus) {
        if (this.successHandler != null) {
            this.successHandler.onResult(response, serviceStatus);
        } else {
            String message = response.getReturnMessage();
            if (!TextUtils.isEmpty(message)) {
                if (this.view != null) {
                    // Uses the negative listener, whereas onFrozen and onUnknownStatus use the
                    // positive one.
                    this.view.showAlertDialog(message, this.getDialogButtons().isCancelable(), this.getDialogButtons().getNegativeListener());
                }
            }
        }

    }

    @Override
    protected void onUnknownStatus(T response, int serviceStatus) {
        if (this.cancelCallback != null) {
            this.cancelCallback.onCancel();
        }

        if (this.resultCallback != null) {
            this.resultCallback.onResult(null);
        }

        if (this.refreshHandler != null) {
            this.refreshHandler.onResult(response, serviceStatus);
        } else {
            String message = response.getReturnMessage();
            if (this.view != null && !TextUtils.isEmpty(message)) {
                this.view.showAlertDialog(message, this.getDialogButtons().isCancelable(), this.getDialogButtons().getPositiveListener());
            }
        }

    }

    /**
     * Click handler for the MOB 401 alert: dismisses the dialog, then asks the view to log out.
     */
    private void onReloginConfirmed(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.view.logout();
    }

    /**
     * Click handler for the onLocked alert, with the same two steps.
     */
    private void onReloginDismissed(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.view.logout();
    }

    /**
     * Fired before any listener or dialog in most failure hooks, so a caller can end loading UI
     * first.
     */
    public interface CancelCallback {
        void onCancel();
    }

    /**
     * Receives null from every hook that calls it except onFrozen, which passes the response.
     */
    public interface ResultCallback<T> {
        void onResult(T response);
    }
}
