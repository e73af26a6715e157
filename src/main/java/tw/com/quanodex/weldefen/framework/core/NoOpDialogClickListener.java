/*
 * Dialog click listener whose onClick does nothing, whichever dialog or button triggers it.
 */
package tw.com.quanodex.weldefen.framework.core;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

    }
}
