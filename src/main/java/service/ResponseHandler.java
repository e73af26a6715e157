/*
 * Turns a BI response or error into screen effects through two optional hooks that the owning
 * screen sets: a view and a success callback. The base handler decides which hook method runs. On
 * success the data goes to the callback. On a failed status the server's own text is shown.
 * Offline errors use the view's dismiss dialog, and every other error uses one fixed message.
 * After reset every path does nothing.
 */
package service;

import android.text.TextUtils;

import app.network.ApiCallback;

import tw.net.zalratec.m.openpoint.api.api_bi.model.BiBaseResponse;
import tw.net.zalratec.mobile.openpoint.base.BaseCallbacks;

/**
 * The BI response handler that a screen creates as is: a success goes to the success callback,
 * a failed status shows the server's message on the view, and every error path the generic retry
 * message.
 */
public class ResponseHandler<T extends BiBaseResponse> extends api.handler.ResponseHandler<T> {
    /**
     * Both fields are set by the screen and cleared by reset. While one is null, each path that
     * needs it returns without effect.
     */
    private BaseCallbacks view;
    private ApiCallback.ResultListener<T> successCallback;

    public void setView(BaseCallbacks view) {
        this.view = view;
    }

    public void setSuccessCallback(ApiCallback.ResultListener<T> successCallback) {
        this.successCallback = successCallback;
    }

    @Override
    protected void onSuccess(T respData, int id) {
        if (successCallback != null) {
            successCallback.onResult(respData, id);
        }
    }

    @Override
    protected void onFailure(T respData, int id) {
        // A failed status with a null or empty message shows nothing, because TextUtils.isEmpty
        // treats both the same way.
        if (view != null && !TextUtils.isEmpty(respData.getMessage())) {
            view.showAlertDialog(respData.getMessage(), false, null);
        }
    }

    /**
     * Drops both hooks, so later responses no longer touch the screen. onReset stays empty because
     * there is nothing else to clear.
     */
    @Override
    public void reset() {
        view = null;
        successCallback = null;
    }

    @Override
    protected void onReset() {
    }

    /**
     * The same fixed text is shown for the SSL, online, HTTP, server, custom and unauthorized
     * errors. Neither the code nor the Throwable reaches the user.
     */
    private void showError() {
        if (view != null) {
            view.showMessage("請稍候，再試試看！", null);
        }
    }

    @Override
    protected void handleSslCheckFailed(Throwable t) {
        showError();
    }

    @Override
    protected void handleSslUpdateNeeded(Throwable t) {
        showError();
    }

    @Override
    protected void handleSslNoUpdate(Throwable t) {
        showError();
    }

    /**
     * Offline is the one error that does not use showError. It calls showWithDismissListener with
     * no listener, so closing the dialog triggers nothing more.
     */
    @Override
    protected void handleOfflineError(Throwable t) {
        if (view != null) {
            view.showWithDismissListener(null);
        }
    }

    @Override
    protected void handleOnlineError(Throwable t) {
        showError();
    }

    @Override
    protected void handleHttpError(int code) {
        showError();
    }

    @Override
    protected void handleServerError(int code) {
        showError();
    }

    @Override
    protected void handleCustomError(int code) {
        showError();
    }

    @Override
    protected void handleUnauthorized(int code) {
        showError();
    }
}
