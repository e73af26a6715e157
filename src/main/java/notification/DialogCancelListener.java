/*
 * Button listener with an empty onClick, passed to DeleteNotifyMessageObserver's non-success
 * dialog.
 */
package notification;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public DialogCancelListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
