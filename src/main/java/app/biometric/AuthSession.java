/*
 * Bundles the context, the observable status fields and the helper objects so that the biometric
 * callbacks, mappers and API observers can share them through one session.
 */
package app.biometric;

import android.content.Context;

import app.keyexchange.ActivityFetcher;

import app.base2.BaseActivity2;

public final class AuthSession {
	public final Context context;
	public final AuthStatusFields viewState;
	public BiometricAuthCallback authCallback;
	public ActivityFetcher fingerprintHelper;

	public AuthSession(Context context, AuthStatusFields viewState) {
		this.context = context;
		this.viewState = viewState;
		// The cast requires the context to be a BaseActivity2; any other context throws
		// ClassCastException here.
		fingerprintHelper = new ActivityFetcher((BaseActivity2) context);
	}
}
