/*
 * Turns each outcome of an authentication attempt into a status string in the session's authStatus
 * field, so the bound view shows success, cancel, failure or an error.
 */
package app.biometric;

import app.auth.AuthCallback;

import java.util.Objects;

public final class BiometricAuthCallback extends AuthCallback {
	public final AuthSession session;

	public BiometricAuthCallback(AuthSession session) {
		this.session = session;
	}

	@Override
	public final void onCancel() {
		session.viewState.authStatus.set("auth fail");
	}

	@Override
	public final void onError(int errCode, CharSequence msg) {
		// on error occurred
		Objects.toString(msg);
		// Example: errCode 7 with msg "Locked" gives "auth error, errCode= 7, msg= Locked"; a null
		// msg is appended as "null".
		session.viewState.authStatus.set("auth error, errCode= " + errCode + ", msg= " + msg);
	}

	@Override
	public final void onSuccess() {
		// on auth succeeded
		session.viewState.authStatus.set("auth succeed");
	}

	@Override
	public final void onFailure() {
		// on auth failed
		session.viewState.authStatus.set("auth Check Sign Failed");
	}
}
