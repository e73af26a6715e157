package presenter;

import android.app.Activity;

import app.holder2.ResultHolder;

/**
 * A push trampoline's screen and the action it was started with.
 */
public final class ActionPresenter {
    public final Activity activity;
    public final ResultHolder holder;

    public ActionPresenter(Activity activity, ResultHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }
}
