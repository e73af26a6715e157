/*
 * Observer for the verification request chain, built on ProgressObserver. A result tells the host
 * activity that setup is complete, and a failure shows the error through showError with a listener
 * that does nothing on dismiss.
 */
package payment2;

import android.app.Activity;
import android.content.Context;

import tw.com.quanodex.weldefen.framework.register.LoginOrRegisterActivity;

import api.ProgressObserver;

public final class VerifyObserver extends ProgressObserver {
    public final Activity activity;

    @Override
    public final void onFailure(Throwable th) {
        showError(th, (dialogInterface, which) -> {});
    }

    /**
     * The cast throws ClassCastException unless the activity is a LoginOrRegisterActivity;
     * RealNameFragment checks this before it builds the observer.
     */
    @Override
    public final void onResult(Object response) throws Exception {
        ((LoginOrRegisterActivity) this.activity).onSetupComplete();
    }

    public VerifyObserver(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }
}
