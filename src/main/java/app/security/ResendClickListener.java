/*
 * Dialog button handler that hides the second bottom control on the fragment reached through the
 * owning VerifyResponseHandler's controller.
 */
package app.security;

import android.content.DialogInterface;

public final class ResendClickListener implements DialogInterface.OnClickListener {
    public final VerifyResponseHandler owner;

    public ResendClickListener(VerifyResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.owner.controller.fragment.hideSecondBottom();
    }
}
