/*
 * Runs a notify centre as a two-tab ViewPager, with personal notices and bills on one tab and
 * activity notices on the other. onCreate builds the tabs and picks the start tab. The fragments
 * then drive everything through their Callback methods: loadNotices, onViewReady and onRefresh
 * start the single notice request, and loadPaymentSchedule fetches the bills. One notice reply is
 * split across both tabs by showNotices. noticeCall and billTask are non-null only while work is
 * running, so they act as in-flight guards. Both are cancelled or finished in onDestroy.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.link.Navigator;
import app.network.RetryingCall;
import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.remote.IbonWebTask;
import app.task2.TaskCallback;

import notify.NotifyCenterFragment;
import notify.NotifyCenterFragment2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import task.async.AsyncFetchTask;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_ibon_web.model.response.IbonWebPayTime;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._NTC001_get_notice.Notice;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.TabPagerAdapter;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

/**
 * The notify centre: two tabs by the centre's page codes, "P1" the personal notices and the
 * payment schedule (NotifyCenterFragment), "P2" the activity notices (NotifyCenterFragment2). One
 * notice call (NTC001) feeds both, each notice to the tab of its kind, marked with the notices
 * already read on this device.
 */
public class NotifyCenterActivity extends BaseActivity implements NotifyCenterFragment.Callback,
        NotifyCenterFragment2.Callback {

    /**
     * The tab indices must match the order tabItems are added in onCreate, and
     * NoticeTab.createFragment depends on PERSONAL_TAB being 0.
     */
    private static final String KEY_GO_PAGE = "key_go_page";
    private static final int PERSONAL_TAB = 0;
    private static final int ACTIVITY_TAB = 1;

    /**
     * Read from the launch intent; fragments read it and clear it through the Callback methods.
     * pendingPageModel holds a request from onPageRequested that arrived before the personal tab
     * had a view.
     */
    private GoPageModel startPageModel;
    private GoPageModel pendingPageModel;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Both request callbacks set this back to null, so a non-null value means a notice request is
     * still running. onViewReady and onRefresh use that to avoid starting a second one.
     */
    private RetryingCall<Notice> noticeCall;
    private ResponseHandler2<Notice> noticeHandler;
    private AsyncFetchTask<IbonWebTask.IbonResult<IbonWebPayTime>> billTask;

    /** model: the page to open on ("P1" personal, with "S2" the payment schedule; "P2" activity), or null. */
    public static Intent newIntent(Context context, GoPageModel model) {
        Intent intent = new Intent(context, NotifyCenterActivity.class);
        intent.putExtra(KEY_GO_PAGE, model);
        return intent;
    }

    /** A notice's page code, as the router maps old codes to new ones. */
    public static String normalizePageCode(String code) {
        return Navigator.normalize(code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_notify_center);
        titleBar.setMyTitle(getString(R.string.notify_center_title));
        titleBar.setLeftButton(2, null, v -> finish());
        titleBar.setRightButton(0, getString(R.string.notify_center_read_all), v -> readAll());
        // This is null when the intent carries no model; the tab then stays on the first page.
        startPageModel = getIntent().getParcelableExtra(KEY_GO_PAGE);

        noticeHandler = new ResponseHandler2<>();
        noticeHandler.setView(this);
        // Only the success path is wired to showNotices; the response code is passed in but
        // ignored.
        noticeHandler.setSuccessHandler((notice, code) -> showNotices(notice));

        List<TabPagerAdapter.TabItem> tabItems = new ArrayList<>();
        tabItems.add(new NoticeTab(getString(R.string.notify_center_tab_personal), PERSONAL_TAB));
        tabItems.add(new NoticeTab(getString(R.string.notify_center_tab_activity), ACTIVITY_TAB));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabItems);
        viewPager = findViewById(R.id.view_pager);
        // With two pages and a limit of 1, both fragments stay alive, so one reply can fill both
        // tabs.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.sliding_tabs)).setupWithViewPager(viewPager);
        if (startPageModel != null) {
            showTab(startPageModel);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCall(noticeCall);
        if (billTask != null) {
            billTask.onFinish();
        }
        noticeHandler.reset();
    }

    private void showTab(GoPageModel model) {
        // Any other code, null included, matches neither branch and leaves the current tab.
        if ("P1".equals(model.getCodeDay())) {
            viewPager.setCurrentItem(PERSONAL_TAB, false);
        } else if ("P2".equals(model.getCodeDay())) {
            viewPager.setCurrentItem(ACTIVITY_TAB, false);
        }
    }

    private Fragment page(int tab) {
        // Returns null when the fragment is missing or its view is not yet created. Every caller
        // treats null as not ready and skips the UI update.
        Fragment page = pagerAdapter.findFragment(getSupportFragmentManager(), tab);
        return page != null && page.getView() != null ? page : null;
    }

    /** "Read all" of the tab shown. */
    private void readAll() {
        // Tapping "read all" before the shown page has a view does nothing.
        Fragment shown = page(viewPager.getCurrentItem());
        if (shown instanceof NotifyCenterFragment) {
            ((NotifyCenterFragment) shown).resetState();
        } else if (shown instanceof NotifyCenterFragment2) {
            ((NotifyCenterFragment2) shown).reportPageView();
        }
    }

    /** The notice list is the personal tab's first segment, so it loads unless the payment schedule was picked. */
    @Override
    public void onViewReady() {
        NotifyCenterFragment personal = (NotifyCenterFragment) page(PERSONAL_TAB);
        // For example, if the personal tab shows segment 1 (the payment schedule) or a request is
        // already running, no load starts.
        if (personal != null && personal.getSegmentIndex() == 0 && noticeCall == null) {
            loadNotices();
        }
    }

    /** The activity tab asks for the member's notices too. */
    @Override
    public void onRefresh() {
        if (noticeCall == null) {
            loadNotices();
        }
    }

    @Override
    public void loadNotices() {
        // A call that is still running is cancelled before the new one starts, so only the latest
        // reply can reach showNotices.
        cancelCall(noticeCall);
        setLoading(true);
        noticeCall = ServiceRegistry.getInstance(this).getHttpClient().getSessionManager().getNoticeDetail();
        noticeCall.enqueue(new Callback<Notice>() {
            @Override
            public void onResponse(Call<Notice> call, Response<Notice> response) {
                // noticeCall is cleared before dispatching, so a reload triggered from the handler
                // is not blocked by the in-flight guard.
                noticeCall = null;
                setLoading(false);
                // body() is null for a non-2xx reply; the handler gets the status code along with
                // it.
                noticeHandler.dispatchResult(response.body(), response.code());
            }

            @Override
            public void onFailure(Call<Notice> call, Throwable t) {
                noticeCall = null;
                setLoading(false);
                noticeHandler.dispatchError(t);
            }
        });
    }

    /** Activity notices go to the activity tab, every other notice to the personal tab. */
    private void showNotices(Notice notice) {
        // A reply with no result or no records gives two empty lists, so each tab that is ready
        // shows its empty view.
        List<Notice.Record> records = notice.getResult() != null ? notice.getResult().getRecords() : null;
        List<Notice.Record> personal = new ArrayList<>();
        List<Notice.Record> activity = new ArrayList<>();
        for (Notice.Record record : records != null ? records : new ArrayList<Notice.Record>()) {
            String type = record.isActivity() ? "Activity" : "Personal";
            // The same string serves as the record's local path and as the key for read ids. For
            // example, an activity record whose id is in getReadNotices("Activity") is marked
            // read.
            record.setLocalPath(type);
            record.setRead(AppPreferences.getReadNotices(type).contains(record.getId()));
            (record.isActivity() ? activity : personal).add(record);
        }
        NotifyCenterFragment personalPage = (NotifyCenterFragment) page(PERSONAL_TAB);
        if (personalPage != null) {
            // A tab whose page is not ready is skipped, and its notices are not kept; it only
            // updates on the next load.
            if (personal.isEmpty()) {
                personalPage.showEmpty();
            } else {
                personalPage.setNotices(personal, true, true);
            }
        }
        NotifyCenterFragment2 activityPage = (NotifyCenterFragment2) page(ACTIVITY_TAB);
        if (activityPage != null) {
            if (activity.isEmpty()) {
                activityPage.showEmptyView();
            } else {
                activityPage.setNotices(activity);
            }
        }
    }

    @Override
    public void loadPaymentSchedule() {
        // An earlier bill task is finished before the new one replaces it. Both callbacks null
        // billTask when they run.
        if (billTask != null) {
            billTask.onFinish();
        }
        billTask = new AsyncFetchTask<>(IbonWebTask.createPayTimeTask(),
                new TaskCallback.ValueCallback2<IbonWebTask.IbonResult<IbonWebPayTime>>() {
                    @Override
                    public void onSuccess(IbonWebTask.IbonResult<IbonWebPayTime> result) {
                        billTask = null;
                        showBills(result);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On error, nothing is shown and the bill list keeps its current content.
                        billTask = null;
                    }
                });
        billTask.onStart();
    }

    /** Only a successful reply fills the list; its entries read before keep their read mark. */
    private void showBills(IbonWebTask.IbonResult<IbonWebPayTime> result) {
        NotifyCenterFragment personal = (NotifyCenterFragment) page(PERSONAL_TAB);
        // This returns early when the personal tab has no view or the reply could not be
        // converted.
        if (personal == null || result.getConvertedResponse() == null) {
            return;
        }
        IbonWebPayTime payTime = result.getConvertedResponse().getPayload();
        if (payTime == null || !payTime.isSuccess() || payTime.getResult() == null) {
            return;
        }
        // Read marks for bills are kept under their own key and matched by trade id. An item whose
        // tradeId is in the list gets flag true.
        List<String> readIds = AppPreferences.getReadNotices("PaymentSchedule_Web");
        List<IbonWebPayTime.Result> items = new ArrayList<>(payTime.getResult());
        for (IbonWebPayTime.Result item : items) {
            item.setFlag(readIds.contains(item.getTradeId()));
        }
        personal.setBills(items);
    }

    @Override
    public GoPageModel getStartPageModel() {
        return startPageModel;
    }

    @Override
    public void clearStartPageModel() {
        startPageModel = null;
    }

    @Override
    public GoPageModel getPendingPageModel() {
        return pendingPageModel;
    }

    @Override
    public void clearPendingPageModel() {
        pendingPageModel = null;
    }

    /** Another page of the centre's codes: "P2" is the activity tab; the rest go through the router. */
    @Override
    public void openPage(GoPageModel pageModel) {
        // "P2" only switches tab within this screen; every other code, "P1" included, goes to the
        // Navigator.
        if ("P2".equals(pageModel.getCodeDay())) {
            showTab(pageModel);
        } else {
            Navigator.getInstance().goPage(this, pageModel);
        }
    }

    /** A page of the centre's codes from the activity tab: its tab, and "P1" the personal segment it names. */
    @Override
    public void onPageRequested(GoPageModel model) {
        // If the personal page is ready, the segment is applied now; otherwise the model waits in
        // pendingPageModel. Either way, the tab switches afterwards.
        NotifyCenterFragment personal = (NotifyCenterFragment) page(PERSONAL_TAB);
        if (personal != null) {
            personal.applySegmentFromModel(model);
        } else {
            pendingPageModel = model;
        }
        showTab(model);
    }

    private static class NoticeTab extends TabPagerAdapter.TabItem {

        private final int tab;

        NoticeTab(String title, int tab) {
            setTitle(title);
            this.tab = tab;
        }

        @Override
        protected Fragment createFragment() {
            // Any tab value other than PERSONAL_TAB creates the activity fragment.
            return tab == PERSONAL_TAB ? NotifyCenterFragment.newInstance() : NotifyCenterFragment2.newInstance();
        }
    }
}
