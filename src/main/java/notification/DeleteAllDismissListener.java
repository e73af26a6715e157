package notification;

import android.content.DialogInterface;

/**
 * Cancel button of the "delete all" question: nothing happens; the dialog closes by itself.
 */
public final class DeleteAllDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
