/*
 * Dialog click handler with an empty body, so pressing its button starts no action of its own.
 */
package security.dialog;

import android.content.DialogInterface;

public final class EmptyDialogListenerS implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
