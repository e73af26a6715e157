package tw.net.zalratec.mobile.openpoint.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one waiting dialog of the older screens: show puts it up over a screen (replacing one that
 * is up), dismiss takes it down.
 */
public class ProgressHelper {

    private static ProgressDialog dialog;

    public static void show(Context context, boolean cancelable) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static void setVisible(Context context, boolean visible) {
        if (visible) {
            show(context, false);
        } else {
            dismiss();
        }
    }
}
