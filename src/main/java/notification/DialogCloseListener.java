/*
 * Dialog button listener whose onClick does nothing for any pressed button.
 */
package notification;

import android.content.DialogInterface;

public final class DialogCloseListener implements DialogInterface.OnClickListener {
    public DialogCloseListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
