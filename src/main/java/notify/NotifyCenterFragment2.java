/*
 * Shows the activity-notice tab as a list and handles what happens when a notice is tapped. The
 * host activity must implement Callback: onAttach enforces it, onViewCreated asks it to refresh,
 * and the host then delivers data through setNotices, showError or showEmptyView. NotifyAdapter
 * binds each Notice.Record. A tap marks the record read, updates stored unread counts and badges,
 * sends two analytics events and calls openNotice. openNotice routes the notice to a web page, to
 * the host through onPageRequested, or to Navigator.
 */
package notify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.CommonUtils;
import app.misc.EventPoster;
import app.misc.SafeClickListener;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import app.common.PaymentLabels;
import app.link.Navigator;
import app.preferences.AppPreferences;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.NotifyCenterActivity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._NTC001_get_notice.Notice;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.NotifyCenterEmptyView;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;
import tw.net.zalratec.m.openpoint.view.Title;

public class NotifyCenterFragment2 extends BaseFragment {
    /**
     * Parses the compact timestamp from a record; displayDateFormat turns the parsed value into
     * the shown text.
     */
    private static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    private static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US);

    private NotifyCenterFragment2.Callback callback;   // 回調 callback
    private NotifyAdapter adapter;
    private boolean dataLoaded;
    private tw.net.zalratec.m.openpoint.view.NotifyCenterEmptyView emptyView;

    /**
     * Sends the tapped notice's title, content, type name, date, apply item and id as six labelled
     * pairs under one event name, with each value passed through toSafeString.
     */
    private static void logNoticeDetails(tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._NTC001_get_notice.Notice.Record result) {
        if (result != null) {
            List<Pair<String, String>> params = new ArrayList<>();
            Pair<String, String> tp = new Pair<>("推播標題", CommonUtils.toSafeString(result.getTitle()));
            Pair<String, String> cp = new Pair<>("推播文案", CommonUtils.toSafeString(result.getContent()));
            Pair<String, String> typep = new Pair<>("推播分類", CommonUtils.toSafeString(result.getPushTypeName()));
            Pair<String, String> datep = new Pair<>("推播日期", CommonUtils.toSafeString(result.getDate()));
            Pair<String, String> applyp = new Pair<>("申請單位", CommonUtils.toSafeString(result.getApplyItem()));
            Pair<String, String> codep = new Pair<>("推播代碼", CommonUtils.toSafeString(result.getId()));
            params.add(tp);
            params.add(cp);
            params.add(typep);
            params.add(datep);
            params.add(applyp);
            params.add(codep);

            GlobalApplication.sendEvent("通知中心_活動訊息_訊息", params);
        }
    }

    /**
     * Sends the click with fixed screen, unit and click names, the notice fields passed through
     * orNotAvailable, and "N/A" for the two fields it has no value for. Any exception while
     * building the JSON is swallowed, so the tap still proceeds.
     */
    private static void logNoticeClick(Notice.Record result) {
        if (result != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("screen_name", "通知中心_活動訊息");
                obj.put("c_business_unit", "OP APP");
                obj.put("c_click_name", "前往");
                obj.put("c_title", PaymentLabels.orNotAvailable(result.getTitle()));
                obj.put("c_push_content", PaymentLabels.orNotAvailable(result.getContent()));
                obj.put("c_push_type_name", PaymentLabels.orNotAvailable(result.getPushTypeName()));
                obj.put("c_push_date", PaymentLabels.orNotAvailable(result.getDate()));
                obj.put("c_apply_item", PaymentLabels.orNotAvailable(result.getApplyItem()));
                obj.put("c_push_id", PaymentLabels.orNotAvailable(result.getId()));
                obj.put("c_pl_push_id", "N/A");
                obj.put("c_content_group1", "N/A");
                GlobalApplication.logClickEvent("click_goto_button", obj);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends a screen_view event with the same screen name and unit as the click event.
     */
    public static void logScreenView() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("screen_name", "通知中心_活動訊息");
            obj.put("c_business_unit", "OP APP");
            obj.put("c_content_group1", "N/A");
            GlobalApplication.logClickEvent("screen_view", obj);
        } catch (Exception e) {
        }
    }

    public static NotifyCenterFragment2 newInstance() {
        return new NotifyCenterFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notify_center_tab23, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView(view);
        // callback is non-null here because onAttach runs before the view is created and throws
        // when the host does not implement Callback.
        callback.onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NotifyCenterFragment2.Callback) {    // 看看 Activity 有沒有實作 callback
            callback = (NotifyCenterFragment2.Callback) context;
        } else {
            throw new IllegalArgumentException("activity should extends CallBack");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    /**
     * Marks every loaded notice read, sets the stored "Activity" unread count to 0, refreshes the
     * badge and records the red-point time. It needs a live view, since adapter is null before
     * onViewCreated and after onDestroyView.
     */
    public void reportPageView() {
        adapter.reportReadItems();

        AppPreferences.setUnreadCount("Activity", 0);
        CommonUtils.refreshBadgeCount();

        AppPreferences.setLocalRedPointTime("N_Activity", CommonUtils.getCurrentTime());
        EventPoster.postCode(2064);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the flag cleared, the next view created for this fragment can accept a fresh list
        // in setNotices.
        adapter = null;
        dataLoaded = false;
    }


    private void setupRecyclerView(View view) {
        RecyclerViewEmptySupport rv = view.findViewById(R.id.recycler_view);
        adapter = new NotifyAdapter(this);
        emptyView = view.findViewById(R.id.empty_view);
        rv.setEmptyView(emptyView);
        rv.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
    }

    /**
     * Uses the feature id as the page code, together with the url and the activity parameter. A
     * code starting with "WEB" with a non-empty url opens a web page. In every other case the code
     * and url go into a GoPageModel with the activity parameter as its barcode, and the model is
     * tried with tryHandleInternally, then with Navigator inside this fragment, then with
     * Navigator on the activity.
     */
    private void openNotice(Notice.Record item) {
        String code = item.getFeatureId();
        String memo = item.getActivityParam();
        String barcode = item.getUrl();

        code = NotifyCenterActivity.normalizePageCode(code);

        FragmentActivity activity = getActivity();
        // An empty normalized code or a detached fragment ends the tap without navigation.
        if (activity == null || code == null || TextUtils.isEmpty(code)) {
            return;
        }

        if (TextUtils.isEmpty(barcode) || !code.startsWith("WEB")) {
            GoPageModel model = new GoPageModel(code, barcode);
            model.setBarcode(memo);

            if (tryHandleInternally(model)) {
                return;
            }

            if (!Navigator.getInstance().handleInFragment(this, model)) {
                Navigator.getInstance().goPage(activity, model);
            }
        } else {
            Navigator.getInstance().openWebPage(activity, code, barcode);
        }
    }

    public void setNotices(List<tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._NTC001_get_notice.Notice.Record> items) {
        // Only the first non-null list per view is accepted: dataLoaded is cleared only in
        // onDestroyView, and later deliveries are ignored. A list that arrives before the adapter
        // exists is dropped without setting the flag, so a later call can still deliver.
        if (items == null || adapter == null || dataLoaded) {
            return;
        }

        dataLoaded = true;

        adapter.setItems(items);
    }

    public void showError(String msg) {
        emptyView.setAsFail(msg);
    }

    public void showEmptyView() {
        emptyView.showEmpty();
    }

    public interface Callback {
        void onRefresh();
        void onPageRequested(GoPageModel model);
    }

    /**
     * Maps the code through Navigator, then rebuilds it from its head, month and mid parts. For
     * "HOMABB01" or "GIDABB01", a day part of "P2" is consumed with no action and any other day is
     * passed to the host. Every other code returns false, so openNotice falls back to Navigator.
     */
    private boolean tryHandleInternally(GoPageModel model) {
        if (!TextUtils.isEmpty(model.getCode())) {
            String code = Navigator.mapPageCode(model.getCode());
            model.setCode(code);
        }

        String code = model.getCodeHead() + model.getCodeMonth() + model.getCodeMid();
        String day = model.getCodeDay();

        if ("HOMABB01".equals(code) || "GIDABB01".equals(code)) {
            if (day.equals("P2")) {
                return true;
            }

            // If the fragment is detached, callback is null and the model falls through to
            // Navigator.
            if (callback != null) {
                callback.onPageRequested(model);
                return true;
            }
        }
        return false;
    }

    private static class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.NotifyViewHolder> {
        /**
         * Held weakly, so a tap after the fragment is gone finds null and skips navigation instead
         * of keeping the fragment alive.
         */
        private final WeakReference<NotifyCenterFragment2> fragmentRef;
        private List<Notice.Record> items = new ArrayList<>();

        NotifyAdapter(NotifyCenterFragment2 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public NotifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.notify_center_item, parent, false);

            return new NotifyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NotifyViewHolder holder, int position) {
            Context context = holder.itemView.getContext();
            Notice.Record record = items.get(position);
            // Read state drives the look: read rows hide the unread marker and draw the image,
            // arrow and texts at half opacity, while unread rows show the marker at full opacity.
            // Both branches set every value because holders are reused.
            boolean unread = !record.isRead();

            Glide.with(context)
                    .load(record.getImg())
                    .error(R.drawable.info_review_no_item)
                    .into(holder.imageView);

            holder.titleView.setText(record.getTitle());
            holder.contentView.setText(record.getContent());
            // The raw date is the fallback; if it does not parse as yyyyMMddHHmmss, the exception
            // is caught and the unformatted text is shown.
            String date = record.getDate();
            try {
                if (record.getDate() != null) {
                    Date activitiesDate = compactDateFormat.parse(record.getDate());
                    if (activitiesDate != null) {
                        date = displayDateFormat.format(activitiesDate);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.dateView.setText(date);

            if (!unread) {
                holder.unreadView.setVisibility(View.GONE);
                holder.imageView.setAlpha(0.5f);
                holder.arrowView.setAlpha(0.5f);
                holder.titleView.setAlpha(0.5f);
                holder.contentView.setAlpha(0.5f);
                holder.dateView.setAlpha(0.5f);
            } else {
                holder.unreadView.setVisibility(View.VISIBLE);
                holder.imageView.setAlpha(1.0f);
                holder.arrowView.setAlpha(1.0f);
                holder.titleView.setAlpha(1.0f);
                holder.contentView.setAlpha(1.0f);
                holder.dateView.setAlpha(1.0f);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * A null list is ignored and the previous items stay. The list is kept as given, so
         * marking a record read later changes the same record objects the caller passed in.
         */
        void setItems(List<Notice.Record> items) {
            if (items != null) {
                this.items = items;
                notifyDataSetChanged();
            }
        }

        class NotifyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView titleView;
            TextView contentView;
            TextView dateView;
            TextView unreadView;
            ImageView arrowView;
            SafeClickListener clickListener = new SafeClickListener(300) {
                @Override
                public void onSafeClick(View v) {

                    // A holder no longer bound to an adapter row reports NO_POSITION, and the tap
                    // is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Notice.Record item = items.get(position);

                    // Only the first tap on an unread notice changes state: it marks the record
                    // read, stores its id, lowers the "Activity" unread count and refreshes the
                    // badge, so repeated taps never decrement twice.
                    if (!item.isRead()) {
                        item.setRead(true);

                        notifyDataSetChanged();

                        AppPreferences.addReadNotice("Activity", item.getId());

                        AppPreferences.decrementUnreadCount("Activity");
                        CommonUtils.refreshBadgeCount();

                        //更新有無未讀訊息的Flag
                        if (AppPreferences.countUnreadByKeysInternal(new String[]{"Activity"}) == 0)
                            AppPreferences.setLocalRedPointTime("N_Activity", CommonUtils.getCurrentTime());

                        if (!Title.hasActivityUnread())
                            EventPoster.postCode(2064);
                    }


                    // Analytics are sent on every tap, read or not, before navigation.
                    logNoticeDetails(item);
                    logNoticeClick(item);

                    NotifyCenterFragment2 fragment = fragmentRef.get();
                    if (fragment != null) {
                        fragment.openNotice(item);
                    }
                }
            };

            NotifyViewHolder(View v) {
                super(v);

                imageView = v.findViewById(R.id.ivImg);
                arrowView = v.findViewById(R.id.iv_go_arrow);
                titleView = v.findViewById(R.id.tvTitle);
                unreadView = v.findViewById(R.id.tvUnread);
                contentView = v.findViewById(R.id.tvContent);
                dateView = v.findViewById(R.id.tvDate);
                arrowView.setVisibility(View.VISIBLE);

                // Only the image and the arrow open the notice; taps elsewhere on the row do
                // nothing here.
                arrowView.setOnClickListener(clickListener);
                imageView.setOnClickListener(clickListener);
            }
        }

        /**
         * Marks every loaded record read, stores all their ids in one call, then redraws the rows.
         */
        void reportReadItems() {
            List<String> ids = new ArrayList<>();
            for (Notice.Record item :
                    items) {
                item.setRead(true);
                ids.add(item.getId());
            }
            AppPreferences.addReadNotices("Activity", ids);
            notifyDataSetChanged();
        }
    }
}
