/*
 * Keeps the verify security activity together with its record detail, and can close that activity
 * with a canceled result.
 */
package app.security;

import android.app.Activity;

import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;
import app.model.CardRecordDetail;

/**
 * Holds the verify security activity and its data.
 */
public final class VerifySecurityHandler {

    public VerifySecurityActivity activity;
    public CardRecordDetail data;

    public VerifySecurityHandler(VerifySecurityActivity activity, CardRecordDetail data) {
        this.activity = activity;
        this.data = data;
    }

    /**
     * The result is set before finish, so the caller receives RESULT_CANCELED.
     */
    public final void finishWithCanceled() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
