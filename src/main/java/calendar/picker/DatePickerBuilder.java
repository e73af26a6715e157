/*
 * Gathers date-picker settings into a single PickerParams object and then wraps that object in a
 * DatePickerDialog2. The constructor stores the context and pick listener. Each chained setter
 * writes one field and returns the same builder. build() can be called at any point; options that
 * are never set keep whatever values PickerParams starts with.
 */
package calendar.picker;

import android.content.Context;
import android.view.View;

import pickerlistener.DatePickListener;

import java.util.Calendar;

/**
 * 日期選取器 Builder
 */

public class DatePickerBuilder {

    /**
     * A single config object is created per builder, and every setter and build() use this same
     * object.
     */
    private pickeroptions.PickerParams config;

    public DatePickerBuilder(Context context, DatePickListener listener) {
        config = new pickeroptions.PickerParams(2);
        config.context = context;
        config.pickListener = listener;
    }

    /**
     * Stores both Calendar references as given, with no check that start comes before end and no
     * check for null.
     */
    public DatePickerBuilder setDateRange(Calendar start, Calendar end) {
        config.startDate = start;
        config.endDate = end;

        return this;
    }

    public DatePickerBuilder setOnClickListener(View.OnClickListener listener) {
        config.clickListener = listener;

        return this;
    }

    /**
     * Every call passes this builder's one config object, so dialogs built twice from the same
     * builder share the same settings object.
     */
    public pickerdialog.DatePickerDialog2 build() {
        return new pickerdialog.DatePickerDialog2(config);
    }

    public DatePickerBuilder setYearVisible(boolean visible) {
        config.yearVisible = visible;
        return this;
    }

    public DatePickerBuilder setMonthVisible(boolean visible) {
        config.monthVisible = visible;
        return this;
    }

    public DatePickerBuilder setTitle(String title) {
        config.title = title;
        return this;
    }

    public DatePickerBuilder setSelectedDate(Calendar selectedCalendar) {
        config.selectedDate = selectedCalendar;
        return this;
    }

    public DatePickerBuilder setCancelable(boolean cancelable) {
        config.cancelable = cancelable;
        return this;
    }

    public DatePickerBuilder setButtonText(String buttonText) {
        config.buttonText = buttonText;
        return this;
    }

    /**
     * The array reference is stored as passed, with no check on its length.
     */
    public DatePickerBuilder setSelectedDays(boolean[] selectedDays) {
        config.selectedDays = selectedDays;
        return this;
    }

}
