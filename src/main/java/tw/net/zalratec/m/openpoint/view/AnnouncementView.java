/*
 * Shows a vertical ticker of announcement texts that scrolls one row at a time on a timer. Callers
 * filter and sort the data with filterAnnouncements and pass the result to show. show builds one
 * bold single-line row per entry, each with a click that opens that entry's link. start then runs
 * the timer and stop ends it. The runnable, handler, current index and row list are shared state:
 * a tick advances only while a handler exists and more than one distinct announcement was given.
 * The view stays hidden until show receives a non-empty list.
 */
package tw.net.zalratec.m.openpoint.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.link.Navigator;
import notify.WalletBarcodeFragment;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW019_announcement.WalletApiAnnouncement;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class AnnouncementView extends ScrollView {
    /**
     * Row height in pixels; every row and every scroll step uses it, so the scroll offset for row
     * i is i times this value.
     */
    private static final int ITEM_HEIGHT = CommonUtils.dp(30);
    private List<WalletApiAnnouncement.Announcement> announcements;
    /**
     * Number of distinct announcements passed to show, before repetition; the timer advances only
     * when this is above 1.
     */
    private int itemCount;

    private int currentIndex;
    private Handler handler;
    private long intervalMillis;
    /**
     * One tick moves to the next row, wraps to 0 after the last repeated row, then posts the next
     * tick. It returns without rescheduling once stop has cleared the handler, which ends the
     * chain.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }
            if (announcements == null) {
                return;
            }
            if (itemCount <= 1) {
                return;
            }
            currentIndex++;
            if (currentIndex >= announcements.size()) {
                currentIndex = 0;
            }
            scrollToItem(currentIndex);
            scheduleNext();
        }
    };

    public AnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public AnnouncementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * Removing pending callbacks first keeps a single tick chain alive even when start and the
     * runnable both call this.
     */
    private void scheduleNext() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, intervalMillis);
    }

    /**
     * Resets to the first row and begins ticking. It must follow show, because a tick with no list
     * returns without rescheduling. Handler() binds to the calling thread's looper, so call it on
     * the UI thread, since the ticks move the view.
     */
    public void start() {
        if (handler != null) {
            handler.removeCallbacks(scrollRunnable);
        }
        handler = new Handler();
        currentIndex = 0;
        scrollToItem(currentIndex);
        scheduleNext();
    }

    /**
     * Clearing the handler makes a tick that is already queued or running return without
     * rescheduling.
     */
    public void stop() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(scrollRunnable);
        handler = null;
    }

    /**
     * Called by both constructors: the view starts hidden and without a scroll bar until show gets
     * data.
     */
    public void setup() {
        setVisibility(View.GONE);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Returns the announcements that have text and are not expired, ordered by their sort value;
     * null input gives an empty list. The given list itself is sorted in place.
     */
    public static List<WalletApiAnnouncement.Announcement> filterAnnouncements(List<WalletApiAnnouncement.Announcement> items) {
        if (items == null) {
            return new ArrayList<>();
        }

        List<WalletApiAnnouncement.Announcement> filteredList = new ArrayList<>();
        Collections.sort(items, (a, b) -> compareAnnouncements(a, b));

        long now = new Date().getTime();

        // End times are 14-digit year-month-day-hour-minute-second strings, read in the device's
        // default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE);
        for (WalletApiAnnouncement.Announcement itr : items) {
            // An end time that is null or fails to parse leaves 0, which counts as no expiry, so
            // such entries are kept.
            long end = 0;
            try {
                String str = itr.getEndTime();
                if (str != null) {
                    Date date = format.parse(str);
                    if (date != null) {
                        end = date.getTime();
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Expired only when an end time exists and now is strictly past it.
            boolean isExpired = (end > 0) && (now > end);
            boolean hasText = !TextUtils.isEmpty(itr.getAnnounceMsg());
            if (isExpired || !hasText) {
                continue; // skip expired or empty announcements
            }

            filteredList.add(itr);
        }

        return filteredList;
    }

    /**
     * Ordering delegates to CommonUtils.compare on each entry's sort value.
     */
    private static int compareAnnouncements(WalletApiAnnouncement.Announcement o1, WalletApiAnnouncement.Announcement o2) {
        return CommonUtils.compare(o1.getSort(), o2.getSort());
    }

    /**
     * Opens the announcement link and logs a click event whose label includes the fragment's
     * payment type name. Nothing happens when the fragment is null, and nothing is opened or
     * logged when the activity or link is missing or empty.
     */
    private static void openAnnouncement(WalletBarcodeFragment barcodeFragment, Activity activity, String url, String newTask, View v) {
        if (barcodeFragment == null) {
            return;
        }
        String groupName = barcodeFragment.getPaymentTypeName();
        List<Pair<String, String>> extras = new ArrayList<>();

        if (activity != null && url != null && !TextUtils.isEmpty(url)) {
            // Only an exact "Y" opens the link in a new task; any other value, including null,
            // uses the normal open.
            if ((newTask != null) && newTask.equals("Y")) {
                Navigator.getInstance().openInNewTask(activity, url);
            } else {
                Navigator.getInstance().openLink(activity, url);
            }
            extras.add(new Pair<>("行為", String.format("%s_點擊置頂公告", groupName)));
            GlobalApplication.sendEvent("支付_付款碼", extras);
        }
    }

    /**
     * Rebuilds the rows. The list is repeated 50 times so the ticker runs a long way before
     * wrapping: 3 items give 150 rows, and the tick after row 149 returns to row 0. An empty list
     * hides the view and returns before old rows are removed.
     */
    public void show(List<WalletApiAnnouncement.Announcement> items, long intervalMillis, Activity activity, WalletBarcodeFragment barcodeFragment) {
        this.announcements = new ArrayList<>();
        itemCount = items.size();
        for (int i = 0; i < 50; ++i) {
            announcements.addAll(new ArrayList<>(items));
        }

        this.intervalMillis = intervalMillis;

        if (announcements.size() <= 0) {
            setVisibility(View.GONE); // don't show if nothing to show
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        // A ScrollView holds one direct child, so the old column is dropped before the new one is
        // added.
        removeAllViews();

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ITEM_HEIGHT));
        addView(layout);

        for (int i = 0; i < announcements.size(); ++i) {
            TextView item = new TextView(getContext());
            item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ITEM_HEIGHT));
            item.setPadding(CommonUtils.dp(16), 0, 0, 0);
            item.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            item.setMaxLines(1);
            item.setTextColor(ContextCompat.getColor(getContext(), R.color.uiux_wallet_announcement_text));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTypeface(null, Typeface.BOLD);
            item.setEllipsize(TextUtils.TruncateAt.END);
            item.setText(announcements.get(i).getAnnounceMsg());
            layout.addView(item);


            // Each row captures its own link and open mode, so a click opens that row's
            // announcement.
            String finalNewTask = announcements.get(i).getIsopen();
            String finalUrl = announcements.get(i).getActionurl();
            item.setOnClickListener((View v) -> openAnnouncement(barcodeFragment, activity, finalUrl, finalNewTask, v));
        }
    }

    /**
     * Smooth-scrolls so the given row sits at the top; index 2 scrolls to 2 × 30dp.
     */
    public void scrollToItem(int index) {
       smoothScrollTo(0, ITEM_HEIGHT * index);
    }
}
