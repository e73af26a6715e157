/*
 * Dialog handler that finishes the activity held by the ChangePasswordObserver's presenter,
 * whichever button was pressed.
 */
package app.security;

import android.content.DialogInterface;

/**
 * 點擊後結束頁面
 */
public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final ChangePasswordObserver presenter;
    
    public FinishActivityClickListener(ChangePasswordObserver presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        presenter.presenter.activity.finish();
    }
}
