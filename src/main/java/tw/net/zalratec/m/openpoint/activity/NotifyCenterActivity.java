package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import task.async.AsyncFetchTask;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_ibon_web.model.response.IbonWebPayTime;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._NTC001_get_notice.Notice;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

/**
 * The notify centre: hosts NotifyCenterFragment and loads its two lists, personal notices (NTC001)
 * and the payment schedule (ibon pay time), marking the entries already read on this device.
 */
public class NotifyCenterActivity extends BaseActivity implements NotifyCenterFragment.Callback {

    private static final String KEY_GO_PAGE = "key_go_page";

    private GoPageModel startPageModel;
    private GoPageModel pendingPageModel;
    private NotifyCenterFragment fragment;
    private RetryingCall<Notice> noticeCall;
    private ResponseHandler2<Notice> noticeHandler;
    private AsyncFetchTask<IbonWebTask.IbonResult<IbonWebPayTime>> billTask;

    /** model: the page to open on (a "P1" code picks the segment: "S2" the payment schedule), or null. */
    public static Intent newIntent(Context context, GoPageModel model) {
        Intent intent = new Intent(context, NotifyCenterActivity.class);
        intent.putExtra(KEY_GO_PAGE, model);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_notify_center);
        titleBar.setMyTitle(getString(R.string.notify_center_title));
        titleBar.setLeftButton(2, null, v -> finish());
        titleBar.setRightButton(0, getString(R.string.notify_center_read_all), v -> {
            if (fragment != null && fragment.getView() != null) {
                fragment.resetState();
            }
        });
        startPageModel = getIntent().getParcelableExtra(KEY_GO_PAGE);

        noticeHandler = new ResponseHandler2<>();
        noticeHandler.setView(this);
        noticeHandler.setSuccessHandler((notice, code) -> showNotices(notice));

        if (savedInstanceState == null) {
            fragment = NotifyCenterFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.notify_center_container, fragment).commitNow();
        } else {
            fragment = (NotifyCenterFragment) getSupportFragmentManager().findFragmentById(R.id.notify_center_container);
        }
    }

    /** A page opened while the screen shows is kept for the segment switch of a recreated list. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GoPageModel model = intent.getParcelableExtra(KEY_GO_PAGE);
        if (model == null) {
            return;
        }
        if (fragment != null && fragment.getView() != null) {
            fragment.applySegmentFromModel(model);
        } else {
            pendingPageModel = model;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (noticeCall != null) {
            noticeCall.cancel();
        }
        if (billTask != null) {
            billTask.onFinish();
        }
        noticeHandler.reset();
    }

    /** The notice list is the first segment, so it loads unless the payment schedule was picked. */
    @Override
    public void onViewReady() {
        if (fragment.getSegmentIndex() == 0 && noticeCall == null) {
            loadNotices();
        }
    }

    @Override
    public void loadNotices() {
        if (noticeCall != null) {
            noticeCall.cancel();
        }
        setLoading(true);
        noticeCall = ServiceRegistry.getInstance(this).getHttpClient().getSessionManager().getNoticeDetail();
        noticeCall.enqueue(new Callback<Notice>() {
            @Override
            public void onResponse(Call<Notice> call, Response<Notice> response) {
                noticeCall = null;
                setLoading(false);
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

    private void showNotices(Notice notice) {
        if (fragment == null) {
            return;
        }
        List<Notice.Record> records = notice.getResult() != null ? notice.getResult().getRecords() : null;
        if (records == null || records.isEmpty()) {
            fragment.showEmpty();
            return;
        }
        List<String> readIds = AppPreferences.getReadNotices("Personal");
        List<Notice.Record> items = new ArrayList<>(records);
        for (Notice.Record record : items) {
            record.setLocalPath("Personal");
            record.setRead(readIds.contains(record.getId()));
        }
        fragment.setNotices(items, true, true);
    }

    @Override
    public void loadPaymentSchedule() {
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
                        billTask = null;
                    }
                });
        billTask.onStart();
    }

    /** Only a successful reply fills the list; its entries read before keep their read mark. */
    private void showBills(IbonWebTask.IbonResult<IbonWebPayTime> result) {
        if (fragment == null || result.getConvertedResponse() == null) {
            return;
        }
        IbonWebPayTime payTime = result.getConvertedResponse().getPayload();
        if (payTime == null || !payTime.isSuccess() || payTime.getResult() == null) {
            return;
        }
        List<String> readIds = AppPreferences.getReadNotices("PaymentSchedule_Web");
        List<IbonWebPayTime.Result> items = new ArrayList<>(payTime.getResult());
        for (IbonWebPayTime.Result item : items) {
            item.setFlag(readIds.contains(item.getTradeId()));
        }
        fragment.setBills(items);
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

    /** Other pages of the notify centre's own codes go through the router. */
    @Override
    public void openPage(GoPageModel pageModel) {
        Navigator.getInstance().goPage(this, pageModel);
    }
}
