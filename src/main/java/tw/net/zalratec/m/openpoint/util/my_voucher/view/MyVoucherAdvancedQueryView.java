/*
 * A filter panel for voucher history. The user picks a business source from a popup list that a
 * background request fills, then a start date, start time, end date and end time from system
 * picker dialogs. The query button passes the source key and two GMT+8 "yyyyMMddHHmmss" strings to
 * a QueryListener. setCallbacks must run before loadVoucherSources, which uses the loading
 * controller and flag it stores. Every picker callback and every successful source load ends in
 * updateQueryState, which enables the button only when a source and all four fields are set and
 * the end falls after the start by at most seven days.
 */
package tw.net.zalratec.m.openpoint.util.my_voucher.view;

import app.remote.BusinessSourceTask;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;

import app.task2.TaskCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import notify.MyVoucherExchangeFragment;

import task.async.AsyncFetchTask;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.model.VoucherBusinessSourceJson;

public class MyVoucherAdvancedQueryView extends RelativeLayout implements View.OnClickListener {

    public interface QueryListener {
        void onQuery(String businessSource, String startDate, String endDate);
    }

    private TextView sourceSelectText;
    private TextView startDateText;
    private TextView endDateText;
    private TextView startTimeText;
    private TextView endTimeText;
    private View endDateLine;
    private View endTimeLine;
    private View errorContainer;
    private TextView dateWarningText;
    private TextView queryButton;

    private ListPopupWindow sourcePopup;

    /**
     * Passed unchanged to the BusinessSourceTask built in loadVoucherSources; assigned only
     * through setCallbacks.
     */
    private boolean sourceFlag;

    private DatePickerDialog.OnDateSetListener startDateListener;
    private DatePickerDialog.OnDateSetListener endDateListener;
    private TimePickerDialog.OnTimeSetListener startTimeListener;
    private TimePickerDialog.OnTimeSetListener endTimeListener;

    /**
     * Records from the latest successful non-empty fetch. Popup rows are built from this list in
     * the same order, so a clicked row position indexes it directly.
     */
    private List<VoucherBusinessSourceJson.Record> sourceRecords;

    /**
     * Shows and hides the loading state and cancels the previous request; it must be set by
     * setCallbacks before loadVoucherSources runs.
     */
    private MyVoucherExchangeFragment loadingController;
    /**
     * Kept so that each new load can hand the previous request to cancelCall first.
     */
    private AsyncFetchTask<BusinessSourceTask.BusinessSourceResult> sourceRequest;

    /**
     * Each calendar is created lazily in onClick on the first tap of its field and then reused, so
     * a reopened picker starts at the last confirmed value. Only year/month/day are read from the
     * date calendars and only hour/minute from the time calendars.
     */
    private Calendar startDateCalendar, endDateCalendar, startTimeCalendar, endTimeCalendar;

    /**
     * Set only when the user confirms a dialog and never cleared. Tapping a field and cancelling
     * creates its calendar but leaves its flag false, so the button stays disabled.
     */
    private boolean startDateSelected, startTimeSelected, endDateSelected, endTimeSelected;

    /**
     * Either the row the user picked or the record chosen by loadVoucherSources; its business
     * source key is what onQuery receives.
     */
    private VoucherBusinessSourceJson.Record selectedSource;

    private QueryListener queryListener;

    public MyVoucherAdvancedQueryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MyVoucherAdvancedQueryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_my_voucher_advanced_query, this);
        sourceSelectText = (TextView) findViewById(R.id.advanced_query_source_select_text);
        startDateText = (TextView) findViewById(R.id.advanced_query_start_date_select_text);
        endDateText = (TextView) findViewById(R.id.advanced_query_end_date_select_text);
        startTimeText = (TextView) findViewById(R.id.advanced_query_start_time_select_text);
        endTimeText = (TextView) findViewById(R.id.advanced_query_end_time_select_text);
        endDateLine = findViewById(R.id.advanced_query_end_date_line);
        endTimeLine = findViewById(R.id.advanced_query_end_time_line);
        errorContainer = findViewById(R.id.advanced_query_top_error_container);
        dateWarningText = (TextView) findViewById(R.id.advanced_query_date_check_warning);
        queryButton = (TextView) findViewById(R.id.advanced_query_button);

        // Warning areas start hidden and the button starts disabled until updateQueryState
        // approves a complete, valid range.
        errorContainer.setVisibility(View.GONE);
        dateWarningText.setVisibility(View.GONE);
        disableQueryButton();


        findViewById(R.id.advanced_query_root_view).setOnClickListener(this);
        findViewById(R.id.advanced_query_source_click_area).setOnClickListener(this);
        findViewById(R.id.advanced_query_start_date_click_area).setOnClickListener(this);
        findViewById(R.id.advanced_query_start_time_click_area).setOnClickListener(this);
        findViewById(R.id.advanced_query_end_date_click_area).setOnClickListener(this);
        findViewById(R.id.advanced_query_end_time_click_area).setOnClickListener(this);
        queryButton.setOnClickListener(this);

        sourcePopup = new ListPopupWindow(context);
        sourcePopup.setAnchorView(findViewById(R.id.advanced_query_source_line));
        sourcePopup.setWidth(ListPopupWindow.WRAP_CONTENT);
        sourcePopup.setHeight(ListPopupWindow.WRAP_CONTENT);
        // A modal popup takes all touch input while it is showing, so taps outside it close it
        // rather than reaching the fields beneath.
        sourcePopup.setModal(true);
        sourcePopup.setOnItemClickListener((adapterView, view, index, id) -> {
            onSourceItemSelected(adapterView, view, index, id);
        });

        // Each picker listener is built once here and reused by every dialog opened for its field.
        startDateListener = (datePicker, year, month, day) -> {
            onStartDateSet(datePicker, year, month, day);
        };

        endDateListener = (datePicker, year, month, day) -> {
            onEndDateSet(datePicker, year, month, day);
        };

        startTimeListener = (timePicker, hour, minute) -> {
            onStartTimeSet(timePicker, hour, minute);
        };

        endTimeListener = (timePicker, hour, minute) -> {
            onEndTimeSet(timePicker, hour, minute);
        };
    }

    private void onSourceItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Ignores a position outside the current list, which can happen if sourceRecords is null.
        if (sourceRecords == null || sourceRecords.size() <= position) {
            return;
        }

        // Changing the source does not touch the range check, and the source is already non-null,
        // so the button state stays as it was.
        selectedSource = sourceRecords.get(position);
        sourceSelectText.setText(selectedSource.getBusinessSourceName());

        sourcePopup.dismiss();
    }

    /**
     * startDateCalendar is non-null here because onClick creates it before opening the dialog
     * bound to this listener. The same holds for the other three setters.
     */
    private void onStartDateSet(DatePicker datePicker, int year, int month, int day) {
        startDateSelected = true;
        startDateCalendar.set(Calendar.YEAR, year);
        startDateCalendar.set(Calendar.MONTH, month);
        startDateCalendar.set(Calendar.DAY_OF_MONTH, day);
        setDateText(startDateText, year, month, day);

        updateQueryState();
    }

    private void onEndDateSet(DatePicker datePicker, int year, int month, int day) {
        endDateSelected = true;
        endDateCalendar.set(Calendar.YEAR, year);
        endDateCalendar.set(Calendar.MONTH, month);
        endDateCalendar.set(Calendar.DAY_OF_MONTH, day);
        setDateText(endDateText, year, month, day);

        updateQueryState();
    }

    private void onStartTimeSet(TimePicker timePicker, int hour, int minute) {
        startTimeSelected = true;
        startTimeCalendar.set(Calendar.HOUR_OF_DAY, hour);
        startTimeCalendar.set(Calendar.MINUTE, minute);
        setTimeText(startTimeText, hour, minute);


        updateQueryState();
    }

    private void onEndTimeSet(TimePicker timePicker, int hour, int minute) {
        endTimeSelected = true;
        endTimeCalendar.set(Calendar.HOUR_OF_DAY, hour);
        endTimeCalendar.set(Calendar.MINUTE, minute);
        setTimeText(endTimeText, hour, minute);

        updateQueryState();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.advanced_query_source_click_area) {
            // The popup opens only after a non-empty fetch has supplied both the records and the
            // adapter, and it is not reopened while it is showing.
            if (sourceRecords != null && !sourceRecords.isEmpty() && !sourcePopup.isShowing()) {
                sourcePopup.show();
            }
        } else if (id == R.id.advanced_query_start_date_click_area) {
            if (startDateCalendar == null) {
                // A new calendar holds the current moment in GMT+8, so the first picker opens on
                // today's date or the current time in that zone.
                startDateCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.US);
            }
            showDatePicker(startDateListener, startDateCalendar);
        } else if (id == R.id.advanced_query_start_time_click_area) {
            if (startTimeCalendar == null) {
                startTimeCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.US);
            }
            showTimePicker(startTimeListener, startTimeCalendar);
        } else if (id == R.id.advanced_query_end_date_click_area) {
            if (endDateCalendar == null) {
                endDateCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.US);
            }
            showDatePicker(endDateListener, endDateCalendar);
        } else if (id == R.id.advanced_query_end_time_click_area) {
            if (endTimeCalendar == null) {
                endTimeCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.US);
            }
            showTimePicker(endTimeListener, endTimeCalendar);
        } else if (id == R.id.advanced_query_button) {
            // This branch runs only while the button is enabled. updateQueryState enables it only
            // after all four calendars exist and selectedSource is non-null, so nothing here is
            // null-checked.
            TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
            Locale locale = Locale.US;
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", locale);
            format.setTimeZone(timeZone);

            // Date and time come from separate calendars and are merged into a fresh one. Seconds
            // and milliseconds are zeroed, so a start on day D at 09:05 formats as D's date
            // followed by "090500".
            Calendar startCalendar = Calendar.getInstance(timeZone, locale);
            startCalendar.set(Calendar.YEAR, startDateCalendar.get(Calendar.YEAR));
            startCalendar.set(Calendar.MONTH, startDateCalendar.get(Calendar.MONTH));
            startCalendar.set(Calendar.DAY_OF_MONTH, startDateCalendar.get(Calendar.DAY_OF_MONTH));
            startCalendar.set(Calendar.HOUR_OF_DAY, startTimeCalendar.get(Calendar.HOUR_OF_DAY));
            startCalendar.set(Calendar.MINUTE, startTimeCalendar.get(Calendar.MINUTE));
            startCalendar.set(Calendar.SECOND, 0);
            startCalendar.set(Calendar.MILLISECOND, 0);

            Calendar endCalendar = Calendar.getInstance(timeZone, locale);
            endCalendar.set(Calendar.YEAR, endDateCalendar.get(Calendar.YEAR));
            endCalendar.set(Calendar.MONTH, endDateCalendar.get(Calendar.MONTH));
            endCalendar.set(Calendar.DAY_OF_MONTH, endDateCalendar.get(Calendar.DAY_OF_MONTH));
            endCalendar.set(Calendar.HOUR_OF_DAY, endTimeCalendar.get(Calendar.HOUR_OF_DAY));
            endCalendar.set(Calendar.MINUTE, endTimeCalendar.get(Calendar.MINUTE));
            endCalendar.set(Calendar.SECOND, 0);
            endCalendar.set(Calendar.MILLISECOND, 0);

            String startDate = format.format(startCalendar.getTime());
            String endDate = format.format(endCalendar.getTime());
            queryListener.onQuery(selectedSource.getBusinessSource(), startDate, endDate);
        }
    }

    public void setCallbacks(MyVoucherExchangeFragment loadingController, boolean sourceFlag, QueryListener queryListener) {
        this.loadingController = loadingController;
        this.sourceFlag = sourceFlag;
        this.queryListener = queryListener;
    }

    /**
     * When showingLoadingBlock is true, errorContainer is made visible for the load; otherwise it
     * is hidden. The previous request is cancelled before a new one starts, so a late callback
     * from a superseded load cannot overwrite this one.
     */
    public void loadVoucherSources(boolean showingLoadingBlock) {
        errorContainer.setVisibility(showingLoadingBlock ? View.VISIBLE : View.GONE);
        loadingController.cancelCall(sourceRequest);
        loadingController.setLoading(true);
        sourceRequest = new AsyncFetchTask<>(new BusinessSourceTask(sourceFlag), new TaskCallback.ValueCallback2<BusinessSourceTask.BusinessSourceResult>() {
            @Override
            public void onSuccess(BusinessSourceTask.BusinessSourceResult result) {
                loadingController.setLoading(false);

                sourceRecords = result.getRecords();

                // A null or empty result leaves selectedSource, the label and the popup adapter as
                // they were. sourceRecords is still replaced, so the source popup will no longer
                // open.
                if (sourceRecords != null && !sourceRecords.isEmpty()) {
                    // A previous choice survives a reload when some new record has the same
                    // business source key; the old record object is kept. Otherwise the first
                    // record is chosen. Records with a null key never match.
                    if (selectedSource != null) {
                        boolean foundSelected = false;
                        for (VoucherBusinessSourceJson.Record source : sourceRecords) {
                            String businessSourceKey = source.getBusinessSource();
                            if (businessSourceKey != null) {
                                if (businessSourceKey.equals(selectedSource.getBusinessSource())) {
                                    foundSelected = true;
                                    break;
                                }
                            }
                        }
                        if (!foundSelected) {
                            selectedSource = sourceRecords.get(0);
                        }
                    } else {
                        selectedSource = sourceRecords.get(0);
                    }

                    sourceSelectText.setText(selectedSource.getBusinessSourceName());
                    // selectedSource may have just become non-null, which can complete the set of
                    // required fields and enable the button.
                    updateQueryState();

                    List<String> sourceNames = new ArrayList<>();
                    for (VoucherBusinessSourceJson.Record source : sourceRecords) {
                        sourceNames.add(source.getBusinessSourceName());
                    }

                    // The adapter is rebuilt on each successful load, so popup row i always shows
                    // sourceRecords.get(i).
                    ArrayAdapter<String> sourceNameListAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, sourceNames);
                    sourcePopup.setAdapter(sourceNameListAdapter);
                }
            }

            @Override
            public void onError(Throwable t) {
                loadingController.setLoading(false);
            }
        });
        sourceRequest.execute();
    }

    private void showDatePicker(DatePickerDialog.OnDateSetListener dateSetListener, Calendar calendar) {
        // Calendar and DatePickerDialog both count months from zero, so the month value passes
        // through unchanged.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void showTimePicker(TimePickerDialog.OnTimeSetListener timeSetListener, Calendar calendar) {
        // false selects 12-hour mode, which matches the AM/PM label that setTimeText writes.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }

    /**
     * The picker month is zero-based, so one is added for display. For example, year 2000, month 0
     * and day 5 show as "2000/01/05".
     */
    private void setDateText(TextView textView, int year, int month, int day) {
        textView.setText(String.format(
                Locale.US,
                "%d/%02d/%02d",
                year,
                (month + 1),
                day
        ));
    }

    private void setTimeText(TextView textView, int hour, int minute) {
        // Hours 12 and later get the afternoon label. Only hours above 12 are reduced, so 13:07
        // shows as "1:07" and 12:30 stays "12:30".
        String meridiem = hour >= 12 ? "下午" : "上午";
        int displayHour = hour > 12 ? (hour - 12) : hour;
        textView.setText(String.format(
                Locale.US,
                "%s %d:%02d",
                meridiem,
                displayHour,
                minute
        ));
    }

    /**
     * This is the only path that enables the query button. It runs after every picker confirmation
     * and after a non-empty source load.
     */
    private void updateQueryState() {
        boolean allFieldSet = selectedSource != null && startDateSelected && startTimeSelected && endDateSelected && endTimeSelected;

        if (!allFieldSet) {
            disableQueryButton();
            return;
        }

        TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
        Locale locale = Locale.US;
        Calendar startCalendar = Calendar.getInstance(timeZone, locale);
        startCalendar.set(Calendar.YEAR, startDateCalendar.get(Calendar.YEAR));
        startCalendar.set(Calendar.MONTH, startDateCalendar.get(Calendar.MONTH));
        startCalendar.set(Calendar.DAY_OF_MONTH, startDateCalendar.get(Calendar.DAY_OF_MONTH));
        startCalendar.set(Calendar.HOUR_OF_DAY, startTimeCalendar.get(Calendar.HOUR_OF_DAY));
        startCalendar.set(Calendar.MINUTE, startTimeCalendar.get(Calendar.MINUTE));
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);

        // The upper bound is the start plus seven calendar days at the same clock time, counted in
        // GMT+8.
        Calendar plus7DaysCalendar = Calendar.getInstance(timeZone, locale);
        plus7DaysCalendar.setTime(startCalendar.getTime());
        plus7DaysCalendar.add(Calendar.DATE, 7);

        Calendar endCalendar = Calendar.getInstance(timeZone, locale);
        endCalendar.set(Calendar.YEAR, endDateCalendar.get(Calendar.YEAR));
        endCalendar.set(Calendar.MONTH, endDateCalendar.get(Calendar.MONTH));
        endCalendar.set(Calendar.DAY_OF_MONTH, endDateCalendar.get(Calendar.DAY_OF_MONTH));
        endCalendar.set(Calendar.HOUR_OF_DAY, endTimeCalendar.get(Calendar.HOUR_OF_DAY));
        endCalendar.set(Calendar.MINUTE, endTimeCalendar.get(Calendar.MINUTE));
        endCalendar.set(Calendar.SECOND, 0);
        endCalendar.set(Calendar.MILLISECOND, 0);

        // The end must be strictly later than the start, so an end equal to the start is rejected.
        // For a start on day D at 10:00, the end may be anything from D 10:01 through D+7 10:00;
        // D+7 10:01 is rejected.
        boolean endSmallerThanStart = endCalendar.compareTo(startCalendar) <= 0;
        boolean endBiggerThanStartPlus7Days = endCalendar.compareTo(plus7DaysCalendar) > 0;

        // Only the end fields are marked in the error colour. The message names the rule that
        // failed, and the too-early case takes priority.
        if (endSmallerThanStart || endBiggerThanStartPlus7Days) {
            endDateText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_input_error));
            endTimeText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_input_error));
            endDateLine.setBackgroundResource(R.color.text_input_error);
            endTimeLine.setBackgroundResource(R.color.text_input_error);
            dateWarningText.setVisibility(View.VISIBLE);

            if (endSmallerThanStart) {
                dateWarningText.setText(R.string.voucher_advanced_query_date_warning_not_end_bigger_than_start);
            } else {
                dateWarningText.setText(R.string.voucher_advanced_query_date_warning_not_end_smaller_than_start_add_7);
            }

            disableQueryButton();
        } else {
            // Restores the normal colours whenever the range becomes valid again, undoing an
            // earlier error marking.
            endDateText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            endTimeText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            endDateLine.setBackgroundResource(R.color.text_print_preview_grey);
            endTimeLine.setBackgroundResource(R.color.text_print_preview_grey);
            dateWarningText.setVisibility(View.GONE);

            enableQueryButton();
        }
    }

    /**
     * Disabling also changes the button's background and text colour, so the button looks inactive
     * as well as ignoring taps.
     */
    private void disableQueryButton() {
        queryButton.setBackgroundResource(R.drawable.selector_rounded_grey_f2f2f2);
        queryButton.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        queryButton.setEnabled(false);
    }

    private void enableQueryButton() {
        queryButton.setBackgroundResource(R.drawable.selector_my_voucher_basket_rectangle_round_green_button);
        queryButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        queryButton.setEnabled(true);
    }

}
