/*
 * Receives a picked issue date, clears the host busy flag, splits the date into year, month and
 * day, stores it through setIssueDate, then refreshes the issue date error.
 */
package app.identity;

import android.view.View;

import app.auth.DateUtils;

import pickerlistener.DatePickListener;

import java.util.Calendar;
import java.util.Date;

public final class IssueDatePickListener implements DatePickListener {
    public final IdentityFormPresenter presenter;

    @Override
    public final void onTimeSelect(Date date, View view) {
        presenter.model.host.busy = false;
        DateUtils.formatDate(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        // Calendar months are zero-based; a December pick gives 11, which is passed on as 12.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        this.presenter.setIssueDate(year, month, day);
        this.presenter.validateAndShowError(IdentityFormPresenter.FormField.IssueDate);
    }

    public IssueDatePickListener(IdentityFormPresenter presenter) {
        this.presenter = presenter;
    }
}
