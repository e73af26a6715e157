package app.security;

import android.content.DialogInterface;

/**
 * Dialog button listener that clears the drawn pattern through the callback's own presenter field.
 */
public final class StopTimerClickListener implements DialogInterface.OnClickListener {
    public final VerifySecurityCallback presenter;
    
    public StopTimerClickListener(VerifySecurityCallback presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        presenter.presenter.handleBack();
    }
}
