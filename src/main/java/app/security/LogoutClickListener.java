/*
 * Same flow as CloseAllClickListener, but for VerifySecurityPresenter: any click starts a
 * LoginFlow with its requestSender and activity. The boolean passed is true only when model.detail
 * is VerifySecurityBackType.logoutCloseAllActivity.
 */
package app.security;

import android.content.DialogInterface;

import app.keyexchange.LoginFlow;
import security.VerifySecurityBackType;

public final class LogoutClickListener implements DialogInterface.OnClickListener {
    public final VerifySecurityPresenter presenter;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new LoginFlow(
                presenter.requestSender,
                presenter.activity,
                presenter.model.detail == VerifySecurityBackType.logoutCloseAllActivity)
                .start();
    }

    public LogoutClickListener(VerifySecurityPresenter presenter) {
        this.presenter = presenter;
    }
}
