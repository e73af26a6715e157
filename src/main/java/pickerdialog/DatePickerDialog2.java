/*
 * Wraps the platform DatePickerDialog around a PickerParams. show() opens on the selected date, or
 * on today when none is set, and applies the optional bounds, title and button text. On confirm it
 * hands the date to pickListener and then the view to clickListener.
 */
package pickerdialog;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

import pickeroptions.PickerParams;

/**
 * A date picker dialog set up from PickerParams: it opens on the selected date within the range
 * and hands the chosen date to the params' listener when confirmed.
 */
public class DatePickerDialog2 {
    public final PickerParams params;

    public DatePickerDialog2(PickerParams params) {
        this.params = params;
    }

    public void show() {
        Calendar start = params.selectedDate != null ? params.selectedDate : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(params.context, (DatePicker view, int year, int month, int day) -> {
            // picked starts from now, so set() keeps the current time of day and replaces only the
            // year, the zero-based month and the day.
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            if (params.pickListener != null) {
                params.pickListener.onTimeSelect(picked.getTime(), view);
            }
            if (params.clickListener != null) {
                params.clickListener.onClick(view);
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        // A null start or end leaves that side of the picker at its own limit.
        if (params.startDate != null) {
            dialog.getDatePicker().setMinDate(params.startDate.getTimeInMillis());
        }
        if (params.endDate != null) {
            dialog.getDatePicker().setMaxDate(params.endDate.getTimeInMillis());
        }
        if (params.title != null) {
            dialog.setTitle(params.title);
        }
        if (params.buttonText != null) {
            // The dialog itself serves as the click listener, so the platform's confirm handling
            // still reports through the callback above while showing buttonText.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.buttonText, dialog);
        }
        dialog.setCancelable(params.cancelable);
        dialog.show();
    }
}
