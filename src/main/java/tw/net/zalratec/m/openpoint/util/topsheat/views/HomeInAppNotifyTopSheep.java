/*
 * Shows a list of in-app notice records in a top sheet on the home screen. Each tap on the close
 * button, the detail link or a record sends analytics, and the sheet also closes itself
 * automatically after 7 seconds. Callers must call setRecords, and ideally setHomeFragment, before
 * attachToActivity, because createContentView binds the list and registers a local broadcast
 * receiver at that point. The auto-close timer starts on each host resume and is held back while
 * the home fragment reports its ad mask showing. Broadcasts about the mask cancel the timer or
 * restart it. The timer, the receiver and the fragment reference are all released in
 * onReleaseResources, which the base class runs once when closing begins.
 */
package tw.net.zalratec.m.openpoint.util.topsheat.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.link.Navigator;
import app.misc.CommonUtils;
import app.preferences.AppPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import notify.HomeFragment;

import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.model.InAppNoticeMsgCDNJson;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.util.topsheat.TopSheetView;

@SuppressLint("ViewConstructor")
public class HomeInAppNotifyTopSheep extends TopSheetView {

    /**
     * Created on the constructing thread's looper, so the auto-close callback runs on that thread.
     * It is the only holder of the pending timer.
     */
    private Handler handler = new Handler();
    private BroadcastReceiver receiver;
    private List<InAppNoticeMsgCDNJson.TypeRecord> records;
    /**
     * True while a 7-second timer is pending or held. It stops repeated resumes from restarting
     * the countdown, and is cleared only when the ad mask appears.
     */
    private boolean timerScheduled;
    /**
     * Set when the timer fires while the host is not resumed, so the next onHostResume closes the
     * sheet instead of starting a new timer.
     */
    private boolean autoCloseDue;
    /**
     * Held weakly so that the sheet does not keep the fragment alive. It is cleared when closing.
     */
    private WeakReference<HomeFragment> homeFragmentRef;

    public HomeInAppNotifyTopSheep(Context context, LifecycleOwner lifecycleOwner, BaseActivity activity) {
        super(context, lifecycleOwner, activity);
    }

    @Override
    public View createContentView(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_home_in_app_notify, container, false);
        bindViews(view);
        registerReceiver();
        return view;
    }

    /**
     * Cancelling the handler here is what stops a pending autoClose from firing after any kind of
     * close has begun.
     */
    @Override
    public void onReleaseResources() {
        super.onReleaseResources();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }

        if (homeFragmentRef != null) {
            homeFragmentRef.clear();
            homeFragmentRef = null;
        }
    }

    @Override
    public void onHostResume() {
        super.onHostResume();
        // A timer that expired while the host was paused is acted on as soon as the host resumes,
        // with the same logging as a tap on the close button.
        if (autoCloseDue) {
            markNoticeShown();
            logCloseEvent();
            sendCloseClickEvent();
            dismissAnimated();
        } else {
            scheduleAutoClose();
        }
    }

    /**
     * Runs for a dismiss() call, such as a tap on the backdrop, so the notice is also recorded as
     * read on that path.
     */
    @Override
    public void onBeforeDismiss() {
        super.onBeforeDismiss();
        markNoticeShown();
    }

    private void bindViews(View view) {
        ConstraintLayout container = view.findViewById(R.id.dialog_root_view);
        TextView seeDetail = view.findViewById(R.id.tv_see_detail);
        ImageView btnClose = view.findViewById(R.id.dialog_close);
        RecyclerView recyclerView = view.findViewById(R.id.message_list);
        timerScheduled = false;
        autoCloseDue = false;
        // With no records set, no click listeners are attached and the list stays empty, so only
        // the backdrop and auto-close can close the sheet.
        if (records != null) {
            btnClose.setOnClickListener(this::onCloseClicked);
            seeDetail.setOnClickListener(this::onDetailClicked);
            RecordAdapter adapter = new RecordAdapter(this::onRecordClicked);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            int screenWidth = CommonUtils.getScreenWidth();
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(container);
            // Limits the list height relative to the screen width. For example, a width of 1080 px
            // gives a maximum of 324 px and a minimum of 108 px, so longer lists scroll.
            constraintSet.constrainMaxHeight(R.id.message_list, (int) (screenWidth * 0.3f));
            constraintSet.constrainMinHeight(R.id.message_list, (int) (screenWidth * 0.1f));
            constraintSet.applyTo(container);
            adapter.setItems(records);
        }
    }

    private void onCloseClicked(View view) {
        markNoticeShown();
        logCloseEvent();
        sendCloseClickEvent();
        dismissAnimated();
    }

    private void onDetailClicked(View view) {
        logDetailClickEvent();
        sendDetailClickEvent();
        openNoticePage();
    }

    private void onRecordClicked(InAppNoticeMsgCDNJson.TypeRecord record) {
        logRecordClickEvent(record);
        sendRecordClickEvent(record);
        openNoticePage();
    }

    private void openNoticePage() {
        try {
            BaseActivity activity = getActivity();
            // The closing check stops a second tap during the close from navigating a second time.
            if (activity != null && !isClosing()) {
                markNoticeShown();
                GoPageModel goPageModel = new GoPageModel("HOMABB01P1S1", null);
                Navigator.getInstance().goPage(activity, goPageModel);
                // Closes without animation because the app is moving to another page. Read state
                // is recorded just above, because this path skips onBeforeDismiss.
                dismissImmediately();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void markNoticeShown() {
        AppPreferences.saveInAppNoticeReadState();
        AppPreferences.saveInAppNoticeReadTime();
    }

    /**
     * Called on each host resume and on each ad-mask dismissal broadcast, but the timerScheduled
     * flag means at most one countdown starts until the mask shows again.
     */
    private void scheduleAutoClose() {
        HomeFragment fragment = homeFragmentRef != null ? homeFragmentRef.get() : null;
        boolean covered = fragment != null && fragment.isAdded() && fragment.isAdMaskShowing();
        // Wait while the home ad mask covers the page
        if (covered) {
            return;
        }
        if (!timerScheduled) {
            timerScheduled = true;
            if (handler != null) {
                // Any older callback is cleared before posting, so only one autoClose can be
                // pending at a time.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(this::autoClose, 7000);
            }
        }
    }

    /**
     * Marks the close as due first. If the host is paused now, onHostResume finishes the close
     * later.
     */
    private void autoClose() {
        autoCloseDue = true;
        if (isResumed()) {
            markNoticeShown();
            logCloseEvent();
            sendCloseClickEvent();
            dismissAnimated();
        }
    }

    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;
                String action = intent.getAction();
                if ("action_home_ad_mask_dialog_show".equals(action)) {
                    // The flag is reset as well as the callback cancelled, so a later dismissal
                    // broadcast starts a fresh, full 7-second countdown.
                    timerScheduled = false;
                    handler.removeCallbacksAndMessages(null);
                } else if ("action_home_ad_mask_dialog_dismiss".equals(action)) {
                    // The countdown restarts only while the host is resumed. Otherwise the next
                    // onHostResume starts it.
                    if (isResumed()) {
                        scheduleAutoClose();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_home_ad_mask_dialog_show");
        intentFilter.addAction("action_home_ad_mask_dialog_dismiss");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
    }

    private void logCloseEvent() {
        GlobalApplication.trackEvent("首頁_INAPP通知_關閉", null);
    }

    private void logDetailClickEvent() {
        List<Pair<String, String>> plist = new ArrayList<>();
        plist.add(new Pair<>("行為", "點擊查看詳細內容"));
        GlobalApplication.sendEvent("首頁_INAPP通知_點擊", plist);
    }

    private void logRecordClickEvent(InAppNoticeMsgCDNJson.TypeRecord record) {
        List<Pair<String, String>> plist = new ArrayList<>();
        plist.add(new Pair<>("行為", "點擊通知類型:" + record.getNoticeType()));
        GlobalApplication.sendEvent("首頁_INAPP通知_點擊", plist);
    }

    /**
     * If building the JSON throws, the exception is swallowed and no event is sent. The same
     * applies to the other two JSON senders.
     */
    private void sendCloseClickEvent() {
        try {
            JSONObject object = new JSONObject();
            object.put("screen_name", "大首頁");
            object.put("c_business_unit", "OP APP");
            object.put("c_content_group1", "N/A");
            object.put("c_section_name", "大首頁_float");
            object.put("c_click_name", "關閉按鈕");
            GlobalApplication.trackJsonEvent("click_close_button", object);
        } catch (Exception ignored) {

        }
    }

    private void sendDetailClickEvent() {
        try {
            JSONObject object = new JSONObject();
            object.put("screen_name", "大首頁");
            object.put("c_business_unit", "OP APP");
            object.put("c_content_group1", "N/A");
            object.put("c_section_name", "大首頁_float");
            object.put("c_click_name", "點擊查看詳細內容");
            GlobalApplication.trackJsonEvent("click_goto_button", object);
        } catch (Exception ignored) {

        }
    }

    private void sendRecordClickEvent(InAppNoticeMsgCDNJson.TypeRecord record) {
        // A null record sends no JSON event.
        if (record != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("screen_name", "大首頁");
                object.put("c_business_unit", "OP APP");
                object.put("c_content_group1", "N/A");
                object.put("c_section_name", "大首頁_float");
                object.put("c_click_name", "點擊通知類型:" + record.getNoticeType());
                GlobalApplication.trackJsonEvent("click_goto_button", object);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Optional. Without it, or once the fragment is collected, the ad-mask check always treats the
     * page as uncovered.
     */
    public void setHomeFragment(HomeFragment fragment) {
        homeFragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Copies the list, so later changes by the caller do not reach the adapter. A null argument
     * throws from the ArrayList constructor.
     */
    public void setRecords(List<InAppNoticeMsgCDNJson.TypeRecord> records) {
        this.records = new ArrayList<>(records);
    }

    private static class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {

        private interface RecordClickListener {
            void onRecordClick(InAppNoticeMsgCDNJson.TypeRecord messageRecord);
        }

        private List<InAppNoticeMsgCDNJson.TypeRecord> records = new ArrayList<>();
        private RecordClickListener listener;

        RecordAdapter(RecordClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(RecordAdapter.RecordViewHolder holder, int position) {
            InAppNoticeMsgCDNJson.TypeRecord messageRecord = records.get(position);
            holder.noticeText.setText(messageRecord.getNoticeMsg());
        }

        @Override
        public RecordAdapter.RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_in_app_notify_dialog_list, parent, false);
            return new RecordViewHolder(itemView);
        }

        /**
         * A null argument is ignored and the current list is kept. A non-null list is stored as
         * given, and no change notification is sent, so items should be set before the first
         * layout.
         */
        public void setItems(List<InAppNoticeMsgCDNJson.TypeRecord> items) {
            if (items != null) {
                this.records = items;
            }
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private TextView noticeText;

            RecordViewHolder(View itemView) {
                super(itemView);
                noticeText = itemView.findViewById(R.id.notice);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // Clicks that arrive while the item has no adapter position, for example during a
                // layout change, are ignored instead of indexing the list with -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                InAppNoticeMsgCDNJson.TypeRecord record = records.get(position);
                if (listener != null) {
                    listener.onRecordClick(record);
                }
            }
        }
    }
}
