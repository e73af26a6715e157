/*
 * Empty button listener given to DeleteNotifyMessageObserver's error dialog in onFailure.
 */
package notification;

import android.content.DialogInterface;

public final class DialogNoopListener3 implements DialogInterface.OnClickListener {
    public DialogNoopListener3() {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
