/*
 * Pairs a BaseActivity2 with an InputFieldState so both travel together as one object.
 */
package app.identity;

import android.app.Activity;

import app.base2.BaseActivity2;
import app.selvevel.model.InputFieldState;

public final class ActivityTaskHolder {
    public BaseActivity2 activity;
    public InputFieldState state;

    public ActivityTaskHolder(Activity activity, InputFieldState inputFieldState) {
        // The cast throws ClassCastException unless the activity passed in is a BaseActivity2.
        this.activity = (BaseActivity2) activity;
        this.state = inputFieldState;
    }
}
