/*
 * Shows the minimal pattern for one API call. onCreate installs a notice handler, then loadNotice
 * enqueues the Retrofit call, whose callbacks clear the loading state and dispatch into that
 * handler. The success listener shows a dialog using finishClickListener, and onDestroy cancels
 * the call and the handler.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.network.ApiCallback;
import app.network.RetryingCall;

import app.openpoint.ui.ResponseHandler2;

import app.openpoint.ui.ServiceRegistry;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._NTC001_get_notice.Notice;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class TestApiSample extends BaseActivity {

    private RetryingCall<Notice> noticeCall;
    private ResponseHandler2<Notice> noticeState;

    private void loadNotice() {
        setLoading(true);
        // Cancelling first keeps noticeCall pointing at a single request if loadNotice is called
        // again.
        cancelCall(noticeCall);

        noticeCall = ServiceRegistry.getInstance(this).getHttpClient().getOpxasApi().getNotice();
        noticeCall.enqueue(new Callback<Notice>() {
            @Override
            public void onResponse(@NonNull Call<Notice> call, @NonNull Response<Notice> response) {
                setLoading(false);
                noticeState.dispatchResult(response.body(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<Notice> call, @NonNull Throwable t) {
                setLoading(false);
                noticeState.dispatchError(t);
            }
        });
    }

    private void initNoticeObserver() {
        noticeState = new ResponseHandler2<>();
        noticeState.setView(this);
        noticeState.setSuccessHandler(new ApiCallback.ResultListener<Notice>() {
            @Override
            public void onResult(Notice result, int statusCode) {
                showAlertDialog("成功啦", false, finishClickListener);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before loadNotice runs, because both callbacks dereference
        // noticeState.
        initNoticeObserver();
        loadNotice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        cancelCall(noticeCall);
        cancelRequest(noticeState);
    }
}
