package pickeroptions;

import android.content.Context;
import android.view.View;

import java.util.Calendar;

import pickerlistener.DatePickListener;

/**
 * What a date picker shows and whom it tells: the range, the first selection, which fields (year,
 * month, day...) show, its title and confirm text, and whether it can be cancelled.
 */
public class PickerParams {
    public final int type;
    public Context context;
    public DatePickListener pickListener;
    public View.OnClickListener clickListener;
    public Calendar startDate;
    public Calendar endDate;
    public Calendar selectedDate;
    public boolean yearVisible = true;
    public boolean monthVisible = true;
    public boolean[] selectedDays;
    public String title;
    public String buttonText;
    public boolean cancelable = true;

    public PickerParams(int type) {
        this.type = type;
    }
}
