/*
 * Dialog click handler that finishes the given activity on any click; routeEntrance uses it for
 * the Fin maintenance dialog.
 */
package ui.listener;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinFinishListener implements DialogInterface.OnClickListener{
    public final Activity activity;

    public FinFinishListener(Activity activity) {
        this.activity =activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
