/*
 * Pairs a BaseActivity2 with a VerifySecurityBlankPage so both travel together as one object.
 */
package app.identity;

import android.app.Activity;

import app.base2.BaseActivity2;
import app.register.VerifySecurityBlankPage;

public final class PresenterTaskHolder {
    public BaseActivity2 activity;
    public VerifySecurityBlankPage page;

    public PresenterTaskHolder(Activity activity, VerifySecurityBlankPage verifySecurityBlankPage) {
        // The cast throws ClassCastException if the given activity is not a BaseActivity2.
        this.activity = (BaseActivity2) activity;
        this.page = verifySecurityBlankPage;
    }
}
