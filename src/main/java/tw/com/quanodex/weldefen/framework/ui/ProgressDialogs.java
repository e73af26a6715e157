package tw.com.quanodex.weldefen.framework.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog that DialogUtils made last, so a screen can close it when its result shows.
 */
public final class ProgressDialogs {
    public static ProgressDialog last;

    /**
     * Closes that dialog when it belongs to this context and is showing.
     */
    public static void dismiss(Context context) {
        ProgressDialog dialog = last;
        if (dialog != null && dialog.getContext() == context && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
