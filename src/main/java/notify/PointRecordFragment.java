/*
 * Shows a point history in one of two layouts, picked by whether the record type argument is
 * REWARD_POINT_TYPE_OP. The OP layout has a point total and three tabs: added, expiring and
 * deducted. The other layout has a reward schedule picker and two tabs: added and deducted. The
 * selected schedule, tab and month form a key into detailCache. A missing key starts a gated fetch
 * through goPageThen, and the response is filed under the keys it was requested for and then
 * redrawn through refreshDetails. The expiring tab loads a single OpPoint result instead, keeps it
 * in opPointResult and shows it in its own list.
 */
package notify;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.CommonUtils;
import app.misc.DebugLog;

import app.gopage.GoPageView;

import app.network.ApiCallback;
import app.network.RetryingCall;

import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;

import app.picker2.PickerDialogBuilder;
import app.picker2.WheelPickerDialogFragment;

import app.remote.EffRewardTask;

import app.task2.TaskCallback;

import task.async.AsyncFetchTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2001_get_op_point.OpPoint;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2004_get_reward_point_detail_with_id.RewardPointDetailWithId;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.m.openpoint.model.EffRewardListJson;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;
import tw.net.zalratec.m.openpoint.view.Title;
import tw.net.zalratec.m.openpoint.view.button.ButtonSegment;
import tw.net.zalratec.m.openpoint.view.picker.DropDownComm;
import tw.net.zalratec.m.openpoint.view.picker.KeyList;

public class PointRecordFragment extends BaseFragment implements WheelPickerDialogFragment.PickerCallback {

    /**
     * Record type values read from the "key_point_record_type" argument. Any value other than
     * REWARD_POINT_TYPE_OP gets the schedule picker layout in initViews, but trackRecordTab and
     * goPageThen only act on these two values.
     */
    private static final int REWARD_POINT_TYPE_OP = 0;
    private static final int REWARD_POINT_TYPE_REWARD = 1;
    /**
     * View types returned by DetailAdapter.getItemViewType and turned into holders by
     * onCreateViewHolder; any other value inflates the loading row.
     */
    private static final int TYPE_REWARD_ITEM = 1;
    private static final int TYPE_OP_ITEM = 2;
    private static final int TYPE_LOADING = 3;
    /**
     * Sub-tab codes. The added and deducted codes are also sent as the tab parameter of the detail
     * request and form the middle part of detailCache keys; "0" (see loadMonthIfMissing) asks for
     * both in one call.
     */
    private static final String TAB_ADDED = "1";
    private static final String TAB_DEDUCTED = "2";
    private static final String TAB_EXPIRING = "3";
    /**
     * Dialog id checked by onPickerComplete and onPickerDismiss, so only results from the schedule
     * picker are handled.
     */
    private static final String PICKER_TYPE_SCHEDULE = "picker_schedule";
    /**
     * Set from the arguments in onViewCreated before initViews, which reads it to choose the
     * header, the segment labels, and the endpoint used later by loadRewardDetail.
     */
    private int recordType;
    private TextView pointText;
    private List<EffRewardListJson.EffRewardJson> scheduleList = null; //歷史回饋活動列表
    /**
     * Three yyyyMM strings, oldest first, built once in onCreate and shown by MonthAdapter.
     */
    private List<String> monthList;
    private View pointContainer; //open point 則顯示點數，其他類型則顯示歷史回饋活動選擇器
    private TextView rewardScheduleTitle;
    private DropDownComm scheduleDropDown; //歷史回饋選擇器
    private ButtonSegment segmentButton; //用於選擇已獲得、即將到期、已使用
    private TextView onlyRecentText;
    private RelativeLayout monthContainer;
    private View opExpiringInfoContainer;
    private TextView expiringInfoText;
    private RecyclerViewEmptySupport monthRecyclerView;
    private RecyclerViewEmptySupport detailRecyclerView;
    private RecyclerViewEmptySupport opExpiringRecyclerView;
    private LinearLayoutManager detailLayoutManager;
    private TextView monthEmptyText;
    private TextView detailEmptyText;
    private TextView opExpiringEmptyText;
    private MonthAdapter monthAdapter;
    private DetailAdapter detailAdapter;
    private OpExpiringAdapter opExpiringAdapter;
    /**
     * In-flight handles kept so each new request, and onDestroyView, can cancel the earlier one.
     */
    private AsyncFetchTask<EffRewardTask.EffRewardResult> scheduleLoader;
    private RetryingCall<RewardPointDetailWithId> rewardCall;
    private ResponseHandler2<RewardPointDetailWithId> rewardRequest;
    private RetryingCall<OpPoint> opPointCall;
    private ResponseHandler2<OpPoint> opPointRequest;
    /**
     * Last successful expiring-point result. refreshOpExpiring reuses it instead of fetching
     * again, and resetState clears it.
     */
    private OpPoint.Result opPointResult;

    /**
     * Month of the current time in GMT+08:00, formatted yyyyMM; it is the default monthKey and the
     * first month fetched.
     */
    private String currentMonth;
    private String monthKey; //選擇的月份
    /**
     * Selected reward schedule id, "All" after resetState; the first part of every detailCache
     * key.
     */
    private String scheduleKey;
    /**
     * Selected sub-tab code, one of the TAB_ constants after resetState; the segment listeners
     * compare against it before switching.
     */
    private String subTab;
    /**
     * Detail rows keyed by schedule-tab-month. A key mapped to null means the server returned no
     * rows for that month, which is shown as no data. An absent key means nothing has been loaded
     * yet, which is shown as try later. Later pages are appended to the same list.
     */
    private final Map<String, List<RewardPointDetailWithId.RewardPointMonthDetail>> detailCache = new HashMap<>();

    /**
     * Deferred load step handed to goPageThen and run only after the page check allows it.
     */
    private interface PendingAction {
        void run();
    }

    /**
     * Packs the record type, the initial point text and the load-at-once flag into the arguments
     * that onViewCreated reads. When isFirst is false, the host has to call loadInitialData
     * itself.
     */
    public static PointRecordFragment newInstance(int type, String point, boolean isFirst) {
        PointRecordFragment fragment = new PointRecordFragment();
        Bundle args = new Bundle();
        args.putInt("key_point_record_type", type);
        args.putString("key_point_point", point);
        args.putBoolean("key_is_first", isFirst);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Returns the current month and the two months before it as yyyyMM in a fixed GMT+08:00 zone,
     * with index 2 as the current month. Calendar.add rolls the year back as needed, so a January
     * current month yields December and November of the previous year in slots 1 and 0.
     */
    private static String[] lastThreeMonths() {
        String[] months = new String[3];
        TimeZone tz = TimeZone.getTimeZone("GMT+08:00");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM", Locale.US);
        sdf.setTimeZone(tz);
        Calendar cal = Calendar.getInstance(tz, Locale.US);
        months[2] = sdf.format(cal.getTime());
        cal.add(Calendar.MONTH, -1);
        months[1] = sdf.format(cal.getTime());
        cal.add(Calendar.MONTH, -1);
        months[0] = sdf.format(cal.getTime());
        return months;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills monthList and currentMonth once per fragment instance, before any view code reads
        // them.
        String[] months = lastThreeMonths();
        String lastMonth2 = months[0];
        String lastMonth1 = months[1];
        currentMonth = months[2];
        monthList = new ArrayList<>();
        monthList.add(lastMonth2);
        monthList.add(lastMonth1);
        monthList.add(currentMonth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_point_record_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Handlers are created first so they exist before any load started below can dispatch to
        // them.
        initRequests();

        pointContainer = view.findViewById(R.id.view_point_container);
        pointText = view.findViewById(R.id.point_text);
        rewardScheduleTitle = view.findViewById(R.id.tv_reward_schedule_title);
        scheduleDropDown = view.findViewById(R.id.dropdown_schedule);
        segmentButton = view.findViewById(R.id.segment_button);
        onlyRecentText = view.findViewById(R.id.tv_only_apply_recent);
        monthContainer = view.findViewById(R.id.view_month_container);
        opExpiringInfoContainer = view.findViewById(R.id.view_op_expiring_info_container);
        expiringInfoText = view.findViewById(R.id.message_expiring_info_text);
        monthRecyclerView = view.findViewById(R.id.month_recycler_view);
        detailRecyclerView = view.findViewById(R.id.recycler_view);
        opExpiringRecyclerView = view.findViewById(R.id.op_expiring_recycler_view);
        monthEmptyText = view.findViewById(R.id.empty_text_month);
        detailEmptyText = view.findViewById(R.id.empty_text_detail);
        opExpiringEmptyText = view.findViewById(R.id.empty_text_op_expiring);
        // Starts in the month-list layout; the expiring layout appears only when that tab is
        // chosen.
        setListVisibility(false);
        boolean first = false;
        // Without arguments the fragment falls back to the OP layout and an empty point text,
        // which showPointText ignores.
        recordType = getArguments() != null ? getArguments().getInt("key_point_record_type", REWARD_POINT_TYPE_OP) : REWARD_POINT_TYPE_OP;
        showPointText(getArguments() != null ? getArguments().getString("key_point_point") : "");
        if (getArguments() != null) {
            first = getArguments().getBoolean("key_is_first");
        }
        // initViews builds the adapters that resetState writes to, so this order must stay.
        initViews(view);
        resetState();

        // Only a fragment created with isFirst loads at once; others wait for the host to call
        // loadInitialData.
        if (first) {
            loadInitialData();
        }
    }

    /**
     * The reward handler gets a new success handler for each response in loadRewardDetail, while
     * the OP point handler always hands its result to onOpPointLoaded.
     */
    private void initRequests() {
        rewardRequest = new ResponseHandler2<>();
        rewardRequest.setView(this);
        opPointRequest = new ResponseHandler2<>();
        opPointRequest.setView(this);
        opPointRequest.setSuccessHandler(this::onOpPointLoaded);
    }

    /**
     * Chooses the header for the record type, then wires the schedule dropdown, the segment, the
     * horizontal month strip, the paged detail list and the expiring list.
     */
    private void initViews(View view) {
        if (recordType == REWARD_POINT_TYPE_OP) {
            pointContainer.setVisibility(View.VISIBLE);
            rewardScheduleTitle.setVisibility(View.GONE);
            scheduleDropDown.setVisibility(View.GONE);
        } else {
            pointContainer.setVisibility(View.GONE);
            rewardScheduleTitle.setVisibility(View.VISIBLE);
            scheduleDropDown.setVisibility(View.VISIBLE);
        }

        // 歷史回饋選擇
        scheduleDropDown.setName(getString(R.string.point_record_reward_schedule_all));
        // Tapping the dropdown opens the schedule picker; the choice comes back through
        // onPickerComplete.
        scheduleDropDown.setCallBack(this::showSchedulePicker);

        // 已獲得與已使用與即將到期
        initSegment();

        // 月份列表
        monthRecyclerView.setEmptyView(view.findViewById(R.id.empty_view_month));
        monthRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        monthAdapter = new MonthAdapter(this::onMonthSelected);
        monthRecyclerView.setAdapter(monthAdapter);
        monthAdapter.updateMonths(monthList);

        // 明細
        detailLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        detailAdapter = new DetailAdapter();
        detailRecyclerView.setEmptyView(view.findViewById(R.id.empty_view_detail));
        detailRecyclerView.setLayoutManager(detailLayoutManager);
        detailRecyclerView.setItemAnimator(new DefaultItemAnimator());
        detailRecyclerView.setAdapter(detailAdapter);
        // Requests the next page when the user scrolls down past the last row. All of these must
        // hold: no page load is running, a next page above zero is known, at least 20 rows are
        // loaded, and the list can no longer scroll down. For example, with 20 rows, first visible
        // 14 and 6 children, 6 + 14 >= 20 counts as the end. The fetch uses the current schedule,
        // tab and month.
        detailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visible = detailLayoutManager.getChildCount();
                int total = detailLayoutManager.getItemCount();
                int firstVisible = detailLayoutManager.findFirstVisibleItemPosition();

                DebugLog.log("DEBUG_OP_LOG", "onScrolled.. mIsLoading = " + detailAdapter.isLoading() + " ,nextPage = " + detailAdapter.getNextPage());
                if (!detailAdapter.isLoading() && detailAdapter.getNextPage() > 0) {
                    boolean isEnd = visible + firstVisible >= total;
                    if (isEnd && firstVisible >= 0 && total >= 20 && dy > 0) {
                        if (!recyclerView.canScrollVertically(1)) {
                            // Set before the call so later scroll events do not start a second
                            // request; both callbacks of loadRewardDetail clear it again, and so
                            // does updateDetails.
                            detailAdapter.setLoading(true);
                            loadRewardDetail(scheduleKey, subTab, monthKey, String.valueOf(detailAdapter.getNextPage()));
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // 即將到期
        opExpiringAdapter = new OpExpiringAdapter();
        opExpiringRecyclerView.setEmptyView(view.findViewById(R.id.empty_view_op_expiring));
        opExpiringRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        opExpiringRecyclerView.setItemAnimator(new DefaultItemAnimator());
        opExpiringRecyclerView.setAdapter(opExpiringAdapter);
    }

    /**
     * OP records get three labels. Other records get a null center label and a different flag
     * passed to setCenterVisible. Each listener ignores a tap on the tab already chosen. Otherwise
     * it switches between the month list and the expiring list, refreshes from cache or network,
     * and sends the tab's analytics event.
     */
    private void initSegment() {
        boolean centerHidden;
        if (recordType == REWARD_POINT_TYPE_OP) {
            centerHidden = false;
            segmentButton.setLabels(
                    getString(R.string.point_record_sub_tab_added),
                    getString(R.string.point_record_sub_tab_expiring),
                    getString(R.string.point_record_sub_tab_deducted));
        } else {
            centerHidden = true;
            segmentButton.setLabels(
                    getString(R.string.point_record_sub_tab_added),
                    null,
                    getString(R.string.point_record_sub_tab_deducted));
        }
        segmentButton.setCenterVisible(centerHidden, new ButtonSegment.SegmentListener() {
            @Override
            public void onLeftSelected() {
                // subTab is set by resetState in onViewCreated, before the user can tap a segment.
                if(!subTab.equals(TAB_ADDED)) {
                    subTab = TAB_ADDED;
                    setListVisibility(false);
                    refreshDetailList();
                    trackRecordTab();
                }
            }

            @Override
            public void onRightSelected() {
                if(!subTab.equals(TAB_DEDUCTED)) {
                    subTab = TAB_DEDUCTED;
                    setListVisibility(false);
                    refreshDetailList();
                    trackRecordTab();
                }
            }

            @Override
            public void onCenterSelected() {
                if(!subTab.equals(TAB_EXPIRING)) {
                    subTab = TAB_EXPIRING;
                    setListVisibility(true);
                    refreshOpExpiring();
                    trackRecordTab();
                }
            }
        });
    }

    /**
     * Starts fresh: resetState clears all cached rows and selections, then the host's GoPageModel
     * may preselect a tab. The host must implement GoPageView, or the cast throws. Depending on
     * the model's day and tail codes and the record type, the deducted or expiring tab is chosen;
     * the expiring case loads the OP point result instead of a month. The first load then goes
     * through goPageThen, which builds its page code from the subTab set here.
     */
    public void loadInitialData() {
        resetState();
        boolean loadOpPoint = false;
        if (getActivity() != null) {
            GoPageView goPageView = (GoPageView) getActivity();
            GoPageModel goPageModel = goPageView.getGoPageModel();
            if (goPageModel != null) {
                String day = goPageModel.getCodeDay();
                String tail = goPageModel.getCodeTail();
                goPageView.refresh();

                // Only these code pairs preselect a tab; every other pair keeps the added tab that
                // resetState set.
                if (tail.equals("S2")) {
                    if ((day.equals("P2") && recordType == REWARD_POINT_TYPE_REWARD) || (day.equals("P1") && recordType == REWARD_POINT_TYPE_OP)) {
                        segmentButton.applyRightSelection();
                        subTab = TAB_DEDUCTED;
                        setListVisibility(false);
                        trackRecordTab();
                    }
                } else if (tail.equals("S3") && day.equals("P1") && recordType == REWARD_POINT_TYPE_OP) {
                    segmentButton.selectCenter();
                    subTab = TAB_EXPIRING;
                    setListVisibility(true);
                    trackRecordTab();
                    loadOpPoint = true;
                } else {
                    if ((day.equals("P2") && recordType == REWARD_POINT_TYPE_REWARD)
                            || (day.equals("P1") && recordType == REWARD_POINT_TYPE_OP)) {
                        setListVisibility(false);
                        trackRecordTab();
                    }
                }
            }
        }

        // Reward records first fetch the schedule list, which then loads the current month. OP
        // records load either the expiring result or the current month for "All".
        if (recordType == REWARD_POINT_TYPE_REWARD) {

            goPageThen(this::loadSchedule);

        } else {
            if (loadOpPoint) {
                goPageThen(this::loadOpPoint);
            } else {
                goPageThen(this::loadDefaultMonth);
            }
        }
    }

    /**
     * Public so the host can update the total later; null or empty text is ignored, and so is a
     * call made before onViewCreated has found the view.
     */
    public void showPointText(String point) {
        if (pointText != null && !TextUtils.isEmpty(point)) {
            pointText.setText(CommonUtils.formatPointText(point));
            pointText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends one analytics event for the current record type and tab. For reward records any tab
     * other than added is reported as used, and record types other than the two constants send
     * nothing.
     */
    private void trackRecordTab() {
        if (recordType == REWARD_POINT_TYPE_OP) {
            if (TAB_ADDED.equals(subTab)) {
                GlobalApplication.sendEvent("點數紀錄_OPENPOINT_已獲得", null);
            } else if (TAB_EXPIRING.equals(subTab)) {
                List<Pair<String, String>> avList = new ArrayList<>();
                avList.add(new Pair<>("點擊", "即將到期"));
                GlobalApplication.sendEvent("點數紀錄_OPENPOINT", avList);
            } else {
                GlobalApplication.sendEvent("點數紀錄_OPENPOINT_已使用", null);
            }
        } else if (recordType == REWARD_POINT_TYPE_REWARD) {
            if (TAB_ADDED.equals(subTab)) {
                GlobalApplication.sendEvent("點數紀錄_小7集點卡_已獲得", null);
            } else {
                GlobalApplication.sendEvent("點數紀錄_小7集點卡_已使用", null);
            }
        }
    }

    /**
     * Builds the picker rows from the loaded schedule names and inserts the "all" label at index
     * 0, so picker index n maps to scheduleList index n - 1. With no schedules loaded, the picker
     * offers only the "all" row.
     */
    private void showSchedulePicker() {
        List<String> scheduleNameList = new ArrayList<>();
        if (scheduleList != null && !scheduleList.isEmpty()) {
            for (EffRewardListJson.EffRewardJson json : scheduleList) {
                scheduleNameList.add(json.getName());
            }
        }
        // 將[全部]插入第一筆
        scheduleNameList.add(0, getString(R.string.point_record_reward_schedule_all));

        if (scheduleNameList.size() > 0) {
            // Marks the dropdown as open; onPickerDismiss clears the flag.
            scheduleDropDown.setOpenDialog(true);
            ArrayList<KeyList> list = new ArrayList<KeyList>();
            list.add(new KeyList(null, scheduleNameList));
            // Uses one column with no preselected indexes; the result returns to this fragment
            // through PickerCallback.
            new PickerDialogBuilder(PICKER_TYPE_SCHEDULE).setData(list, 1, false).setIndexes(null).showInFragment(this);

        }
    }

    /**
     * Maps the chosen index back to a schedule: 0 is "All", and any other index n reads entry n -
     * 1 of scheduleList. The dropdown name and the key change, and the list refreshes, only when
     * the key differs from the current one, so picking the same schedule again does nothing.
     */
    @Override
    public void onPickerComplete(String dialogId, List<String> listString, ArrayList<Integer> selectedIndexes) {
        if (dialogId.equals(PICKER_TYPE_SCHEDULE)) {
            String key = null;
            String name = null;
            int selectedIndex = selectedIndexes.get(0);
            if (selectedIndex == 0) {
                name = getString(R.string.point_record_reward_schedule_all);
                key = "All";
            } else {
                int listIndex = selectedIndex -1;
                if (scheduleList == null || scheduleList.isEmpty() || scheduleList.size() <= listIndex) {
                    key = null;
                } else {
                    key = scheduleList.get(listIndex).getRewardId();
                    name = scheduleList.get(listIndex).getName();
                }
            }
            if (!scheduleKey.equals(key)) {
                scheduleDropDown.setName(name);
                scheduleKey = key;
                refreshDetailList();
            }
        }
    }

    @Override
    public void onPickerDismiss(String dialogId) {
        if (dialogId.equals(PICKER_TYPE_SCHEDULE)) {
            scheduleDropDown.setOpenDialog(false);
        }
    }

    /**
     * True only for a non-null, non-empty list; decides whether the expiring info banner is shown.
     */
    private boolean hasOpDetails(List<OpPoint.Result.OpPointDetail> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Lookups and addMonthDetails both build keys with this format, so schedule, tab and month
     * must match exactly; schedule "All" with tab "1" gives "All-1-" followed by the month key.
     */
    private String buildCacheKey(String schedule, String tab, String month) {
        return schedule + "-" + tab + "-" + month;
    }

    /**
     * Orders rows by their sort value, ascending, before they are stored in the cache.
     */
    private static int compareBySequence(RewardPointDetailWithId.RewardPointMonthDetail first,
                                         RewardPointDetailWithId.RewardPointMonthDetail second) {
        return first.getSort() - second.getSort();
    }

    /**
     * Picks a page code from the record type and subTab and passes it to the host's goPageSecure;
     * in that callback the action runs only if runActionIfAllowed agrees. If no code matches, for
     * example a reward record on the expiring tab, or if the host is not a BaseActivity, the
     * action is dropped and nothing loads.
     */
    private void goPageThen(PendingAction action) {
        GoPageModel goPageModel = null;
        if (recordType == REWARD_POINT_TYPE_OP) {
            if (subTab.equals(TAB_ADDED)) {
                goPageModel = new GoPageModel("GIDACB02P1S1", null);
            } else if (subTab.equals(TAB_DEDUCTED)) {
                goPageModel = new GoPageModel("GIDACB02P1S2", null);
            } else if (subTab.equals(TAB_EXPIRING)) {
                goPageModel = new GoPageModel("GIDACB02P1S3", null);
            }
        } else if (recordType == REWARD_POINT_TYPE_REWARD) {
            if (subTab.equals(TAB_ADDED)) {
                goPageModel = new GoPageModel("GIDACB02P2S1", null);
            } else if (subTab.equals(TAB_DEDUCTED)) {
                goPageModel = new GoPageModel("GIDACB02P2S2", null);
            }
        }
        FragmentActivity activity = getActivity();
        if (goPageModel != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).goPageSecure(goPageModel, result -> runActionIfAllowed(action, result));
        }
    }

    /**
     * Runs the action only if the activity is still a BaseActivity when the callback fires and the
     * returned model's code passes CommonUtils.isRecordAllowed.
     */
    private void runActionIfAllowed(PendingAction action, GoPageModel result) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity && CommonUtils.isRecordAllowed((BaseActivity) activity, result.getCode())) {
            action.run();
        }
    }

    /**
     * Fetches the reward schedule list in the background. On success it fetches the current month
     * for "All"; on error it only clears the loading state, and no month is fetched.
     */
    private void loadSchedule() {
        if (requireContext() == null) return;
        // Cancels any earlier schedule task so it is not left pending alongside this one.
        cancelCall(scheduleLoader);
        setLoading(true);
        scheduleLoader = new AsyncFetchTask<>(new EffRewardTask(), new TaskCallback.ValueCallback2<EffRewardTask.EffRewardResult>() {
            @Override
            public void onSuccess(EffRewardTask.EffRewardResult result) {
                setLoading(false);
                // A result not marked as loaded keeps the earlier scheduleList, which resetState
                // sets to null.
                if (result.getLoaded()) {
                    scheduleList = result.getRewards();
                }

                // Both tabs are fetched for "All" and the current month when neither is cached, so
                // a tab preselected in loadInitialData is covered too.
                loadMonthIfMissing("All", currentMonth);
            }

            @Override
            public void onError(Throwable error) {
                setLoading(false);
            }
        });
        scheduleLoader.execute();
    }

    /**
     * Returns to the defaults: "All" schedule, added tab, current month, no schedules, an empty
     * cache and no OP result. It also puts the views and adapters in the matching state, with both
     * empty texts showing try later until data arrives. It needs the views and adapters built by
     * initViews.
     */
    private void resetState() {
        scheduleKey = "All";
        subTab = TAB_ADDED;
        monthKey = currentMonth;
        scheduleList = null;
        detailCache.clear();
        opPointResult = null;

        scheduleDropDown.setName(getString(R.string.point_record_reward_schedule_all));
        segmentButton.applyLeftSelection();
        setListVisibility(false);

        detailEmptyText.setText(R.string.point_record_try_later);
        opExpiringEmptyText.setText(R.string.point_record_try_later);

        detailAdapter.updateDetails(new ArrayList<>(), recordType, subTab, monthKey);
        // Expanded rows are keyed by month, page and sort, not by schedule, so they are cleared
        // together with the cache.
        detailAdapter.clearExpanded();
        opExpiringAdapter.setItems(new ArrayList<>());

        monthAdapter.setSelectedMonth(monthKey);
        monthAdapter.updateMonths(monthList);
    }

    /**
     * Called by MonthAdapter after it has updated its own selection; refetches only when the month
     * actually changed.
     */
    private void onMonthSelected(String month) {
        if (!monthKey.equals(month)) {
            monthKey = month;
            refreshDetailList();
        }
    }

    /**
     * Cancels any running detail request, scrolls back to the top and shows cached rows at once.
     * When the key is absent, the list shows empty with the try-later text while a gated fetch for
     * the current selection runs.
     */
    private void refreshDetailList() {
        cancelTask(rewardCall);
        if (detailLayoutManager.getItemCount() > 0) {
            detailLayoutManager.scrollToPositionWithOffset(0, 0);
        }
        String key = buildCacheKey(scheduleKey, subTab, monthKey);
        boolean cached = detailCache.containsKey(key);
        showDetails(cached, detailCache.get(key));
        if (!cached) {
            goPageThen(this::reloadCurrentMonth);
        }
    }

    /**
     * Shows the stored OP result if there is one; otherwise fetches it through the page check.
     */
    private void refreshOpExpiring() {
        cancelTask(opPointCall);
        if (opPointResult != null) {
            showOpExpiring(opPointResult);
        } else {
            goPageThen(this::loadOpPoint);
        }
    }

    /**
     * Deferred wrappers of loadMonthIfMissing for goPageThen: this one uses the current selection,
     * and loadDefaultMonth uses "All" and the current month.
     */
    private void reloadCurrentMonth() {
        loadMonthIfMissing(scheduleKey, monthKey);
    }

    private void loadDefaultMonth() {
        loadMonthIfMissing("All", currentMonth);
    }

    /**
     * Fetches only what the cache lacks for one schedule and month. With neither tab cached it
     * requests both in one call; with one tab missing it requests only that tab; with both present
     * it does nothing. The page is always "1", because later pages come from the scroll listener.
     */
    private void loadMonthIfMissing(String targetSchedule, String targetMonth) {
        String addedKey = buildCacheKey(targetSchedule, TAB_ADDED, targetMonth);
        String deductedKey = buildCacheKey(targetSchedule, TAB_DEDUCTED, targetMonth);
        boolean hasAdded = detailCache.containsKey(addedKey);
        boolean hasDeducted = detailCache.containsKey(deductedKey);

        if (!hasAdded && !hasDeducted) {
            // "0" requests the added and the deducted lists together
            loadRewardDetail(targetSchedule, "0", targetMonth, "1");
        } else if (!hasAdded) {
            loadRewardDetail(targetSchedule, TAB_ADDED, targetMonth, "1");
        } else if (!hasDeducted) {
            loadRewardDetail(targetSchedule, TAB_DEDUCTED, targetMonth, "1");
        }
    }

    /**
     * Starts one detail request and cancels any earlier one. OP records use the endpoint without a
     * schedule; other records pass the schedule id. On failure or an unsuccessful body, the list
     * is redrawn from the cache for the current selection, which shows try later if nothing is
     * cached, before the handler receives the error or result.
     */
    private void loadRewardDetail(String targetSchedule, String targetTab, String targetMonth, String page) {
        if (requireContext() == null) return;
        cancelTask(rewardCall);
        setLoading(true);
        if (recordType == REWARD_POINT_TYPE_OP) {
            rewardCall = ServiceRegistry.getInstance(requireContext()).getHttpClient().api().rewardPointDetail(targetTab, targetMonth, page);
        } else {
            rewardCall = ServiceRegistry.getInstance(requireContext()).getHttpClient().api().rewardPointDetailWithSchedule(targetSchedule, targetTab, targetMonth, page);
        }
        rewardCall.enqueue(new Callback<RewardPointDetailWithId>() {
            @Override
            public void onFailure(Call<RewardPointDetailWithId> call, Throwable t) {
                setLoading(false);
                detailAdapter.resetLoading();
                refreshDetails();
                rewardRequest.dispatchError(t);
            }

            @Override
            public void onResponse(Call<RewardPointDetailWithId> call, Response<RewardPointDetailWithId> res) {
                setLoading(false);
                detailAdapter.resetLoading();
                // Bound per response so the rows are filed under the schedule, tab and month this
                // request was made for, even if the user has since moved on; refreshDetails then
                // draws only the current selection.
                rewardRequest.setSuccessHandler(new DetailLoadCallback(targetSchedule, targetTab, targetMonth));
                RewardPointDetailWithId body = res.body();
                if (body == null || !body.isSuccess()) {
                    refreshDetails();
                }
                rewardRequest.dispatchResult(body, res.code());
            }
        });
    }

    /**
     * Success handler for one detail request: it stores the rows under the request's keys and
     * redraws the current selection. Its fields shadow the fragment's fields of the same names, so
     * inside it they hold the request's values.
     */
    private class DetailLoadCallback implements ApiCallback.ResultListener<RewardPointDetailWithId> {
        private final String scheduleKey;
        private final String subTab;
        private final String monthKey;

        DetailLoadCallback(String scheduleKey, String subTab, String monthKey) {
            this.scheduleKey = scheduleKey;
            this.subTab = subTab;
            this.monthKey = monthKey;
        }

        @Override
        public void onResult(RewardPointDetailWithId data, int code) {
            addRewardRecords(data, scheduleKey, subTab, monthKey);
            refreshDetails();
        }
    }

    /**
     * Dispatches by the requested tab. "0" stores both the added and the used month lists, a
     * single tab code stores only its own list, and any other code stores nothing. A result
     * without a payload is ignored, and the cache stays unchanged.
     */
    private void addRewardRecords(RewardPointDetailWithId data, String targetSchedule, String targetTab, String targetMonth) {
        if (data.getResult() == null) return;
        switch (targetTab) {
            case "0": {
                List<RewardPointDetailWithId.RewardPointMonth> addedMonthList = data.getResult().getRewardMonthList();
                List<RewardPointDetailWithId.RewardPointMonth> deductedMonthList = data.getResult().getUsedMonthList();
                addMonthDetails(addedMonthList, targetSchedule, TAB_ADDED, targetMonth);
                addMonthDetails(deductedMonthList, targetSchedule, TAB_DEDUCTED, targetMonth);
                break;
            }
            case TAB_ADDED:
                addMonthDetails(data.getResult().getRewardMonthList(), targetSchedule, targetTab, targetMonth);
                break;
            case TAB_DEDUCTED:
                addMonthDetails(data.getResult().getUsedMonthList(), targetSchedule, targetTab, targetMonth);
                break;
            default:
                break;
        }
    }

    /**
     * Stores each returned month's rows under that month's own key, which can differ from the
     * requested month. An empty or null list marks the requested month as loaded with no rows (a
     * null value), unless something is already stored there. Rows are sorted by sort value, and
     * new rows are appended to an existing list, which is how later pages build up.
     */
    private void addMonthDetails(List<RewardPointDetailWithId.RewardPointMonth> monthList,
                                          String targetSchedule, String targetTab, String requestedMonth) {
        if (monthList == null || monthList.isEmpty()) {
            String key = buildCacheKey(targetSchedule, targetTab, requestedMonth);
            if (!detailCache.containsKey(key)) {
                detailCache.put(key, null);
            }
            return;
        }

        for (RewardPointDetailWithId.RewardPointMonth month : monthList) {
            if (month == null) {
                continue;
            }
            // Builds the yyyyMM key: month 7 becomes "07" and is appended to the year's digits,
            // matching the format of monthList.
            int year = month.getYear();
            int m = month.getMonth();
            String yearStr = String.valueOf(year);
            String monthStr = String.valueOf(m);
            if (monthStr.length() == 1) {
                monthStr = "0" + monthStr;
            }
            String monthKey = yearStr + monthStr;

            List<RewardPointDetailWithId.RewardPointMonthDetail> detailList = month.getPointDetails();
            if (detailList == null) {
                detailList = new ArrayList<>();
            }
            // Sorting happens per response, so after later pages are appended the list is sorted
            // within each page, not across pages.
            Collections.sort(detailList, PointRecordFragment::compareBySequence);

            String cacheKey = buildCacheKey(targetSchedule, targetTab, monthKey);
            List<RewardPointDetailWithId.RewardPointMonthDetail> current = detailCache.get(cacheKey);
            if (current != null) {
                current.addAll(detailList);
            } else {
                detailCache.put(cacheKey, new ArrayList<>(detailList));
            }
        }
    }

    /**
     * Redraws from the cache for the current selection, whichever request just finished.
     */
    private void refreshDetails() {
        String key = buildCacheKey(scheduleKey, subTab, monthKey);
        showDetails(detailCache.containsKey(key), detailCache.get(key));
    }

    /**
     * Handles three outcomes: a present key with rows shows them; a present key with null shows an
     * empty list with the no-data text; an absent key shows an empty list with the try-later text.
     */
    private void showDetails(boolean hasData, List<RewardPointDetailWithId.RewardPointMonthDetail> details) {
        if (hasData) {
            if (details != null) {
                detailEmptyText.setText(R.string.point_record_no_data_detail);
                detailAdapter.updateDetails(details, recordType, subTab, monthKey);
            } else {
                detailEmptyText.setText(R.string.point_record_no_data_detail);
                detailAdapter.updateDetails(new ArrayList<>(), recordType, subTab, monthKey);
            }
        } else {
            detailEmptyText.setText(R.string.point_record_try_later);
            detailAdapter.updateDetails(new ArrayList<>(), recordType, subTab, monthKey);
        }
    }

    /**
     * Switches between the month/detail layout and the expiring layout. The info banner is shown
     * only when a stored OP result has info text and at least one row; showOpExpiring applies the
     * same test when a result arrives.
     */
    private void setListVisibility(boolean expiring) {
        if (expiring) {
            onlyRecentText.setVisibility(View.GONE);
            monthContainer.setVisibility(View.GONE);
            if (opPointResult != null && !TextUtils.isEmpty(opPointResult.getExpiringInfo()) && hasOpDetails(opPointResult.getOpPointList())) {
                opExpiringInfoContainer.setVisibility(View.VISIBLE);
            } else {
                opExpiringInfoContainer.setVisibility(View.GONE);
            }
            detailRecyclerView.setVisibility(View.GONE);
            opExpiringRecyclerView.setVisibility(View.VISIBLE);
        } else {
            onlyRecentText.setVisibility(View.VISIBLE);
            monthContainer.setVisibility(View.VISIBLE);
            opExpiringInfoContainer.setVisibility(View.GONE);
            detailRecyclerView.setVisibility(View.VISIBLE);
            opExpiringRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the OP point result; the response goes to opPointRequest, whose success handler is
     * onOpPointLoaded.
     */
    private void loadOpPoint() {
        if (requireContext() == null) return;
        setLoading(true);
        cancelTask(opPointCall);
        opPointCall = ServiceRegistry.getInstance(requireContext()).getHttpClient().api().getOpPoint();
        opPointCall.enqueue(new Callback<OpPoint>() {
            @Override
            public void onFailure(Call<OpPoint> call, Throwable t) {
                setLoading(false);
                opPointRequest.dispatchError(t);
            }

            @Override
            public void onResponse(Call<OpPoint> call, Response<OpPoint> res) {
                setLoading(false);
                opPointRequest.dispatchResult(res.body(), res.code());
            }
        });
    }

    /**
     * A null result from Title.prepareResult leaves the stored result and the list as they were.
     */
    private void onOpPointLoaded(OpPoint data, int code) {
        OpPoint.Result result = Title.prepareResult(data);
        if (result != null) {
            opPointResult = result;
            showOpExpiring(result);
        }
    }

    /**
     * Fills the expiring list and the info banner text. A null point list keeps the adapter's
     * earlier rows, because setItems ignores null.
     */
    private void showOpExpiring(OpPoint.Result result) {
        if (result != null) {
            opExpiringEmptyText.setText(R.string.point_record_no_data_op_expiring);
            opExpiringAdapter.setItems(result.getOpPointList());
            String expiringInfo = result.getExpiringInfo();
            if (!TextUtils.isEmpty(expiringInfo) && hasOpDetails(result.getOpPointList())) {
                opExpiringInfoContainer.setVisibility(View.VISIBLE);
                expiringInfoText.setText(expiringInfo);
            } else {
                opExpiringInfoContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cancels the schedule task, both calls and both handlers before the views are torn down.
     */
    @Override
    public void onDestroyView() {
        cancelCall(scheduleLoader);
        cancelTask(rewardCall);
        cancelTask(opPointCall);
        cancelAction(rewardRequest);
        cancelAction(opPointRequest);
        super.onDestroyView();
    }

    /**
     * Horizontal month strip that keeps its own copy of the months and of the selected month. A
     * tap on a different month updates the selection, tells the listener and rebinds every row.
     */
    public static class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthViewHolder> {
        private List<String> months = new ArrayList<>();
        private String selectedMonth;
        private OnMonthSelectedListener listener;

        MonthAdapter(OnMonthSelectedListener listener) {
            this.listener = listener;
        }

        /**
         * Copies the list so later changes to the caller's list do not alter the rows.
         */
        void updateMonths(List<String> months) {
            this.months = new ArrayList<>(months);
            this.notifyDataSetChanged();
        }

        /**
         * Does not rebind by itself; resetState calls updateMonths right after, which does.
         */
        void setSelectedMonth(String selectedMonth) {
            this.selectedMonth = selectedMonth;
        }

        @Override
        public void onBindViewHolder(MonthViewHolder holder, int position) {
            String thisMonth = months.get(position);
            // With yyyyMM strings of equal length, endsWith acts as equality; selectedMonth must
            // be set before the first bind.
            if(thisMonth.endsWith(selectedMonth)) {
                holder.applySelectedStyle();
            } else {
                holder.applyNormalStyle();
            }
            // Each cell is a third of the screen width, so the three months fill the row.
            int width = CommonUtils.screenWidth()/3;
            holder.monthText.setWidth(width);

            // The label is the month number without its leading zero followed by 月, so a string
            // ending in "03" shows "3月". Strings that are not six characters long keep the text of
            // the recycled view.
            if (thisMonth.length() == 6) {
                String month = String.valueOf(Integer.parseInt(thisMonth.substring(4)));
                holder.monthText.setText(String.format("%s月", month));
            }
        }

        @Override
        public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_point_record_month, parent, false);
            return new MonthViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return months.size();
        }

        public interface OnMonthSelectedListener {
            void onMonthSelected(String month);
        }

        public class MonthViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView monthText;

            public MonthViewHolder(View itemView) {
                super(itemView);
                monthText = itemView.findViewById(R.id.tv_point_month);
                monthText.setOnClickListener(this);
            }

            public void applySelectedStyle() {
                monthText.setTextColor(androidx.core.content.ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.bloodOrange));
                monthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                monthText.setTypeface(null, Typeface.BOLD);
            }

            void applyNormalStyle() {
                monthText.setTextColor(androidx.core.content.ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.text_reminder_grey));
                monthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                monthText.setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public void onClick(View v) {
                int pos = getAdapterPosition();
                String month = months.get(pos);
                if(v.getId() == R.id.tv_point_month) {
                    // A tap on the month already selected is ignored.
                    if(!month.equals(selectedMonth)) {
                        selectedMonth = month;
                        listener.onMonthSelected(selectedMonth);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Detail list for the added and deducted tabs. It holds a copy of the rows; the record type,
     * tab and month used to pick row layouts; the next page number and loading flag read by the
     * scroll listener; and the set of expanded OP rows.
     */
    public static class DetailAdapter extends RecyclerView.Adapter {
        private String monthKey;
        private String subTab;
        private int recordType;
        private boolean showLoadingFooter = false;
        private boolean loading = false;
        /**
         * -1 means there is no further page; computeNextPage recomputes it whenever the rows are
         * replaced.
         */
        private int nextPage = -1;
        private List<RewardPointDetailWithId.RewardPointMonthDetail> details = new ArrayList<>();
        /**
         * Keys from buildDetailKey for rows whose detail section is open; kept apart from the rows
         * so the state survives rebinding.
         */
        private final HashSet<String> expandedKeys = new HashSet<>();

        DetailAdapter() {
        }

        /**
         * Returns 0 for null, empty or non-numeric text instead of throwing.
         */
        private int parseIntSafe(String value) {
            int result = 0;
            try {
                if (!TextUtils.isEmpty(value)) {
                    result = Integer.parseInt(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Records the type, tab and month even when the list is null. Only a non-null list clears
         * the loading flag, replaces the rows, recomputes the next page and rebinds.
         */
        void updateDetails(List<RewardPointDetailWithId.RewardPointMonthDetail> newDetails, int type, String tab, String month) {
            this.recordType = type;
            this.subTab = tab;
            this.monthKey = month;
            if (newDetails != null) {
                resetLoading();
                this.details = new ArrayList<>(newDetails);
                this.nextPage = computeNextPage();
                this.notifyDataSetChanged();
            }
        }

        /**
         * Reads paging from the last row: page "2" of "5" gives 3, while page "5" of "5" gives -1.
         * A missing value or an empty list also gives -1, and non-numeric text counts as 0.
         */
        private int computeNextPage() {
            if (details.isEmpty()) {
                return -1;
            }
            RewardPointDetailWithId.RewardPointMonthDetail last = details.get(details.size() - 1);
            String current = last.getPage();
            String total = last.getTotalPages();
            if (current == null || total == null) {
                return -1;
            }
            int cur = parseIntSafe(current);
            int tot = parseIntSafe(total);
            if (cur < tot) {
                return cur + 1;
            }
            return -1;
        }

        /**
         * OP records on the added tab use the expandable OP row; every other combination uses the
         * reward row. The loading row replaces the last position only while showLoadingFooter is
         * set.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == details.size() - 1 && showLoadingFooter) {
                return TYPE_LOADING;
            }
            if (recordType == REWARD_POINT_TYPE_OP && TAB_ADDED.equals(subTab)) {
                return TYPE_OP_ITEM;
            }
            return TYPE_REWARD_ITEM;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The reward row always hides the kind and expiry views; a null row leaves the rest of
            // the recycled views unchanged.
            if (holder instanceof RewardItemViewHolder) {
                RewardItemViewHolder rewardHolder = (RewardItemViewHolder) holder;
                rewardHolder.kindText.setVisibility(View.GONE);
                rewardHolder.expireTimeText.setVisibility(View.GONE);
                RewardPointDetailWithId.RewardPointMonthDetail detail = details.get(position);
                if (detail != null) {
                    rewardHolder.distributorText.setText(detail.getFeild1());
                    // The store name shows only for reward records, as the second and third fields
                    // joined by a slash.
                    if (recordType == REWARD_POINT_TYPE_OP) {
                        rewardHolder.storeNameText.setVisibility(View.GONE);
                    } else if (recordType == REWARD_POINT_TYPE_REWARD) {
                        rewardHolder.storeNameText.setVisibility(View.VISIBLE);
                        rewardHolder.storeNameText.setText(String.format(
                                Locale.US, "%s/%s",detail.getFeild2(),detail.getFeild3()));
                    }
                    rewardHolder.timeText.setText(detail.getFeild4());
                    if (!TextUtils.isEmpty(detail.getFeild5())) {
                        rewardHolder.icashText.setVisibility(View.VISIBLE);
                        rewardHolder.icashText.setText(detail.getFeild5());
                    } else {
                        rewardHolder.icashText.setVisibility(View.INVISIBLE);
                        rewardHolder.icashText.setText("");
                    }

                    if (recordType == REWARD_POINT_TYPE_OP) {
                        rewardHolder.blueText.setVisibility(View.INVISIBLE);
                        rewardHolder.blueText.setText("");
                    } else if (recordType == REWARD_POINT_TYPE_REWARD) {
                        if (!TextUtils.isEmpty(detail.getFeild6())) {
                            rewardHolder.blueText.setVisibility(View.VISIBLE);
                            rewardHolder.blueText.setText(detail.getFeild6());
                        } else {
                            rewardHolder.blueText.setVisibility(View.INVISIBLE);
                            rewardHolder.blueText.setText("");
                        }
                    }
                    // Symbol "1" adds a full-width plus with black text and the normal icon.
                    // Symbol "2" adds a full-width minus with the error color and the grey icon.
                    // Any other symbol adds no sign and keeps the color and icon of the recycled
                    // view.
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    String sign = detail.getPointsSymbol();
                    if (sign != null) {
                        if (sign.equals("1")) {
                            builder.append("＋");
                            rewardHolder.pointText.setTextColor(androidx.core.content.ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.black));
                            rewardHolder.pointImage.setImageResource(R.drawable.ic_op);
                        } else if (sign.equals("2")) {
                            builder.append("－");
                            rewardHolder.pointText.setTextColor(androidx.core.content.ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.text_input_error));
                            rewardHolder.pointImage.setImageResource(R.drawable.ic_op_grey);
                        }
                    }
                    builder.append(CommonUtils.formatPointValue(detail.getPointsDesc(), 0.8f));
                    builder.append(" 點");
                    rewardHolder.pointText.setText(builder);
                    // The point icon is shown only for OP records.
                    if (recordType == REWARD_POINT_TYPE_OP) {
                        rewardHolder.pointImage.setVisibility(View.VISIBLE);
                    } else if (recordType == REWARD_POINT_TYPE_REWARD) {
                        rewardHolder.pointImage.setVisibility(View.GONE);
                    }
                }
            } else if (holder instanceof OpItemViewHolder) {
                OpItemViewHolder opHolder = (OpItemViewHolder) holder;
                opHolder.kindText.setVisibility(View.GONE);
                opHolder.expireTimeText.setVisibility(View.GONE);
                RewardPointDetailWithId.RewardPointMonthDetail detail = details.get(position);
                if (detail != null) {
                    opHolder.distributorText.setText(detail.getFeild1());
                    // In this row the sixth field is the kind and the second field is the expiry
                    // time. The expiry shows only when it is present and the row is not a
                    // deduction (symbol "2"); when it shows, the fifth field moves from the first
                    // slot to the second.
                    String kind = detail.getFeild6();
                    String expireTime = detail.getFeild2();
                    String sign = detail.getPointsSymbol();
                    boolean showSecond = !TextUtils.isEmpty(expireTime) && !"2".equals(sign);
                    if (!TextUtils.isEmpty(kind)) {
                        opHolder.kindText.setVisibility(View.VISIBLE);
                        opHolder.kindText.setText(kind);
                    } else {
                        opHolder.kindText.setVisibility(View.GONE);
                    }
                    if (showSecond) {
                        opHolder.expireTimeText.setVisibility(View.VISIBLE);
                        opHolder.expireTimeText.setText(expireTime);
                    } else {
                        opHolder.expireTimeText.setVisibility(View.GONE);
                    }

                    opHolder.timeText.setText(detail.getFeild4());
                    if (!TextUtils.isEmpty(detail.getFeild5())) {
                        if (showSecond) {
                            opHolder.icashFirstText.setVisibility(View.GONE);
                            opHolder.icashFirstText.setText("");
                            opHolder.icashSecondText.setVisibility(View.VISIBLE);
                            opHolder.icashSecondText.setText(detail.getFeild5());
                        } else {
                            opHolder.icashFirstText.setVisibility(View.VISIBLE);
                            opHolder.icashFirstText.setText(detail.getFeild5());
                            opHolder.icashSecondText.setVisibility(View.GONE);
                            opHolder.icashSecondText.setText("");
                        }
                    } else {
                        opHolder.icashFirstText.setVisibility(View.GONE);
                        opHolder.icashFirstText.setText("");
                        opHolder.icashSecondText.setVisibility(View.GONE);
                        opHolder.icashSecondText.setText("");
                    }

                    // The expanded state comes from expandedKeys, so it follows the data row
                    // rather than the recycled holder.
                    String key = buildDetailKey(detail, monthKey);
                    if (expandedKeys.contains(key)) {
                        opHolder.arrowImage.setImageResource(R.drawable.ic_arrow_up_black_24);
                        opHolder.detailContainer.setVisibility(View.VISIBLE);
                    } else {
                        opHolder.arrowImage.setImageResource(R.drawable.ic_arrow_down_black_24);
                        opHolder.detailContainer.setVisibility(View.GONE);
                    }
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    if (sign != null) {
                        if (sign.equals("1")) {
                            builder.append("＋");
                            opHolder.pointText.setTextColor(androidx.core.content.ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.black));
                            opHolder.pointImage.setImageResource(R.drawable.ic_op);
                        } else if (sign.equals("2")) {
                            builder.append("－");
                            opHolder.pointText.setTextColor(androidx.core.content.ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.text_input_error));
                            opHolder.pointImage.setImageResource(R.drawable.ic_op_grey);
                        }
                    }
                    builder.append(CommonUtils.formatPointValue(detail.getPointsDesc(), 0.8f));
                    builder.append(" 點");
                    opHolder.pointText.setText(builder);
                }
            }
        }

        /**
         * Unknown view types fall through to the loading row.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REWARD_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_record_reward_item, parent, false);
                return new RewardItemViewHolder(v);
            } else if (viewType == TYPE_OP_ITEM) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_record_op_received_item, parent, false);
                return new OpItemViewHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_record_reward_loading_item, parent, false);
                return new LoadingViewHolder(v);
            }
        }

        @Override
        public int getItemCount() {
            return details.size();
        }

        boolean isLoading() {
            return loading;
        }

        void setLoading(boolean loading) {
            this.loading = loading;
        }

        int getNextPage() {
            return nextPage;
        }

        void resetLoading() {
            setLoading(false);
        }

        void clearExpanded() {
            expandedKeys.clear();
        }

        /**
         * Joins month, page and sort with "|", so sort 4 on page "2" gives the month followed by
         * "|2|4"; two rows with the same page and sort in one month share an expanded state.
         */
        private String buildDetailKey(RewardPointDetailWithId.RewardPointMonthDetail detail, String month) {
            int sequence = detail.getSort();
            String page = detail.getPage();
            return month + "|" + page + "|" + sequence;
        }

        static class LoadingViewHolder extends RecyclerView.ViewHolder {
            LoadingViewHolder(View itemView) {
                super(itemView);
            }
        }

        static class RewardItemViewHolder extends RecyclerView.ViewHolder {
            TextView distributorText;
            TextView storeNameText;
            TextView kindText;
            TextView timeText;
            TextView expireTimeText;
            TextView icashText;
            ImageView pointImage;
            TextView pointText;
            TextView blueText;

            RewardItemViewHolder(View itemView) {
                super(itemView);
                this.distributorText = itemView.findViewById(R.id.item_distributor_text);
                this.storeNameText = itemView.findViewById(R.id.item_store_name_text);
                this.kindText = itemView.findViewById(R.id.item_kind_text);
                this.timeText = itemView.findViewById(R.id.item_time_text);
                this.expireTimeText = itemView.findViewById(R.id.item_expire_time_text);
                this.icashText = itemView.findViewById(R.id.item_icash_text);
                this.pointImage = itemView.findViewById(R.id.item_point_img);
                this.pointText = itemView.findViewById(R.id.item_point_text);
                this.blueText = itemView.findViewById(R.id.item_blue_text);
            }
        }

        /**
         * An inner class, so it can read the adapter's rows, month and expanded set; only the
         * arrow toggles expansion.
         */
        class OpItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView distributorText;
            ImageView arrowImage;
            TextView timeText;
            ImageView pointImage;
            TextView pointText;
            View detailContainer;
            TextView kindText;
            TextView expireTimeText;
            TextView icashFirstText;
            TextView icashSecondText;

            OpItemViewHolder(View itemView) {
                super(itemView);
                this.distributorText = itemView.findViewById(R.id.item_distributor_text);
                this.arrowImage = itemView.findViewById(R.id.item_arrow_collapse_img);
                this.timeText = itemView.findViewById(R.id.item_time_text);
                this.pointImage = itemView.findViewById(R.id.item_point_img);
                this.pointText = itemView.findViewById(R.id.item_point_text);
                this.detailContainer = itemView.findViewById(R.id.item_detail_container);
                this.kindText = itemView.findViewById(R.id.item_kind_text);
                this.expireTimeText = itemView.findViewById(R.id.item_expire_time_text);
                this.icashFirstText = itemView.findViewById(R.id.item_icash_text_first);
                this.icashSecondText = itemView.findViewById(R.id.item_icash_text_second);
                this.arrowImage.setOnClickListener(this);
            }

            /**
             * Ignores clicks without a valid position, such as during a layout pass; otherwise
             * toggles the row's key and rebinds every row.
             */
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                RewardPointDetailWithId.RewardPointMonthDetail detail = null;
                if (position != RecyclerView.NO_POSITION && details.size() > position) {
                    detail = details.get(position);
                }
                if (v.getId() == R.id.item_arrow_collapse_img && detail != null) {
                    String key = buildDetailKey(detail, monthKey);
                    if (expandedKeys.contains(key)) {
                        expandedKeys.remove(key);
                    } else {
                        expandedKeys.add(key);
                    }
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Rows of the expiring tab, one per OpPointDetail, showing the first field as distributor, the
     * second as expiry time, and the expiring points with a 點 suffix. setItems copies a non-null
     * list and ignores null.
     */
    private static class OpExpiringAdapter extends RecyclerView.Adapter<OpExpiringAdapter.OpExpiringViewHolder> {
        private List<OpPoint.Result.OpPointDetail> expiringDetails = new ArrayList<>();

        public void setItems(List<OpPoint.Result.OpPointDetail> details) {
            if (details != null) {
                this.expiringDetails = new ArrayList<>(details);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(OpExpiringViewHolder holder, int position) {
            OpPoint.Result.OpPointDetail detail = expiringDetails.get(position);
            if (detail != null) {
                holder.distributorText.setText(detail.getField1());
                holder.expireTimeText.setText(detail.getField2());
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(CommonUtils.formatPointValue(detail.getExpiredPoints(), 0.8f));
                builder.append(" 點");
                holder.pointText.setText(builder);
            }
        }

        @Override
        public OpExpiringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_record_op_point_expiring_item, parent, false);
            return new OpExpiringViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return expiringDetails.size();
        }

        static class OpExpiringViewHolder extends RecyclerView.ViewHolder {
            TextView distributorText;
            TextView expireTimeText;
            ImageView pointImage;
            TextView pointText;

            OpExpiringViewHolder(View itemView) {
                super(itemView);
                this.distributorText = itemView.findViewById(R.id.item_distributor_text);
                this.expireTimeText = itemView.findViewById(R.id.item_expire_time_text);
                this.pointImage = itemView.findViewById(R.id.item_point_img);
                this.pointText = itemView.findViewById(R.id.item_point_text);
            }
        }
    }
}
