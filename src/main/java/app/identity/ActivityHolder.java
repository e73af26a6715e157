/*
 * Holds a single BaseActivity2 reference so it can be passed around as one object.
 */
package app.identity;

import app.base2.BaseActivity2;

public final class ActivityHolder {
    public BaseActivity2 activity;

    public ActivityHolder(BaseActivity2 baseActivity2) {
        this.activity = baseActivity2;
    }
}
