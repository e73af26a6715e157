/*
 * Shows a two-tab screen: one list of notices and one list of payment-schedule records, switched
 * by a segmented button. The host activity must implement Callback; it supplies any start or
 * pending page code, loads data when asked, and pushes results back through setNotices and
 * setBills. The first list of each kind is kept, and later lists are ignored until the view is
 * rebuilt, so each tab asks the host to load only while its list is still open. Tapping an item
 * marks it read in AppPreferences, updates unread counters and red-point flags, sends analytics,
 * and then navigates through Navigator or the host.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.PaymentLabels;
import app.link.Navigator;
import app.misc.CommonUtils;
import app.misc.EventPoster;
import app.misc.SafeClickListener;
import app.preferences.AppPreferences;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.NotifyCenterActivity;
import tw.net.zalratec.m.openpoint.api.api_ibon_web.model.response.IbonWebPayTime;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._NTC001_get_notice.Notice;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.NotifyCenterEmptyView;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;
import tw.net.zalratec.m.openpoint.view.Title;
import tw.net.zalratec.m.openpoint.view.button.ButtonSegment;

public class NotifyCenterFragment extends BaseFragment {

    // Date formats for parsing and displaying
    private static final SimpleDateFormat PARSE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    private static final SimpleDateFormat DISPLAY_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US);

    /**
     * Created in initViews and set to null in onDestroyView, so the public setters check for null
     * before they use it.
     */
    private NoticeAdapter noticeAdapter;
    private BillAdapter billAdapter;
    private RecyclerViewEmptySupport noticeRecyclerView;
    private RecyclerViewEmptySupport billRecyclerView;
    private ButtonSegment segmentButton;
    private TextView tvSegTitle;
    private NotifyCenterEmptyView emptyView;
    /**
     * Once true, setNotices ignores new lists and showSegment stops asking the host to load
     * notices. Reset to false by initViews.
     */
    private boolean noticeLoaded;
    /**
     * Set by the first accepted setBills call. After that, later bill lists are ignored and the
     * bill tab stops asking the host to load.
     */
    private boolean billLoaded;
    /**
     * 0 means the notice tab is selected and 1 means the bill tab. The host reads it through
     * getSegmentIndex.
     */
    private int segmentIndex;
    /**
     * The host activity, cast in onAttach and set to null in onDetach. Between those two calls it
     * is never null.
     */
    private Callback callback;

    /**
     * Attaches an empty Bundle so that getArguments never returns null for this fragment.
     */
    public static NotifyCenterFragment newInstance() {
        NotifyCenterFragment fragment = new NotifyCenterFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {
        // This one layout holds both lists, both empty views and the segment button that initViews
        // looks up.
        return inflater.inflate(R.layout.fragment_notify_center_tab1, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must finish before onViewReady: the host may call setNotices or setBills at
        // once, and those do nothing unless the adapters already exist.
        initViews(view);
        callback.onViewReady();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An activity that does not implement Callback fails fast here, so the rest of the class
        // can call callback without checks from view creation onward.
        if (context instanceof Callback) {
            callback = (Callback) context;
        } else {
            throw new IllegalArgumentException("activity should extends CallBack");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the adapters set to null, any setNotices or setBills call that arrives after the
        // view is gone is dropped quietly.
        noticeAdapter = null;
        billAdapter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    /**
     * Builds both lists with their own empty views, shows the notice tab first, and then applies
     * at most one start or pending page code so the screen can open on the bill tab.
     */
    private void initViews(@NonNull View view) {
        // Segment button setup
        tvSegTitle = view.findViewById(R.id.tvSeg2Title);
        // Hidden at first because the notice tab starts selected. showSegment makes it visible
        // only for the bill tab.
        tvSegTitle.setVisibility(View.GONE);
        segmentButton = view.findViewById(R.id.segment_button);
        segmentButton.setLabels("通知列表", null, "繳費時程");
        segmentButton.setCenterVisible(true, new ButtonSegment.SegmentListener() {
            @Override
            public void onLeftSelected() {
                showSegment(true);
            }

            @Override
            public void onRightSelected() {
                showSegment(false);
            }

            @Override
            public void onCenterSelected() {
                // Not used
            }
        });

        // Notice adapter setup
        noticeAdapter = new NoticeAdapter(this);
        emptyView = view.findViewById(R.id.empty_view);
        noticeRecyclerView = view.findViewById(R.id.recycler_view1);
        // This empty view belongs to the notice list only, and it is the one that showEmpty and
        // showError change.
        noticeRecyclerView.setEmptyView(emptyView);
        noticeRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        noticeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        noticeRecyclerView.setAdapter(noticeAdapter);

        // Bill adapter setup
        NotifyCenterEmptyView emptyView2 = view.findViewById(R.id.empty_view_2);
        // The bill list's empty view is put into its empty state at once. No method here ever
        // switches it to an error message.
        emptyView2.showEmpty();
        billAdapter = new BillAdapter(this);
        billRecyclerView = view.findViewById(R.id.recycler_view2);
        billRecyclerView.setEmptyView(emptyView2);
        billRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        billRecyclerView.setItemAnimator(new DefaultItemAnimator());
        billRecyclerView.setAdapter(billAdapter);

        // Initial state
        noticeRecyclerView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the hidden list in the layout, so the two lists overlay each other and
        // switching tabs only flips their visibility.
        billRecyclerView.setVisibility(View.INVISIBLE);
        segmentIndex = 0;
        // Reset on every view creation so that a rebuilt view, which has new empty adapters, asks
        // the host to load again.
        noticeLoaded = false;
        billLoaded = false;

        // Handle pending navigation
        GoPageModel pendingModel = callback.getStartPageModel();
        if (pendingModel != null && pendingModel.getCodeDay().equals("P1")) {
            if (pendingModel.getCodeTail().equals("S2")) {
                segmentIndex = 1;
                segmentButton.selectRight();
            } else {
                segmentIndex = 0;
                segmentButton.selectLeft();
            }
            callback.clearStartPageModel();
        } else {
            GoPageModel savedModel = callback.getPendingPageModel();
            if (savedModel != null && savedModel.getCodeDay().equals("P1")) {
                if (savedModel.getCodeTail().equals("S2")) {
                    segmentIndex = 1;
                    segmentButton.selectRight();
                } else {
                    segmentIndex = 0;
                    segmentButton.selectLeft();
                }
                callback.clearPendingPageModel();
            }
        }
    }

    /**
     * Same tab choice as in initViews, for a page code that arrives after the view exists. It does
     * not clear anything on the host. It needs segmentButton, so it must not run before
     * onViewCreated.
     */
    public void applySegmentFromModel(GoPageModel model) {
        if (model != null && model.getCodeDay().equals("P1")) {
            if (model.getCodeTail().equals("S2")) {
                segmentIndex = 1;
                segmentButton.selectRight();
            } else {
                segmentIndex = 0;
                segmentButton.selectLeft();
            }
        }
    }

    private void showSegment(boolean showNotice) {
        // Sends the analytics event for the chosen tab, swaps which list and heading are visible,
        // and asks the host to load only while that tab's list has not been accepted yet.
        segmentIndex = showNotice ? 0 : 1;
        if (showNotice) {
            GlobalApplication.sendEvent("通知中心_個人訊息_通知列表", null);
            tvSegTitle.setVisibility(View.GONE);
            noticeRecyclerView.setVisibility(View.VISIBLE);
            billRecyclerView.setVisibility(View.INVISIBLE);
            // callback is checked here because the segment listener could in principle fire after
            // onDetach has set it to null.
            if (!noticeLoaded && callback != null) {
                callback.loadNotices();
            }
        } else {
            GlobalApplication.sendEvent("通知中心_個人訊息_繳費時程", null);
            tvSegTitle.setVisibility(View.VISIBLE);
            noticeRecyclerView.setVisibility(View.INVISIBLE);
            billRecyclerView.setVisibility(View.VISIBLE);
            if (!billLoaded && callback != null) {
                callback.loadPaymentSchedule();
            }
        }
    }

    /**
     * Routes a tapped notice. A page code starting with WEB together with a non-empty URL opens a
     * web page. Anything else becomes a GoPageModel that is tried against this screen first, then
     * against the fragment-level navigator, and finally against the activity-level navigator.
     */
    private void openNotice(Notice.Record record) {
        String popType = record.getFeatureId();
        String pushPayload = record.getActivityParam();
        String popValue = record.getUrl();
        // The raw feature id is normalized before the checks below, and a null or empty result
        // ends the call without doing anything.
        popType = NotifyCenterActivity.normalizePageCode(popType);
        FragmentActivity activity = getActivity();
        if (activity == null || popType == null || TextUtils.isEmpty(popType)) {
            return;
        }
        // A WEB code with an empty URL does not stop here; it falls through to the GoPageModel
        // path below.
        if (!TextUtils.isEmpty(popValue) && popType.startsWith("WEB")) {
            Navigator.getInstance().openWeb(activity, popType, popValue);
        } else {
            GoPageModel goPageModel = new GoPageModel(popType, popValue);
            // The notice's activity parameter travels as the model's barcode field, so the target
            // page receives it.
            goPageModel.setBarcode(pushPayload);
            if (tryOpenLocalPage(goPageModel)) {
                return;
            }
            if (!Navigator.getInstance().tryGoPage(this, goPageModel)) {
                Navigator.getInstance().goPage(activity, goPageModel);
            }
        }
    }

    /**
     * Returns true when the model points back at this notify center, which means no outside
     * navigation is needed. The two fixed combined codes mark that case. Day P1 only switches tabs
     * here, and any other day is handed to the host's openPage.
     */
    private boolean tryOpenLocalPage(@NonNull GoPageModel model) {
        if (!TextUtils.isEmpty(model.getCode())) {
            // The model's code is converted in place even when this method returns false, so the
            // caller then navigates with the converted code.
            model.setCode(Navigator.convertCode(model.getCode()));
        }
        // Head, month and mid parts are joined into one string and matched against the two fixed
        // codes. The day and tail parts are read separately and assumed non-null once the combined
        // code matches.
        String compCode = model.getCodeHead() + model.getCodeMonth() + model.getCodeMid();
        String day = model.getCodeDay();
        String tail = model.getCodeTail();
        boolean isSame = "HOMABB01".equals(compCode) || "GIDABB01".equals(compCode);
        if (isSame) {
            if (day.equals("P1")) {
                if (tail.equals("S2")) {
                    segmentButton.selectRight();
                } else {
                    segmentButton.selectLeft();
                }
                return true;
            }
            // If the fragment is detached with no callback, the method returns false and the
            // caller tries ordinary navigation instead.
            if (callback != null) {
                callback.openPage(model);
                return true;
            }
        }
        return false;
    }

    /**
     * Opens a fixed page code for a bill. The whole record is attached as the pay time and its
     * entry id as the barcode. As in openNotice, the fragment-level navigator is tried before the
     * activity-level one.
     */
    private void openBillPayment(IbonWebPayTime.Result record) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            GoPageModel goPageModel = new GoPageModel("IBO03B00", null);
            goPageModel.setPayTime(record);
            goPageModel.setBarcode(record.getEntryId());
            if (!Navigator.getInstance().tryGoPage(this, goPageModel)) {
                Navigator.getInstance().goPage(activity, goPageModel);
            }
        }
    }

    // === Public API ===

    public void setNotices(List<Notice.Record> items, boolean hasMore, boolean isRefresh) {
        // The list is taken only while the notice tab is still open. It becomes final when there
        // are no more pages or when this is a refresh. For example, hasMore true with isRefresh
        // false shows the list but leaves noticeLoaded false, so the next call replaces the list
        // instead of appending to it.
        if (items != null && noticeAdapter != null && !noticeLoaded) {
            if (!hasMore || isRefresh) {
                noticeLoaded = true;
            }
            noticeAdapter.setData(items);
        }
    }

    public void setBills(List<IbonWebPayTime.Result> items) {
        // The first non-null list is kept. Later lists are ignored until initViews resets
        // billLoaded.
        if (items != null && billAdapter != null && !billLoaded) {
            billLoaded = true;
            billAdapter.setData(items);
        }
    }

    public void showEmpty() {
        // Affects only the notice list's empty view, which RecyclerViewEmptySupport presumably
        // shows while the list has no items.
        emptyView.showEmpty();
    }

    public void showError(String message) {
        // Shows the host's failure message on the notice list's empty view. The bill list has no
        // error display.
        emptyView.setAsFail(message);
    }

    /**
     * Marks every loaded item in both lists read and saves their ids. It then zeroes the three
     * unread counters, stamps the personal red-point time, clears the important and
     * payment-schedule red flags, and posts code 2062. Precondition: it must run while the view
     * exists, because it dereferences both adapters.
     */
    public void resetState() {
        noticeAdapter.markAllRead();
        billAdapter.markAllRead();
        AppPreferences.setUnreadCount("Personal", 0);
        AppPreferences.setUnreadCount("PaymentSchedule_Web", 0);
        AppPreferences.setUnreadCount("Important", 0);
        // Runs after all three counters are zeroed, so the unread state is recomputed from the
        // final values.
        CommonUtils.refreshUnreadState();
        AppPreferences.setLocalRedPointTime("N_Personal", CommonUtils.getRedPointTime());
        AppPreferences.saveImportantRedResult(false);
        AppPreferences.savePaymentScheduleRedResult(false);
        EventPoster.postCode(2062);
    }

    /**
     * 0 for the notice tab and 1 for the bill tab, following the last selection made here or by a
     * page code.
     */
    public int getSegmentIndex() {
        return segmentIndex;
    }

    // === Tracking ===

    public static void logScreenView() {
        // Any exception from JSONObject.put or from the logger is swallowed, so screen tracking
        // can never interrupt the caller.
        try {
            JSONObject props = new JSONObject();
            props.put("screen_name", "通知中心_個人訊息");
            props.put("c_business_unit", "OP APP");
            props.put("c_content_group1", "N/A");
            GlobalApplication.logClickEvent("screen_view", props);
        } catch (Exception e) {
            // Silently catch
        }
    }

    /**
     * Logs a tap on a notice. Every record field goes through PaymentLabels.orNotAvailable, so
     * missing values still produce a complete property set. Exceptions are swallowed, as in
     * logScreenView.
     */
    private static void logNoticeClickEvent(@Nullable Notice.Record item) {
        if (item == null) {
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("screen_name", "通知中心_個人訊息");
            props.put("c_business_unit", "OP APP");
            props.put("c_click_name", "前往");
            props.put("c_title", PaymentLabels.orNotAvailable(item.getTitle()));
            props.put("c_push_content", PaymentLabels.orNotAvailable(item.getContent()));
            props.put("c_push_type_name", PaymentLabels.orNotAvailable(item.getPushTypeName()));
            props.put("c_push_date", PaymentLabels.orNotAvailable(item.getDate()));
            props.put("c_apply_item", PaymentLabels.orNotAvailable(item.getApplyItem()));
            props.put("c_push_id", PaymentLabels.orNotAvailable(item.getId()));
            props.put("c_pl_push_id", PaymentLabels.orNotAvailable(item.getPlPushId()));
            props.put("c_content_group1", "N/A");
            GlobalApplication.logClickEvent("click_goto_button", props);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Sends the notice's labeled fields as label/value pairs, with each value passed through
     * CommonUtils.safeText. A null record sends nothing.
     */
    private static void sendNoticeDetail(@Nullable Notice.Record item) {
        if (item == null) {
            return;
        }
        List<Pair<String, String>> contents = new ArrayList<>();
        contents.add(new Pair<>("推播標題", CommonUtils.safeText(item.getTitle())));
        contents.add(new Pair<>("推播文案", CommonUtils.safeText(item.getContent())));
        contents.add(new Pair<>("推播分類", CommonUtils.safeText(item.getPushTypeName())));
        contents.add(new Pair<>("推播日期", CommonUtils.safeText(item.getDate())));
        contents.add(new Pair<>("申請單位", CommonUtils.safeText(item.getApplyItem())));
        contents.add(new Pair<>("推播代碼", CommonUtils.safeText(item.getId())));
        GlobalApplication.sendEvent("通知中心_個人訊息_通知列表_訊息", contents);
    }

    /**
     * Sends only the bill title. A null item or a null title sends nothing at all.
     */
    private static void sendBillDetail(@Nullable IbonWebPayTime.Result item) {
        if (item == null) {
            return;
        }
        String title = item.getTitle();
        if (title == null) {
            return;
        }
        List<Pair<String, String>> contents = new ArrayList<>();
        contents.add(new Pair<>("標題", title));
        GlobalApplication.sendEvent("通知中心_個人訊息_繳費時程_訊息", contents);
    }

    // === NoticeAdapter ===

    private static class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

        /**
         * A weak reference, so the adapter and its holders do not keep a destroyed fragment alive.
         * Taps made after the fragment is gone still update read state but skip navigation.
         */
        private final WeakReference<NotifyCenterFragment> fragmentRef;
        /**
         * setData replaces this reference instead of copying the list, so the read flags set here
         * also change the list the caller passed in.
         */
        private List<Notice.Record> records = new ArrayList<>();

        NoticeAdapter(NotifyCenterFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * A null list is ignored and the current rows stay as they are.
         */
        void setData(List<Notice.Record> data) {
            if (data != null) {
                this.records = data;
                notifyDataSetChanged();
            }
        }

        /**
         * Every record is flagged read in memory, but ids are saved only for records whose local
         * path is Personal or Important. A record with any other path shows as read yet is not
         * stored as read.
         */
        void markAllRead() {
            List<String> personalIds = new ArrayList<>();
            List<String> importantIds = new ArrayList<>();
            for (Notice.Record record : records) {
                record.setRead(true);
                String pushType = record.getLocalPath();
                if (pushType != null) {
                    if (pushType.equals("Personal")) {
                        personalIds.add(record.getId());
                    } else if (pushType.equals("Important")) {
                        importantIds.add(record.getId());
                    }
                }
            }
            if (!personalIds.isEmpty()) {
                AppPreferences.addReadNotices("Personal", personalIds);
            }
            if (!importantIds.isEmpty()) {
                AppPreferences.addReadNotices("Important", importantIds);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.notify_center_item, parent, false);
            return new NoticeViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull NoticeViewHolder holder, int position) {
            // Every view is set on each bind because holders are recycled, so no state from an
            // earlier row can carry over.
            Context context = holder.itemView.getContext();
            Notice.Record record = records.get(position);
            boolean isRead = record.isRead();

            // Load image
            Glide.with(context)
                    .load(record.getImg())
                    .error(R.drawable.info_review_no_item)
                    .into(holder.ivImage);

            // Set text content
            holder.tvTitle.setText(record.getTitle());
            holder.tvContent.setText(record.getContent());

            // Format date
            String formattedDate = record.getDate();
            // If parsing fails, or the date is null, the raw date string is shown as it is. A null
            // date therefore leaves the date view empty.
            try {
                if (record.getDate() != null) {
                    Date parsedDate = PARSE_FORMAT.parse(record.getDate());
                    if (parsedDate != null) {
                        formattedDate = DISPLAY_FORMAT.format(parsedDate);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tvDate.setText(formattedDate);

            // Read/unread styling
            if (isRead) {
                // Read rows hide the unread badge and dim all content to half opacity. Unread rows
                // undo both, which is needed because a recycled holder may still carry the dimmed
                // state.
                holder.tvUnread.setVisibility(View.GONE);
                holder.ivImage.setAlpha(0.5f);
                holder.ivArrow.setAlpha(0.5f);
                holder.tvTitle.setAlpha(0.5f);
                holder.tvContent.setAlpha(0.5f);
                holder.tvDate.setAlpha(0.5f);
            } else {
                holder.tvUnread.setVisibility(View.VISIBLE);
                holder.ivImage.setAlpha(1.0f);
                holder.ivArrow.setAlpha(1.0f);
                holder.tvTitle.setAlpha(1.0f);
                holder.tvContent.setAlpha(1.0f);
                holder.tvDate.setAlpha(1.0f);
            }
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        /**
         * Inner (not static) so its click listener can reach the adapter's current records list
         * and notify the adapter.
         */
        class NoticeViewHolder extends RecyclerView.ViewHolder {

            ImageView ivImage;
            ImageView ivArrow;
            TextView tvTitle;
            TextView tvUnread;
            TextView tvContent;
            TextView tvDate;

            /**
             * One listener is shared by the image and the arrow; the rest of the row has no click
             * handler.
             */
            SafeClickListener clickListener = new SafeClickListener(300) {
                @Override
                public void onSafeClick(View view) {
                    // NO_POSITION occurs when the holder no longer maps to an adapter item, for
                    // example during a data change. Such a tap is dropped.
                    int position = NoticeViewHolder.this.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Notice.Record record = records.get(position);
                    // Captured before setRead, so the tracking value below reports the state at
                    // the moment of the tap: 1 for unread and 0 for read.
                    boolean wasRead = record.isRead();
                    String pushType = null;
                    // Only the Personal and Important local paths map to an unread counter.
                    // Records with other paths are never marked read by a tap, but they still send
                    // tracking and navigate.
                    String localPath = record.getLocalPath();
                    if (localPath != null) {
                        if (localPath.equals("Personal")) {
                            pushType = "Personal";
                        } else if (localPath.equals("Important")) {
                            pushType = "Important";
                        }
                    }

                    // Saves the read id and decrements that type's counter. When the counter
                    // reaches zero, it clears that type's red-point marker. When no personal
                    // unread remains at all, it posts code 2062, the same code resetState posts.
                    if (!wasRead && pushType != null) {
                        record.setRead(true);
                        NoticeAdapter.this.notifyDataSetChanged();
                        AppPreferences.addReadNotice(pushType, record.getId());
                        AppPreferences.decrementUnreadCount(pushType);
                        CommonUtils.refreshUnreadState();
                        if (AppPreferences.countUnreadByKeysInternal(new String[]{pushType}) == 0) {
                            if ("Personal".equals(pushType)) {
                                AppPreferences.setLocalRedPointTime("N_Personal", CommonUtils.getRedPointTime());
                            } else if ("Important".equals(pushType)) {
                                AppPreferences.saveImportantRedResult(false);
                            }
                        }
                        if (!Title.hasPersonalUnread()) {
                            EventPoster.postCode(2062);
                        }
                    }

                    // Track click
                    GlobalApplication.sendTrack(
                            "通知中心_個人訊息",
                            "Click_個人訊息列表_訊息",
                            "TBD record.getPushPayload()",
                            wasRead ? 0L : 1L
                    );
                    // Both detail events fire on every tap, read or unread, and always before
                    // navigation.
                    sendNoticeDetail(record);
                    logNoticeClickEvent(record);

                    // If the fragment has been collected or destroyed, navigation is skipped but
                    // the read and tracking updates above still happen.
                    NotifyCenterFragment fragment = fragmentRef.get();
                    if (fragment != null) {
                        fragment.openNotice(record);
                    }
                }
            };

            /**
             * Makes the arrow visible in every row and attaches the shared listener to the image
             * and the arrow only.
             */
            NoticeViewHolder(@NonNull View itemView) {
                super(itemView);
                ivImage = itemView.findViewById(R.id.ivImg);
                ivArrow = itemView.findViewById(R.id.iv_go_arrow);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvUnread = itemView.findViewById(R.id.tvUnread);
                tvContent = itemView.findViewById(R.id.tvContent);
                tvDate = itemView.findViewById(R.id.tvDate);
                ivArrow.setVisibility(View.VISIBLE);
                ivArrow.setOnClickListener(clickListener);
                ivImage.setOnClickListener(clickListener);
            }
        }
    }

    // === BillAdapter ===

    private static class BillAdapter extends RecyclerView.Adapter<BillAdapter.BillViewHolder> {

        private final WeakReference<NotifyCenterFragment> fragmentRef;
        /**
         * Replaced by setData without copying, so setFlag calls here change the caller's objects.
         */
        private List<IbonWebPayTime.Result> items = new ArrayList<>();
        /**
         * The single preference key this adapter uses for saved read ids, the unread counter and
         * the unread count check.
         */
        private final String sourceName;

        BillAdapter(NotifyCenterFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.sourceName = "PaymentSchedule_Web";
        }

        /**
         * A null list is ignored, as in NoticeAdapter.setData.
         */
        void setData(List<IbonWebPayTime.Result> data) {
            if (data != null) {
                this.items = data;
                notifyDataSetChanged();
            }
        }

        /**
         * Unlike the notice version, every item is saved by trade id with no type filter.
         * addReadNotices is called even when the list is empty.
         */
        void markAllRead() {
            List<String> ids = new ArrayList<>();
            for (IbonWebPayTime.Result item : items) {
                item.setFlag(true);
                ids.add(item.getTradeId());
            }
            AppPreferences.addReadNotices(sourceName, ids);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.notify_center_bill_item, parent, false);
            return new BillViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull BillViewHolder holder, int position) {
            // For bill items the flag field serves as the read marker: true means the row is shown
            // as read.
            Context context = holder.itemView.getContext();
            IbonWebPayTime.Result item = items.get(position);
            boolean isRead = item.isFlag();

            // Load image
            Glide.with(context)
                    .load(item.getImage())
                    .error(0)
                    .into(holder.ivImage);

            // Set text content
            holder.tvTitle.setText(item.getTitle());
            // The create date is shown as received, without the reformatting that notice dates
            // get.
            holder.tvSubtitle.setText(item.getBusinessType());
            holder.tvAmount.setText(item.getInfoData());
            holder.tvCreateDate.setText(item.getCreateDate());

            // Read/unread styling
            if (isRead) {
                // Same half-opacity dimming as notice rows, but bill rows have no unread badge to
                // toggle.
                holder.ivImage.setAlpha(0.5f);
                holder.ivArrow.setAlpha(0.5f);
                holder.tvTitle.setAlpha(0.5f);
                holder.tvSubtitle.setAlpha(0.5f);
                holder.tvAmount.setAlpha(0.5f);
                holder.tvCreateDate.setAlpha(0.5f);
            } else {
                holder.ivImage.setAlpha(1.0f);
                holder.ivArrow.setAlpha(1.0f);
                holder.tvTitle.setAlpha(1.0f);
                holder.tvSubtitle.setAlpha(1.0f);
                holder.tvAmount.setAlpha(1.0f);
                holder.tvCreateDate.setAlpha(1.0f);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Inner for the same reason as NoticeViewHolder: the listener reads the adapter's current
         * items and notifies the adapter.
         */
        class BillViewHolder extends RecyclerView.ViewHolder {

            ImageView ivImage;
            ImageView ivArrow;
            TextView tvTitle;
            TextView tvSubtitle;
            TextView tvAmount;
            TextView tvCreateDate;

            SafeClickListener clickListener = new SafeClickListener(300) {
                @Override
                public void onSafeClick(View view) {
                    // Taps on a holder that no longer maps to an item are dropped.
                    int position = BillViewHolder.this.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    IbonWebPayTime.Result item = items.get(position);
                    // Only an unread item changes the saved state: its trade id is saved, the
                    // counter is decremented, the payment-schedule red flag is cleared when the
                    // counter hits zero, and code 2062 is posted once no personal unread remains.
                    if (!item.isFlag()) {
                        item.setFlag(true);
                        BillAdapter.this.notifyDataSetChanged();
                        AppPreferences.addReadNotice(sourceName, item.getTradeId());
                        AppPreferences.decrementUnreadCount(sourceName);
                        CommonUtils.refreshUnreadState();
                        if (AppPreferences.countUnreadByKeysInternal(new String[]{sourceName}) == 0) {
                            if ("PaymentSchedule_Web".equals(sourceName)) {
                                AppPreferences.savePaymentScheduleRedResult(false);
                            }
                        }
                        if (!Title.hasPersonalUnread()) {
                            EventPoster.postCode(2062);
                        }
                    }

                    // Sent on every tap, then the bill page opens if the fragment is still alive.
                    sendBillDetail(item);

                    NotifyCenterFragment fragment = fragmentRef.get();
                    if (fragment != null) {
                        fragment.openBillPayment(item);
                    }
                }
            };

            /**
             * As with notice rows, only the image and the arrow respond to taps.
             */
            BillViewHolder(@NonNull View itemView) {
                super(itemView);
                ivImage = itemView.findViewById(R.id.ivImg);
                ivArrow = itemView.findViewById(R.id.iv_go_arrow);
                tvTitle = itemView.findViewById(R.id.tvField2);
                tvSubtitle = itemView.findViewById(R.id.tvField3);
                tvAmount = itemView.findViewById(R.id.tvField4);
                tvCreateDate = itemView.findViewById(R.id.tvCreateDate);
                ivArrow.setVisibility(View.VISIBLE);
                ivArrow.setOnClickListener(clickListener);
                ivImage.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Contract the host activity must meet. onAttach rejects any activity that does not implement
     * it.
     */
    public interface Callback {

        /**
         * Called at the end of onViewCreated, after both adapters exist, so the host can start
         * loading and push data.
         */
        void onViewReady();

        /**
         * Requested by showSegment each time the notice tab is chosen while its list is still
         * open.
         */
        void loadNotices();

        /**
         * Requested by showSegment each time the bill tab is chosen before any bill list has been
         * accepted.
         */
        void loadPaymentSchedule();

        /**
         * Read once in initViews. Only models with day code P1 change the starting tab.
         */
        GoPageModel getStartPageModel();

        /**
         * Called right after a P1 start model has been applied, so it is not applied again on the
         * next view creation.
         */
        void clearStartPageModel();

        /**
         * Checked only when no P1 start model was found.
         */
        GoPageModel getPendingPageModel();

        /**
         * Called after a P1 pending model has chosen the tab.
         */
        void clearPendingPageModel();

        /**
         * Receives models that point at this notify center but with a day code other than P1, so
         * the host decides what to show.
         */
        void openPage(GoPageModel pageModel);
    }

}
