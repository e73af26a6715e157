/*
 * Empty-bodied dialog click listener for DeleteMessageObserver's server error dialog.
 */
package notification;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
    }

}
