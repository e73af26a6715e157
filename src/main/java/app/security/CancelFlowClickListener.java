/*
 * Dialog button handler that, whatever button index it receives, hands control back to the
 * SecurityPasswordPresenter so it shows its set-graphic-lock prompt.
 */
package app.security;

import android.content.DialogInterface;

public final class CancelFlowClickListener implements DialogInterface.OnClickListener {
    public final SecurityPasswordPresenter presenter;
    
    public CancelFlowClickListener(SecurityPasswordPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        presenter.showSetGraphicLockPrompt();
    }
}
