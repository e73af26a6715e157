/*
 * Empty-bodied dialog click listener, given to showError when NotificationListPresenter.reload
 * fails.
 */
package notification;

import android.content.DialogInterface;

public final class ErrorDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
    }

}
