/*
 * Empty button listener, passed to SyncNotifyListObserver's dialog for a non-success RtnCode.
 */
package notification;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
