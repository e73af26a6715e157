/*
 * Handles a click by clearing the host busy flag and re-validating the issue date, which also
 * toggles the page's bottom layout.
 */
package app.identity;

import android.view.View;

public final class IssueDateClickListener implements View.OnClickListener {
    public final IdentityFormPresenter presenter;

    @Override
    public final void onClick(View view) {
        this.presenter.model.host.busy = false;
        this.presenter.validateAndShowError(IdentityFormPresenter.FormField.IssueDate);
    }

    public IssueDateClickListener(IdentityFormPresenter presenter) {
        this.presenter = presenter;
    }
}
