/*
 * Test screen built on the activity_test_api layout that fetches an authV value through an
 * asynchronous AuthVCase task and writes it into an EditText. getNewAuthVICash installs a fresh
 * ResponseHandler2 whose success listener fills R.id.authV_icash_edit, then calls startPay.
 * startPay runs the task, and the task's callbacks clear the loading state and dispatch into
 * authVState. The class also declares handlers, Retrofit calls and fetch tasks for other APIs, and
 * onDestroy cancels each of these fields in turn.
 */
package tw.net.zalratec.m.openpoint.playground;

import app.remote.AuthVCase;
import app.remote.MappingDataLoader;
import app.remote.MemberRequest;
import app.remote.ShopCardMainFileCase;
import app.remote.WalletApiLoader;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.misc.DebugLog;

import app.network.ApiCallback;
import app.network.RetryingCall;

import app.openpoint.ui.ResponseHandler2;

import app.task2.TaskCallback;

import task.async.AsyncFetchTask;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_jallenex.model.response.JalleNexPincodeQueryInfoMuti;
import tw.net.zalratec.m.openpoint.api.api_jallenex.model.response.IgtcQueryCardInfoMuti;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPGetVerifyCode;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberCard;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberData;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberGID;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberPhone;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberVcode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.LambdaAsyncQueryResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDT01_get_member_good_event.MemberGoodEvent;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._IBO100_get_ibon_home_banner.IbonHomeBanner;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN001_login.LoginResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW001_init.WalletApiInit;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW011_appToken.WalletApiAppToken;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class TestApiExchange extends BaseActivity{

    /**
     * Replaced on every getNewAuthVICash call. The task callbacks read this field when they fire,
     * so a result lands in whichever handler was installed most recently at that moment.
     */
    private ResponseHandler2<GetAuthV> authVState;

    /**
     * The OpxasConvertResponse handlers below match by model type the MemberRequest tasks declared
     * further down, for example OPQueryMemberPhone with memberPhoneTask.
     */
    private ResponseHandler2<MemberGoodEvent> memberGoodEventState;
    private ResponseHandler2<WalletApiInit> walletInitState;
    private ResponseHandler2<WalletApiAppToken> appTokenState;
    private ResponseHandler2<OpxasConvertResponse<OPQueryMemberPhone>> memberPhoneState;
    private ResponseHandler2<OpxasConvertResponse<OPQueryMemberVcode>> memberVcodeState;
    private ResponseHandler2<OpxasConvertResponse<OPQueryMemberGID>> memberGidState;
    private ResponseHandler2<OpxasConvertResponse<OPQueryMemberCard>> memberCardState;
    private ResponseHandler2<OpxasConvertResponse<OPGetVerifyCode>> verifyCodeState;
    private ResponseHandler2<OpxasConvertResponse<OPQueryMemberData>> memberDataState;
    private ResponseHandler2<IbonHomeBanner> bannerState;

    /**
     * Retrofit calls, each cancelled in onDestroy.
     */
    private RetryingCall<MemberGoodEvent> memberGoodEventCall;
    private RetryingCall<IbonHomeBanner> bannerCall;
    private RetryingCall<LoginResult> loginCall;
    private RetryingCall<LambdaAsyncQueryResponse> asyncQueryCall;
    private RetryingCall<JalleNexPincodeQueryInfoMuti> pincodeQueryCall;
    private RetryingCall<IgtcQueryCardInfoMuti> cardQueryCall;

    /**
     * Background fetch tasks, each cancelled with cancelMemberUsage in onDestroy; payTask is the
     * only one this class assigns.
     */
    private AsyncFetchTask<AuthVCase.AuthVResult> payTask;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiInit>> walletInitTask;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiAppToken>> appTokenTask;
    private AsyncFetchTask<MemberRequest.MemberResult<OPQueryMemberPhone>> memberPhoneTask;
    private AsyncFetchTask<MemberRequest.MemberResult<OPQueryMemberVcode>> memberVcodeTask;
    private AsyncFetchTask<MemberRequest.MemberResult<OPQueryMemberGID>> memberGidTask;
    private AsyncFetchTask<MemberRequest.MemberResult<OPQueryMemberCard>> memberCardTask;
    private AsyncFetchTask<MemberRequest.MemberResult<OPGetVerifyCode>> verifyCodeTask;
    private AsyncFetchTask<MemberRequest.MemberResult<OPQueryMemberData>> memberDataTask;
    private AsyncFetchTask<MappingDataLoader.MappingDataResult> extraTask;
    private AsyncFetchTask<ShopCardMainFileCase.MainFileResult> auxTask;

    /**
     * Cancels the previous pay task before building a new one, so repeated taps leave a single
     * task tracked in payTask. The AuthVCase is built from paymentName, and its result supplies
     * both the authV object and the code passed on to the handler.
     */
    private void startPay(String paymentName) {
        setLoading(true);
        cancelMemberUsage(payTask);
        payTask = new AsyncFetchTask<>(new AuthVCase(paymentName), new TaskCallback.ValueCallback2<AuthVCase.AuthVResult>() {
            @Override
            public void onSuccess(AuthVCase.AuthVResult data) {
                // Loading is cleared before dispatch in both branches, so the indicator stops
                // whether the task succeeds or fails.
                setLoading(false);
                authVState.dispatchResult(data.getAuthV(), data.getCode());
            }

            @Override
            public void onError(Throwable error) {
                setLoading(false);
                authVState.dispatchError(error);
            }
        });
        payTask.execute();
    }

    /**
     * The View argument is not read. The handler is built and given its listener before startPay
     * runs the task, so the callback has a listener to dispatch to.
     */
    public void getNewAuthVICash(View v) {
        authVState = new ResponseHandler2<>();
        authVState.setView(this);
        authVState.setSuccessHandler(new ApiCallback.ResultListener<GetAuthV>() {
            @Override
            public void onResult(GetAuthV result, int code) {
                // Reads getResult().getAuthV() from the dispatched response and places it in the
                // EditText; the log line records only that a value arrived, not the value itself.
                String authV = result.getResult().getAuthV();
                DebugLog.log("DEBUG_OP_LOG", "authV received");
                EditText editText = findViewById(R.id.authV_icash_edit);
                editText.setText(authV);
            }
        });
        // The payment name is a fixed literal handed to AuthVCase.
        startPay("weldefen");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_test_api);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Handlers are cancelled first, then the Retrofit calls and background tasks;
        // super.onDestroy has already run before any of this.
        cancelRequest(authVState);
        cancelRequest(memberGoodEventState);
        cancelRequest(walletInitState);
        cancelRequest(appTokenState);
        cancelRequest(memberPhoneState);
        cancelRequest(memberVcodeState);
        cancelRequest(memberGidState);
        cancelRequest(memberCardState);
        cancelRequest(verifyCodeState);
        cancelRequest(memberDataState);
        cancelRequest(bannerState);

        cancelCall(pincodeQueryCall);
        cancelCall(cardQueryCall);
        cancelCall(memberGoodEventCall);
        cancelCall(loginCall);
        cancelMemberUsage(payTask);
        cancelMemberUsage(walletInitTask);
        cancelMemberUsage(appTokenTask);
        cancelMemberUsage(memberPhoneTask);
        cancelMemberUsage(memberVcodeTask);
        cancelMemberUsage(memberGidTask);
        cancelMemberUsage(memberCardTask);
        cancelMemberUsage(verifyCodeTask);
        cancelMemberUsage(memberDataTask);
        cancelMemberUsage(extraTask);
        cancelMemberUsage(auxTask);
        cancelCall(bannerCall);

        cancelCall(asyncQueryCall);
    }
}
