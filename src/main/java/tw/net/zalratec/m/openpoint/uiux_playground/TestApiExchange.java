/*
 * Test activity that starts the wallet kit and turns the kit's request payload into a wallet init
 * API call, showing the result in a log line and a toast. onCreate calls setUp, which runs
 * initCallbacks and then initWalletKit. initCallbacks builds walletInitCall and walletKitListener,
 * and initWalletKit hands that listener to SSMobileWalletKit.init. When the kit reports
 * onRequestCompletion, callWalletInit runs WalletApiLoader.init in a TaskRunner and forwards the
 * outcome to walletInitCall, whose listener prints the payload. onDestroy passes every handler and
 * runner field to cancelCall, including fields this code never assigns.
 */
package tw.net.zalratec.m.openpoint.uiux_playground;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.SSMobileWalletKit;
import my.com.elnefen.SSMobileWalletKit.SSMobileWalletKitListener;
import my.com.elnefen.SSMobileWalletKit.integration.SSMobileWalletKitPayloadType;
import my.com.elnefen.SSMobileWalletKit.util.NullArgumentException;
import my.com.elnefen.SSMobileWalletKit.vo.SSConfigVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSResponseVO;

import tw.net.zalratec.m.openpoint.uiux_api.ApiCallHandle;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import app.network.RetryingCall;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.api.api_icash.model.response.ICashAppAuth;
import tw.net.zalratec.m.openpoint.api.api_icash.model.response.ICashQueryCard;
import tw.net.zalratec.m.openpoint.api.api_jallenex.model.response.JalleNexPincodeQueryInfoMuti;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.MallGetTopActivityItemList;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.MallVoucherSummary;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPGetVerifyCode;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberCard;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberData;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberPhone;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._OAF401_get_exchange_volume_unused_count.ExchangeVolumeUnusedCount;
import tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._PAY000_wallet_server.WalletServer;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW001_init.WalletApiInit;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW011_appToken.WalletApiAppToken;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import tw.net.zalratec.mobile.openpoint.util.Logger;
import app.remote.AuthVCase;
import tw.net.zalratec.openpoint.uiux_task.usecase.CaseExchangeGetDetail;
import app.remote.MappingDataLoader;
import app.remote.MemberRequest;
import app.remote.WalletApiLoader;

public class TestApiExchange extends BaseActivity {

    /**
     * Fields come in pairs or singles of three kinds: an ApiResponseHandler or ApiCallHandle that
     * receives a typed response, a TaskRunner that runs a loader off the caller, and a
     * RetryingCall. Each one is listed in onDestroy.
     */
    private ApiResponseHandler<CaseExchangeGetDetail.MixedDetail> exchangeDetailCall;
    private TaskRunner<CaseExchangeGetDetail.DetailResult> exchangeDetailTask;

    private ApiResponseHandler<ExchangeVolumeUnusedCount> unusedVolumeCall;
    private RetryingCall<ExchangeVolumeUnusedCount> unusedVolumeResult;

    private RetryingCall<JalleNexPincodeQueryInfoMuti> giftPincodeResult;

    private RetryingCall<SimpleResponseV2> sendMailResult;


    private ApiResponseHandler<GetAuthV> authCall;
    private TaskRunner<AuthVCase.AuthVResult> authTask;



    private ApiResponseHandler<WalletServer> walletServerCall;
    private RetryingCall<WalletServer> walletServerResult;

    private ApiResponseHandler<WalletApiInit> walletInitCall;
    private TaskRunner<WalletApiLoader.ApiResult<WalletApiInit>> walletInitTask;


    private ApiResponseHandler<GetAuthV> collaborationAuthCall;
    private TaskRunner<AuthVCase.AuthVResult> collaborationAuthTask;



    private ApiResponseHandler<WalletServer> appTokenServerCall;
    private RetryingCall<WalletServer> appTokenServerResult;

    private ApiResponseHandler<WalletApiAppToken> appTokenCall;
    private TaskRunner<WalletApiLoader.ApiResult<WalletApiAppToken>> appTokenTask;

    private ApiResponseHandler<OpxasConvertResponse<OPQueryMemberPhone>> memberInfoCall;
    private TaskRunner<MemberRequest.MemberResult<OPQueryMemberPhone>> memberInfoTask;
    private ApiResponseHandler<OpxasConvertResponse<OPQueryMemberCard>> memberCardCall;
    private TaskRunner<MemberRequest.MemberResult<OPQueryMemberCard>> memberCardTask;
    private ApiResponseHandler<OpxasConvertResponse<OPGetVerifyCode>> verifyCodeCall;
    private TaskRunner<MemberRequest.MemberResult<OPGetVerifyCode>> verifyCodeTask;
    private ApiResponseHandler<OpxasConvertResponse<OPQueryMemberData>> memberDataCall;
    private TaskRunner<MemberRequest.MemberResult<OPQueryMemberData>> memberDataTask;

    private ApiResponseHandler<GetAuthV> collaborationAuthRetryCall;

    private RetryingCall<MallGetTopActivityItemList> topActivityItemsResult;

    private ApiResponseHandler<GetAuthV> mallAuthCall;
    private TaskRunner<AuthVCase.AuthVResult> mallAuthTask;


    private RetryingCall<MallVoucherSummary> voucherSummaryResult;

    private ApiCallHandle<ICashAppAuth> iCashAppAuthCall;
    private RetryingCall<ICashAppAuth> iCashAppAuthResult;

    private ApiCallHandle<ICashQueryCard> iCashQueryCardCall;
    private RetryingCall<ICashQueryCard> iCashQueryCardResult;

    private TaskRunner<MappingDataLoader.MappingDataResult> exchangeItemTask;




    private int requestCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each handle is passed to cancelCall only after super.onDestroy has run. Handlers come
        // first, then runners and retrying calls.
        cancelCall(exchangeDetailCall);
        cancelCall(unusedVolumeCall);
        cancelCall(authCall);
        cancelCall(collaborationAuthCall);
        cancelCall(walletServerCall);
        cancelCall(walletInitCall);
        cancelCall(appTokenServerCall);
        cancelCall(appTokenCall);
        cancelCall(memberInfoCall);
        cancelCall(memberCardCall);
        cancelCall(verifyCodeCall);
        cancelCall(memberDataCall);
        cancelCall(collaborationAuthRetryCall);
        cancelCall(mallAuthCall);
        cancelCall(iCashAppAuthCall);
        cancelCall(iCashQueryCardCall);
        cancelCall(exchangeDetailTask);
        cancelCall(unusedVolumeResult);
        cancelCall(giftPincodeResult);
        cancelCall(sendMailResult);
        cancelCall(authTask);
        cancelCall(walletServerResult);
        cancelCall(walletInitTask);
        cancelCall(appTokenServerResult);
        cancelCall(appTokenTask);
        cancelCall(memberInfoTask);
        cancelCall(memberCardTask);
        cancelCall(verifyCodeTask);
        cancelCall(memberDataTask);
        cancelCall(collaborationAuthTask);
        cancelCall(topActivityItemsResult);
        cancelCall(mallAuthTask);
        cancelCall(voucherSummaryResult);
        cancelCall(iCashAppAuthResult);
        cancelCall(iCashQueryCardResult);
        cancelCall(exchangeItemTask);

    }

    /**
     * initCallbacks must come first. It assigns walletKitListener, which initWalletKit passes to
     * the kit.
     */
    private void setUp() {
        initCallbacks();
        initWalletKit();
    }




    private void initCallbacks() {

        // bind(this) ties the handler to this activity before its listener is set. callWalletInit
        // later feeds it either handleResponse or handleError.
        walletInitCall = new ApiResponseHandler<>();
        walletInitCall.bind(this);
        walletInitCall.setListener(new ApiCallbacks.ApiResponseListener<WalletApiInit>() {
            @Override
            public void onResponse(WalletApiInit apiResponse, int httpStatus) {

                // The message comes from apiResponse.getResult().getPayload(). The same text goes
                // to the debug log and to a long toast.
                String resultMsg = "initVer2 payload = "+ apiResponse.getResult().getPayload();
                Logger.debug("DEBUG_OP_LOG", resultMsg);
                Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_LONG).show();
            }

        });

        // The listener must exist before the wallet kit is initialised with it
        walletKitListener = new SSMobileWalletKitListener() {
            @Override
            public void onRequestCompletion(String payload) {
                // This is the only bridge from the kit to the API: the payload the kit produces is
                // logged and passed unchanged to callWalletInit.
                Log.d("DEBUG_OP_LOG", payload);
                callWalletInit(payload);
            }

            @Override
            public void onResponseCompletion(SSResponseVO _ssResponseVO) {
                // Responses and errors from the kit are only logged here. Nothing is sent on to an
                // API handler.
                Log.d("DEBUG_OP_LOG", _ssResponseVO.toString());
            }

            @Override
            public void onError(SSError _ssError) {
                Log.d("DEBUG_OP_LOG", _ssError.toString());
            }

            @Override
            public void onErrorDialogDismissed(SSMobileWalletKitPayloadType _actionType, SSError _ssError) {

            }

            @Override
            public void SSMobileWalletKitShouldSyncData() {
                Log.d("DEBUG_OP_LOG", "should sync");
            }
        };
    }

    /**
     * This field is declared after the methods that use it, which Java allows. initCallbacks
     * writes it and initWalletKit reads it.
     */
    private SSMobileWalletKitListener walletKitListener;

    private void initWalletKit() {
        // The config carries the application context rather than the activity, and the kit's own
        // logging is switched off.
        SSConfigVO configVO = new SSConfigVO();
        configVO.setApplicationContext(getApplicationContext());
        configVO.setEnableLogging(false);

        try {
            // init receives this activity, two string arguments, the config and the listener. A
            // NullArgumentException is caught and its stack trace printed, so onCreate carries on
            // without rethrowing.
            SSMobileWalletKit.init(this,
                    "YOUR_WALLET_KIT_APP_KEY",
                    "1234567890", configVO, walletKitListener);

        } catch (NullArgumentException e) {
            e.printStackTrace();
        }
    }



    private void callWalletInit(String payload) {
        Logger.debug("DEBUG_OP_LOG", "callWalletInitVer2 !");

        // The loading indicator is switched on here and switched off in both onSuccess and
        // onError, so it is cleared on either outcome.
        showLoading(true);
        // Any earlier runner is handed to cancelCall before the field is overwritten. A second
        // payload therefore replaces the first task instead of leaving it untracked.
        cancelCall(walletInitTask);
        walletInitTask = new TaskRunner<>(WalletApiLoader.init(payload, "0"), new TaskCallbacks.TaskCallback<WalletApiLoader.ApiResult<WalletApiInit>>() {

            @Override
            public void onSuccess(WalletApiLoader.ApiResult<WalletApiInit> result) {
                showLoading(false);
                // The loader result's data and code become the response object and the httpStatus
                // argument of walletInitCall's listener.
                walletInitCall.handleResponse(result.getData(), result.getCode());
            }

            @Override
            public void onError(Throwable exception) {
                showLoading(false);
                walletInitCall.handleError(exception);
            }
        });
        // Nothing runs until execute is called. The callbacks above are already attached by then.
        walletInitTask.execute();
    }

}
