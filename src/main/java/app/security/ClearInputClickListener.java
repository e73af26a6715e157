/*
 * Dialog handler that empties the userName and password fields in the verifyState of the presenter
 * reached through BaseDecCallback, so both must be typed again.
 */
package app.security;

import android.content.DialogInterface;

public final class ClearInputClickListener implements DialogInterface.OnClickListener {
    public final BaseDecCallback presenter;

    public ClearInputClickListener(BaseDecCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        presenter.presenter.verifyState.userName.set("");
        presenter.presenter.verifyState.password.set("");
    }
}
