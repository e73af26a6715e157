/*
 * Dialog handler that forwards any button press to the presenter behind VerifySecurityCallback by
 * calling onPromptConfirmed.
 */
package app.security;

import android.content.DialogInterface;

public final class StopTimerClickListener implements DialogInterface.OnClickListener {
    public final VerifySecurityCallback presenter;
    
    public StopTimerClickListener(VerifySecurityCallback presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 將倒數結束的計時器重新啟動
        presenter.presenter.onPromptConfirmed();
    }
}
