package notification;

import android.content.DialogInterface;

/**
 * Confirm button of the "read all" question on the notification dialog: marks every message read (the dialog's positive action, MarkAllReadCallback).
 */
public final class ReadAllConfirmListener implements DialogInterface.OnClickListener {
    public final NotifyScreenHost host;

    public ReadAllConfirmListener(NotifyScreenHost host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (host.realmStore != null && host.realmStore.primary != null) {
            host.realmStore.primary.invoke();
        }
    }
}
