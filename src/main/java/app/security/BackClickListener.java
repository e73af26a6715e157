/*
 * Dialog button handler that, when clicked, reports setup completion to the navigator reached
 * through the owning SetLockResponseHandler's flow.
 */
package app.security;

import android.content.DialogInterface;

public final class BackClickListener implements DialogInterface.OnClickListener {
    public final SetLockResponseHandler owner;

    public BackClickListener(SetLockResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.flow.navigator.onSetupComplete();
    }
}
