package notification;

import android.content.DialogInterface;

/**
 * Confirm button of the "delete all" question on the notification dialog: deletes every message (the dialog's negative action, ClearAllCallback).
 */
public final class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
    public final NotifyScreenHost host;

    public DeleteAllConfirmListener(NotifyScreenHost host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (host.realmStore != null && host.realmStore.secondary != null) {
            host.realmStore.secondary.invoke();
        }
    }
}
