package app.security;

import android.content.DialogInterface;

/**
 * Clears the entered security password of the owner's controller when clicked, so it can be typed
 * again.
 */
public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final VerifyResponseHandler owner;

    public RetryClickListener(VerifyResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.owner.controller.onPasswordChanged("");
    }
}
