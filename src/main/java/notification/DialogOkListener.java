/*
 * Empty button listener for ReadNotifyMessageObserver's dialog on a non-success RtnCode.
 */
package notification;

import android.content.DialogInterface;

public final class DialogOkListener implements DialogInterface.OnClickListener {
    public DialogOkListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
