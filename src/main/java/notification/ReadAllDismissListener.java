package notification;

import android.content.DialogInterface;

/**
 * Cancel button of the "read all" question: nothing happens; the dialog closes by itself.
 */
public final class ReadAllDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
