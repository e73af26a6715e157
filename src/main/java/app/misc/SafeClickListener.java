/*
 * Base for click listeners that drops a click when CommonUtils.isFastClick reports one within the
 * interval, 500 ms by default, and otherwise passes it to onSafeClick.
 */
package app.misc;

import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {
    private int intervalMillis;

    public SafeClickListener() {
        this(500);
    }

    public SafeClickListener(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public abstract void onSafeClick(View view);

    @Override
    public void onClick(View view) {
        if (CommonUtils.isFastClick(intervalMillis)) return;
        onSafeClick(view);
    }
}
