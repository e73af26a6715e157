/*
 * Progress observer that passes any failure to showError with a dialog listener that does nothing.
 * On a result it calls onSetupComplete, so activity must be a LoginOrRegisterActivity or the cast
 * fails.
 */
package app.register;

import android.app.Activity;
import android.content.Context;

import tw.com.quanodex.weldefen.framework.register.LoginOrRegisterActivity;

import api.ProgressObserver;

public final class SubmitObserver extends ProgressObserver {
    public final Activity activity;

    public SubmitObserver(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable e) {
        showError(e, (dialog, w) -> {});
    }

    @Override
    public void onResult(Object response) throws Exception {
        ((LoginOrRegisterActivity) this.activity).onSetupComplete();
    }
}
