/*
 * On any dialog click, starts a new LoginFlow with the controller's API client and activity. The
 * boolean passed is true only when the view model's detail equals
 * VerifySecurityBackType.logoutCloseAllActivity, and false for every other back type.
 */
package app.security;

import android.content.DialogInterface;

import app.keyexchange.LoginFlow;
import security.VerifySecurityBackType;

public final class CloseAllClickListener implements DialogInterface.OnClickListener {
    public final VerifySecurityController presenter;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new LoginFlow(
                presenter.apiClient,
                presenter.activity,
                presenter.viewModel.detail == VerifySecurityBackType.logoutCloseAllActivity)
                .start();
    }

    public CloseAllClickListener(VerifySecurityController presenter) {
        this.presenter = presenter;
    }
}
