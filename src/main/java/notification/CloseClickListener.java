/*
 * Dialog click listener with an empty body; DeleteMessageObserver passes it to showError.
 */
package notification;

import android.content.DialogInterface;

public final class CloseClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
    }

}
