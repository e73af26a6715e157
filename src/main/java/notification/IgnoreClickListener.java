/*
 * Empty-bodied click listener for the error dialog that NotificationListPresenter.reload shows.
 */
package notification;

import android.content.DialogInterface;

public final class IgnoreClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
    }

}
