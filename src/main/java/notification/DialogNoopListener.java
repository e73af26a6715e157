/*
 * Empty button listener given to SyncNotifyListObserver's error dialog in onFailure.
 */
package notification;

import android.content.DialogInterface;

public final class DialogNoopListener implements DialogInterface.OnClickListener {
    public DialogNoopListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
