/*
 * Abstract base that turns a finished API call into one subclass hook. dispatchResult and
 * dispatchError each call onReset first, then choose a hook. A non-null result goes to
 * handleResult, a null result is sorted by its status code, and a Throwable is sorted by its type
 * and the current network state. handleResponse and handleError forward to these unchanged, and
 * subclasses share one DialogButtons object.
 */
package app.network;

import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.exception.MyNoInternetException;
import tw.net.zalratec.m.openpoint.exception.MySSLCheckVersionFailException;
import tw.net.zalratec.m.openpoint.exception.MySSLCheckVersionNeedUpdateException;
import tw.net.zalratec.m.openpoint.exception.MySSLCheckVersionNoUpdateException;

public abstract class ApiCallback<T> {
    /**
     * Listener shapes, each with a no-op implementation that can stand in where no reaction is
     * needed.
     */
    public interface CodeListener {
        void onCode(int code);
    }

    public interface ErrorListener {
        void onError(Throwable error);
    }

    public interface ResultListener<T> {
        void onResult(T result, int code);
    }

    public static class NoOpCodeListener implements CodeListener {
        @Override
        public void onCode(int code) {
        }
    }

    public static class NoOpErrorListener implements ErrorListener {
        @Override
        public void onError(Throwable error) {
        }
    }

    public static class NoOpResultListener<T> implements ResultListener<T> {
        @Override
        public void onResult(T result, int code) {
        }
    }

    /**
     * Starts as a fresh DialogButtons with no listeners and cancelable false; subclasses read this
     * field directly, and setDialogButtons replaces it with no null check.
     */
    protected DialogButtons dialogButtons = new DialogButtons();

    /**
     * The first match wins: 401 and 418 each have their own hook, and 500 to 599 go to
     * handleServerError. Everything else goes to handleHttpError, including a 200 that arrived
     * with a null result. For example 503 reaches handleServerError and 600 reaches
     * handleHttpError.
     */
    private void dispatchStatus(int emCode) {
        if (emCode == 401) {
            handleUnauthorized(emCode);
        } else if (emCode == 418) {
            handleCustomError(emCode);
        } else if (emCode >= 500 && emCode < 600) {
            handleServerError(emCode);
        } else {
            handleHttpError(emCode);
        }
    }

    public void dispatchError(Throwable t) {
        onReset();
        // The three version-check exceptions come from HttpRequester.executeChecked after a failed
        // TLS handshake, and they are tested before the network check.
        if (t instanceof MySSLCheckVersionFailException) {
            handleSslCheckFailed(t);
        } else if (t instanceof MySSLCheckVersionNeedUpdateException) {
            handleSslUpdateNeeded(t);
        } else if (t instanceof MySSLCheckVersionNoUpdateException) {
            handleSslNoUpdate(t);
        } else if (!(t instanceof MyNoInternetException) && CommonUtils.isNetworkConnected()) {
            handleOnlineError(t);
        } else {
            handleOfflineError(t);
        }
    }

    /** The name most callers use for {@link #dispatchError}. */
    public void handleError(Throwable t) {
        dispatchError(t);
    }

    /** The name most callers use for {@link #dispatchResult}. */
    public void handleResponse(T result, int code) {
        dispatchResult(result, code);
    }

    public void dispatchResult(T result, int code) {
        onReset();
        if (result != null) {
            handleResult(result, code);
        } else {
            dispatchStatus(code);
        }
    }

    public abstract void reset();

    public DialogButtons getDialogButtons() {
        return dialogButtons;
    }

    protected abstract void onReset();

    protected abstract void handleResult(T result, int code);

    protected abstract void handleSslCheckFailed(Throwable t);

    protected abstract void handleSslUpdateNeeded(Throwable t);

    protected abstract void handleSslNoUpdate(Throwable t);

    protected abstract void handleOfflineError(Throwable t);

    protected abstract void handleOnlineError(Throwable t);

    protected abstract void handleHttpError(int code);

    protected abstract void handleServerError(int code);

    protected abstract void handleCustomError(int code);

    protected abstract void handleUnauthorized(int code);

    public void setDialogButtons(DialogButtons buttons) {
        this.dialogButtons = buttons;
    }
}
