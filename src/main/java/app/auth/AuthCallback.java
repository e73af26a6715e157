/*
 * Outcome callbacks for biometric authentication: success, failure, cancel, or coded error.
 */
package app.auth;

public abstract class AuthCallback {
    public abstract void onSuccess();
    public abstract void onFailure();
    public abstract void onCancel();
    public abstract void onError(int errorCode, CharSequence errString);
}
