package pickerlistener;

import android.view.View;

import java.util.Date;

/**
 * Receives the date picked in a date picker dialog, with the view that confirmed it.
 */
public interface DatePickListener {
    void onTimeSelect(Date date, View view);
}
