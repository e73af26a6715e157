/*
 * Runs a wallet kit test screen with five buttons: init, bind card, sync, barcode and remove card,
 * all built on SSMobileWalletKit. For init, bind, sync and remove, the kit hands a request payload
 * to a listener, and that payload is posted to the wallet service through Retrofit. All six
 * response handlers are given one shared listener, which parses the reply data as WalletApiInit
 * JSON and feeds its payload back to the kit through launchPayload, where the kit's typed response
 * decides which dialog appears. Each server operation keeps its latest call and its handler in a
 * pair of fields, so onDestroy can cancel and release them. The member ID and card ID are fixed
 * strings, and init must be clicked before the other buttons are enabled.
 */
package tw.net.zalratec.m.openpoint.uiux_playground;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import retrofit2.Response;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletKit.SSMobileWalletBindCardListener;
import my.com.elnefen.SSMobileWalletKit.SSMobileWalletKit;
import my.com.elnefen.SSMobileWalletKit.SSMobileWalletKitListener;
import my.com.elnefen.SSMobileWalletKit.integration.SSMobileWalletKitPayloadType;
import my.com.elnefen.SSMobileWalletKit.util.NullArgumentException;
import my.com.elnefen.SSMobileWalletKit.vo.SSBindCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSButton;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardInfoVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSConfigVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSDesignVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSFont;
import my.com.elnefen.SSMobileWalletKit.vo.SSInitVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSResponseVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSTextField;
import my.com.elnefen.SSMobileWalletKit.vo.SSTopBar;
import my.com.elnefen.SSMobileWalletKit.vo.SSTopBarTitle;
import my.com.elnefen.SSMobileWalletKit.vo.SSUiOTP;

import tw.net.zalratec.m.openpoint.R;
import app.openpoint.ui.ServiceRegistry;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import app.network.RetryingCall;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._PAY000_wallet_server.WalletServer;
import tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response._WA001_init.WalletApiInit;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.Logger;

/**
 * The activity is the click listener for all five buttons, and onClick routes each click by view
 * ID to one private method per operation.
 */
public class TestWalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read only by buildDesignVo; while it is false, bindCard receives a design object with none
     * of the custom top bar, font, button, OTP or background settings applied.
     */
    private static boolean useCustomDesign = false;
    /**
     * Tag for android.util.Log output from the kit listeners; the shared server listener logs
     * through Logger.debug with a separate tag.
     */
    private static String logTag = "WalletTest";

    /**
     * Each RetryingCall field holds the most recent request of one kind and is paired with the
     * ApiResponseHandler declared after it; the call field is reassigned on each new request, and
     * both fields go to cancelCall and releaseHandler in onDestroy.
     */
    private RetryingCall<WalletServer> initCall;
    private ApiResponseHandler<WalletServer> initCallback;
    private RetryingCall<WalletServer> bindCall;
    private ApiResponseHandler<WalletServer> bindCallback;
    private RetryingCall<WalletServer> syncCall;
    private ApiResponseHandler<WalletServer> syncCallback;
    private RetryingCall<WalletServer> bindOtpCall;
    private ApiResponseHandler<WalletServer> bindOtpCallback;
    private RetryingCall<WalletServer> resendOtpCall;
    private ApiResponseHandler<WalletServer> resendOtpCallback;
    private RetryingCall<WalletServer> removeCall;
    private ApiResponseHandler<WalletServer> removeCallback;

    private Button initButton;
    private Button bindButton;
    private Button syncButton;
    private Button barcodeButton;
    private Button removeCardButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.test_wallet_activity);

        initButton = (Button) findViewById(R.id.uiux_test_init);
        bindButton = (Button) findViewById(R.id.uiux_test_bind);
        syncButton = (Button) findViewById(R.id.uiux_test_sync);
        barcodeButton = (Button) findViewById(R.id.uiux_test_barcode);
        removeCardButton = (Button) findViewById(R.id.uiux_test_remove_card);

        initButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        syncButton.setOnClickListener(this);
        barcodeButton.setOnClickListener(this);
        removeCardButton.setOnClickListener(this);

        // Every button but init starts disabled, so bind, sync, barcode and remove cannot be
        // reached until init has been clicked at least once.
        bindButton.setEnabled(false);
        syncButton.setEnabled(false);
        barcodeButton.setEnabled(false);
        removeCardButton.setEnabled(false);

        // One listener instance serves all six handlers, so replies to init, bind, OTP submit, OTP
        // resend, sync and remove are all handled the same way: result data is parsed into
        // WalletApiInit and its payload is handed back to the kit.
        ApiCallbacks.ApiResponseListener opxasApiResponseListener = new ApiCallbacks.ApiResponseListener<WalletServer>() {
            @Override
            public void onResponse(WalletServer model, int eventCode) {
                WalletServer.Result result = model.getResult();
                // A missing result and empty data both lead to the same field error dialog; only
                // data that parses to null or throws leads to the parse failure dialog.
                if (null != result) {
                    String data = result.getData();
                    Logger.debug("DEBUG_OP_LOG", "data = " + data);
                    if (!TextUtils.isEmpty(data)) {
                        WalletApiInit walletApiInit = null;
                        // Any exception from Gson is printed and leaves walletApiInit null, which
                        // sends the flow into the parse failure branch below instead of crashing
                        // the callback.
                        try {
                            walletApiInit = new Gson().fromJson(data, WalletApiInit.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (null != walletApiInit) {
                            Logger.debug("DEBUG_OP_LOG", "statusCode = " + walletApiInit.getStatusCode());
                            Logger.debug("DEBUG_OP_LOG", "statusMessage = " + walletApiInit.getStatusMessage());
                            Logger.debug("DEBUG_OP_LOG", "payload = " + walletApiInit.getPayload());
                            // The payload returns to the kit, and launchPayload's listener picks
                            // the dialog from the concrete response type, for example SSInitVO
                            // after init or SSSyncDataVO after sync.
                            launchPayload(walletApiInit.getPayload());
                        } else {
                            showAlertDialog("解析失敗", false, defaultDialogAction);
                        }
                    } else {
                        showAlertDialog("欄位錯誤", false, defaultDialogAction);
                    }
                } else {
                    showAlertDialog("欄位錯誤", false, defaultDialogAction);
                }
            }
        };

        // Each handler gets this activity and the shared listener; the six setups are identical
        // and differ only in which enqueued call forwards its reply to them.
        initCallback = new ApiResponseHandler<>();
        initCallback.setActivity(this);
        initCallback.setListener(opxasApiResponseListener);

        bindCallback = new ApiResponseHandler<>();
        bindCallback.setActivity(this);
        bindCallback.setListener(opxasApiResponseListener);

        syncCallback = new ApiResponseHandler<>();
        syncCallback.setActivity(this);
        syncCallback.setListener(opxasApiResponseListener);

        bindOtpCallback = new ApiResponseHandler<>();
        bindOtpCallback.setActivity(this);
        bindOtpCallback.setListener(opxasApiResponseListener);

        resendOtpCallback = new ApiResponseHandler<>();
        resendOtpCallback.setActivity(this);
        resendOtpCallback.setListener(opxasApiResponseListener);

        removeCallback = new ApiResponseHandler<>();
        removeCallback.setActivity(this);
        removeCallback.setListener(opxasApiResponseListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The other four buttons are enabled right after initWallet returns, whether or not
            // the kit or the server later reports init success.
            case R.id.uiux_test_init:
                initWallet();
                bindButton.setEnabled(true);
                syncButton.setEnabled(true);
                barcodeButton.setEnabled(true);
                removeCardButton.setEnabled(true);
                break;
            case R.id.uiux_test_bind:
                bindCard();
                break;
            case R.id.uiux_test_sync:
                syncData();
                break;
            case R.id.uiux_test_barcode:
                requestBarcode();
                break;
            case R.id.uiux_test_remove_card:
                removeCard();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each call is handed to cancelCall before its handler is released; a call field for an
        // operation that was never started is still null at this point.
        cancelCall(initCall);
        releaseHandler(initCallback);

        cancelCall(bindCall);
        releaseHandler(bindCallback);

        cancelCall(syncCall);
        releaseHandler(syncCallback);

        cancelCall(bindOtpCall);
        releaseHandler(bindOtpCallback);

        cancelCall(resendOtpCall);
        releaseHandler(resendOtpCallback);

        cancelCall(removeCall);
        releaseHandler(removeCallback);
    }

    /**
     * Gives a server-returned payload to the kit together with the fixed member ID; the kit
     * reports back through this listener, and a NullArgumentException from the kit is only
     * printed.
     */
    private void launchPayload(String payload) {
        try {
            SSMobileWalletKit.processPayload(this, payload, "0005201314", new SSMobileWalletKitListener() {
                @Override
                public void onRequestCompletion(final String result) {
                    Log.d(logTag, result);
                }

                @Override
                public void onResponseCompletion(SSResponseVO result) {
                    // An SSInitVO shows a dialog with the member ID, an SSBindCardVO only logs its
                    // PAC, and an SSSyncDataVO shows a card list dialog; a null result or any
                    // other type does nothing.
                    if (result != null) {
                        if (result instanceof SSInitVO) {
                            SSInitVO sResult = (SSInitVO) result;

                            Log.i(logTag, "Init : Response Payload with member ID = " + sResult.getMemberId());
                            // The OK listener is empty because AlertDialog buttons dismiss the
                            // dialog by default, while setCancelable(false) keeps the back key
                            // from closing it.
                            new AlertDialog.Builder(TestWalletActivity.this)
                                    .setTitle("Init")
                                    .setMessage("Init Success for member ID = " + sResult.getMemberId())
                                    .setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                    .setIcon(android.R.drawable.ic_dialog_alert).show();


                        } else if (result instanceof SSBindCardVO) {
                            SSBindCardVO sResult = (SSBindCardVO) result;
                            if (sResult != null) {
                                Log.i(logTag, "Bind Card : Response Payload with PAC = " + sResult.getPac());
                            }
                        } else if (result instanceof SSSyncDataVO) {
                            SSSyncDataVO sResult = (SSSyncDataVO) result;
                            String message = "";
                            if (sResult != null) {
                                List<SSCardVO> cardList = ((SSSyncDataVO) result).getCardList();
                                // Each pass appends to message, so the dialog lists every card,
                                // and an empty list adds no card lines.
                                for (SSCardVO card : cardList) {
                                    Log.i(logTag, "Sync Data : Response Payload with card ID = " + card.getCardId());
                                    message += "\nCardID: " + card.getCardId() + "\nIssuer Name: " + card.getIssuerName() + "\nMaskedPAN: " + card.getMaskedPAN();
                                }
                                // Worked case: with two cards, the text is the success line, then
                                // the Member ID line, then two appended blocks, each holding
                                // CardID, Issuer Name and MaskedPAN lines.
                                new AlertDialog.Builder(TestWalletActivity.this)
                                        .setTitle("Sync Data")
                                        .setMessage("Sync Data Success \nMember ID : " + sResult.getMemberId() + message)
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                })
                                        .setIcon(android.R.drawable.ic_dialog_alert).show();
                            }
                        }
                    }
                }

                @Override
                public void onError(SSError error) {
                    // A null error or an application-type error shows nothing; any other type
                    // shows its code in a dialog whose text begins with Init Error, whichever
                    // payload was being processed.
                    if (error != null && error.getType() != SSErrorType.SSErrorTypeApplication) {
                        // Debug info
                        new AlertDialog.Builder(TestWalletActivity.this)
                                .setTitle("Error")
                                .setMessage("Init Error =  " + error.getCode())
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                    }
                }

                @Override
                public void onErrorDialogDismissed(SSMobileWalletKitPayloadType payloadType, SSError error) {
                }

                @Override
                public void SSMobileWalletKitShouldSyncData() {
                    Log.d(logTag, "sync");
                }
            });
        } catch (NullArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the kit for barcode data for a fixed card ID and member ID; no wallet service call is
     * made here, because the barcode string arrives directly in onRequestCompletion.
     */
    private void requestBarcode() {
        // Declared final because the anonymous listener reads it to put the card ID into the
        // success dialog.
        final SSCardInfoVO cardVO = new SSCardInfoVO();
        SSCardVO card = new SSCardVO();
        card.setCardId("8085284542879748");
        cardVO.setCard(card);
        cardVO.setMemberId("0005201314");
        try {
            SSMobileWalletKit.requestBarcodeData(this, cardVO, new SSMobileWalletKitListener() {
                @Override
                public void onRequestCompletion(final String val) {
                    Log.i(logTag, "Req Barcode : Barcode = " + val);
                    // A barcode string that StringFormatUtil reports as empty is only logged, and
                    // no dialog is shown.
                    if (!StringFormatUtil.isEmptyString(val)) {
                        new AlertDialog.Builder(TestWalletActivity.this)
                                .setTitle("Request Barcode")
                                .setMessage("Request Barcode Success" + "\nBarcode: " + val + "\ncardID: " + cardVO.getCard().getCardId())
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                    }
                }

                @Override
                public void onResponseCompletion(SSResponseVO result) {

                }

                @Override
                public void onError(SSError error) {
                    // Same filter as in launchPayload: a null error or an application-type error
                    // shows no dialog, and other types show their code.
                    if (error != null && error.getType() != SSErrorType.SSErrorTypeApplication) {
                        // Debug info
                        new AlertDialog.Builder(TestWalletActivity.this)
                                .setTitle("Error")
                                .setMessage("Req Barcode : Error = " + error.getCode())
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                    }
                }

                @Override
                public void onErrorDialogDismissed(SSMobileWalletKitPayloadType payloadType, SSError error) {

                }

                @Override
                public void SSMobileWalletKitShouldSyncData() {
                    // A sync request from the kit during a barcode request starts the same flow as
                    // the sync button, including its server round trip.
                    Log.i(logTag, "Req Barcode : Sync Data require");
                    syncData();
                }
            });
        } catch (NullArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the fixed card for the fixed member: the kit builds a payload, and that payload is
     * posted to walletRemoveCard with the same member and card IDs. Only onRequestCompletion acts;
     * the other kit callbacks are empty, and a NullArgumentException is caught with no output.
     */
    private void removeCard() {

        Log.i(logTag, "removeCard OnClicked");

        // Initialise parameters for removeCard method
        SSCardVO cardVO = new SSCardVO();
        cardVO.setCardId("8085284542879748");
        SSCardInfoVO removeCardVO = new SSCardInfoVO();
        removeCardVO.setCard(cardVO);
        removeCardVO.setMemberId("0005201314");

        try {
            SSMobileWalletKit.removeCard(this, removeCardVO, new SSMobileWalletKitListener() {
                @Override
                public void onRequestCompletion(String payload) {
                    Log.i(logTag, "removeCard : Request Completed with payload = " + payload);

                    // Any earlier remove request is passed to cancelCall before the field is
                    // overwritten, so onDestroy reaches the newest request rather than a stale
                    // one.
                    cancelCall(removeCall);
                    removeCall = ServiceRegistry.getInstance(TestWalletActivity.this).getHttpClient().getWalletService().walletRemoveCard("0005201314","8085284542879748", payload);
                    removeCall.enqueue(new retrofit2.Callback<WalletServer>() {
                        @Override
                        public void onResponse(retrofit2.Call<WalletServer> call, Response<WalletServer> response) {
                            // Retrofit gives a null body for a non-2xx reply, and the handler
                            // receives that body together with the HTTP status code.
                            removeCallback.onResponse(response.body(), response.code());
                        }

                        @Override
                        public void onFailure(retrofit2.Call<WalletServer> call, Throwable t) {
                            // Failures that produce no HTTP response, such as network errors, are
                            // routed to the handler's onFailure instead of onResponse.
                            removeCallback.onFailure(t);
                        }
                    });
                }

                @Override
                public void onResponseCompletion(SSResponseVO result) {

                }

                @Override
                public void onError(SSError error) {

                }

                @Override
                public void onErrorDialogDismissed(SSMobileWalletKitPayloadType payloadType, SSError error) {

                }

                @Override
                public void SSMobileWalletKitShouldSyncData() {

                }
            });
        } catch (NullArgumentException e) {

        }
    }

    /**
     * Used by the sync button and by the barcode listener: the kit builds a request payload for
     * the fixed member ID, the payload is posted to walletSyncData, and the reply goes through
     * syncCallback into launchPayload, where an SSSyncDataVO result produces the card list dialog.
     */
    private void syncData() {

        Log.i(logTag, "Sync Data OnClicked");

        try {
            SSMobileWalletKit.syncData(this, "0005201314", new SSMobileWalletKitListener() {

                @Override
                public void onRequestCompletion(String payload) {
                    Log.i(logTag, "SyncData : Request Completed with payload = " + payload);

                    // Any earlier sync call is handed to cancelCall before it is replaced, which
                    // matters because a barcode request can start a sync while one from the button
                    // is still pending.
                    cancelCall(syncCall);
                    syncCall = ServiceRegistry.getInstance(TestWalletActivity.this).getHttpClient().getWalletService().walletSyncData("0005201314", payload);
                    syncCall.enqueue(new retrofit2.Callback<WalletServer>() {
                        @Override
                        public void onResponse(retrofit2.Call<WalletServer> call, Response<WalletServer> response) {
                            syncCallback.onResponse(response.body(), response.code());
                        }

                        @Override
                        public void onFailure(retrofit2.Call<WalletServer> call, Throwable t) {
                            syncCallback.onFailure(t);
                        }
                    });
                }

                @Override
                public void onResponseCompletion(SSResponseVO result) {
                    // Direct kit responses and errors in this flow are only written to the log
                    // through toString; the visible result comes from the server reply path.
                    Log.d(logTag, result.toString());
                }

                @Override
                public void onError(SSError error) {
                    Log.d(logTag, error.toString());
                }

                @Override
                public void onErrorDialogDismissed(SSMobileWalletKitPayloadType payloadType, SSError error) {

                }

                @Override
                public void SSMobileWalletKitShouldSyncData() {
                    Log.d(logTag, "sync");
                }
            });
        } catch (NullArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the kit's bind card screen with the design from buildDesignVo. The kit then reports
     * three kinds of submission: the bind itself, an OTP and an OTP resend. Each one is posted to
     * its own wallet endpoint and routed to its own handler, and all replies reach launchPayload
     * through the shared listener.
     */
    private void bindCard() {

        Log.i(logTag, "Bind Card OnClicked");

        SSDesignVO design = buildDesignVo();

        // buildDesignVo does not set the parent activity in either branch, so it is set here for
        // the default and the custom design alike.
        design.setParentActivity(this);

        try {
            SSMobileWalletKit.bindCard(this, "0005201314", design, new SSMobileWalletBindCardListener() {

                @Override
                public void SSMobileWalletKitDidSubmitBindCard(String resultPayload) {
                    Log.i(logTag, "SubmitBindCard : Request Completed with payload = " + resultPayload);

                    // A null payload is treated as a finished bind and only shows a success
                    // dialog, with no server call; any non-null payload, even an empty one, is
                    // posted to walletBindCard.
                    if (resultPayload == null)
                        new AlertDialog.Builder(TestWalletActivity.this)
                                .setTitle("Bind Card")
                                .setMessage("Bind Card : Success!")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                    else {

                        // Same replace pattern as the other operations: the previous bind call is
                        // passed to cancelCall and the field then tracks only the new one.
                        cancelCall(bindCall);
                        bindCall = ServiceRegistry.getInstance(TestWalletActivity.this).getHttpClient().getWalletService().walletBindCard("0005201314", resultPayload);
                        bindCall.enqueue(new retrofit2.Callback<WalletServer>() {
                            @Override
                            public void onResponse(retrofit2.Call<WalletServer> call, Response<WalletServer> response) {
                                bindCallback.onResponse(response.body(), response.code());
                            }

                            @Override
                            public void onFailure(retrofit2.Call<WalletServer> call, Throwable t) {
                                bindCallback.onFailure(t);
                            }
                        });
                    }
                }

                @Override
                public void SSMobileWalletKitDidSubmitOTP(String resultPayload) {

                    Log.i(logTag, "Bind Card OTP : Request Completed with payload = " + resultPayload);

                    // Submit and resend have separate call fields, so starting a resend does not
                    // cancel a pending OTP submit, and starting a submit does not cancel a pending
                    // resend.
                    cancelCall(bindOtpCall);
                    bindOtpCall = ServiceRegistry.getInstance(TestWalletActivity.this).getHttpClient().getWalletService().walletSubmitOtp("0005201314", resultPayload);
                    bindOtpCall.enqueue(new retrofit2.Callback<WalletServer>() {
                        @Override
                        public void onResponse(retrofit2.Call<WalletServer> call, Response<WalletServer> response) {
                            bindOtpCallback.onResponse(response.body(), response.code());
                        }

                        @Override
                        public void onFailure(retrofit2.Call<WalletServer> call, Throwable t) {
                            bindOtpCallback.onFailure(t);
                        }
                    });
                }

                @Override
                public void SSMobileWalletKitDidResendOTP(String resultPayload) {

                    Log.i(logTag, "Bind Card Resend OTP : Request Completed with payload = " + resultPayload);

                    cancelCall(resendOtpCall);
                    // The resend payload comes from the kit and goes unchanged to walletResendOtp
                    // with the fixed member ID.
                    resendOtpCall = ServiceRegistry.getInstance(TestWalletActivity.this).getHttpClient().getWalletService().walletResendOtp("0005201314", resultPayload);
                    resendOtpCall.enqueue(new retrofit2.Callback<WalletServer>() {
                        @Override
                        public void onResponse(retrofit2.Call<WalletServer> call, Response<WalletServer> response) {
                            resendOtpCallback.onResponse(response.body(), response.code());
                        }

                        @Override
                        public void onFailure(retrofit2.Call<WalletServer> call, Throwable t) {
                            resendOtpCallback.onFailure(t);
                        }
                    });
                }

                // The dismiss, cancel and generic listener callbacks in this flow only log or do
                // nothing; bind results arrive through the three submission callbacks and their
                // server replies.
                @Override
                public void SSMobileWalletKitDidDismissScreen(
                        SSMobileWalletKitPayloadType payloadType, SSError error) {

                }

                @Override
                public void SSMobileWalletKitDidCancelBindCard() {
                    Log.d(logTag, "Bind Card Cancel");
                }

                @Override
                public void onRequestCompletion(String payload) {
                    Log.d(logTag, "Bind onRequestCompletion :  " + payload);

                }

                @Override
                public void onResponseCompletion(SSResponseVO result) {
                    // Reads the payload type straight from the result, so this line expects the
                    // kit to pass a non-null response here.
                    Log.d(logTag, "Bind onResponseCompletion :  " + result.getPayloadType());

                }

                @Override
                public void onError(SSError error) {
                    Log.d(logTag, "Bind onError :  " + error.toString());

                }

                @Override
                public void onErrorDialogDismissed(SSMobileWalletKitPayloadType payloadType, SSError error) {

                }

                @Override
                public void SSMobileWalletKitShouldSyncData() {
                    Log.d(logTag, "Bind sync");
                }
            });
        } catch (NullArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialises the kit with a config, a key string and the fixed member ID. On success, the
     * kit's payload is posted to walletInit, and the reply reaches launchPayload, where an
     * SSInitVO shows the member ID dialog. The other kit callbacks are empty, and a
     * NullArgumentException is only printed.
     */
    private void initWallet() {

        SSConfigVO configVO = new SSConfigVO();
        // The config receives the application context, so this field holds no reference to the
        // activity itself.
        configVO.setApplicationContext(getApplicationContext());
        configVO.setEnableLogging(false);

        try {
            SSMobileWalletKit.init(this, "YOUR_WALLET_KIT_KEY",
                    "0005201314", configVO,
                    new SSMobileWalletKitListener() {

                        @Override
                        public void onRequestCompletion(String result) {
                            Log.i(logTag, "Init : Success " + result);

                            // Replaces any earlier init call, since the init button can be clicked
                            // again after the other buttons are enabled.
                            cancelCall(initCall);
                            initCall = ServiceRegistry.getInstance(TestWalletActivity.this).getHttpClient().getWalletService().walletInit("0005201314", result);
                            initCall.enqueue(new retrofit2.Callback<WalletServer>() {
                                @Override
                                public void onResponse(retrofit2.Call<WalletServer> call, Response<WalletServer> response) {
                                    initCallback.onResponse(response.body(), response.code());
                                }

                                @Override
                                public void onFailure(retrofit2.Call<WalletServer> call, Throwable t) {
                                    initCallback.onFailure(t);
                                }
                            });
                        }

                        @Override
                        public void onResponseCompletion(SSResponseVO result) {

                        }

                        @Override
                        public void onError(SSError error) {

                        }

                        @Override
                        public void onErrorDialogDismissed(SSMobileWalletKitPayloadType payloadType, SSError error) {

                        }

                        @Override
                        public void SSMobileWalletKitShouldSyncData() {

                        }
                    });
        } catch (NullArgumentException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Builds a new SSDesignVO; the top bar, fonts, text field, buttons, OTP labels, background and
     * instruction drawables are filled in only when useCustomDesign is true, and otherwise the
     * object is returned as constructed.
     */
    private SSDesignVO buildDesignVo() {
        //Set the SSDesignVO to use custom UI style
        SSDesignVO design = new SSDesignVO();

        if (useCustomDesign) {
            //Component for customer to be set
            //TopBar
            SSTopBar topBar = new SSTopBar();
            // Colour ints here are Android ARGB with FF in the top byte, which means fully opaque;
            // 0xFFFF0000, for example, is opaque red.
            topBar.setColor(0xFFFF0000);
            topBar.setBackButtonImageView(getResources().getDrawable(
                    R.drawable.event_id_being_fit));

            //Text Field
            SSFont textFont = new SSFont();
            // The same SSFont instance is passed to the top bar title, the text field, both
            // buttons and the label font.
            textFont.setColor(0xFF00FF00);
            textFont.setHighlightedColor(0xFF000000);
            // The family name is given as a path string, and the font size is passed as a float.
            textFont.setFamilyName("fonts/sans-serif.ttf");
            textFont.setSize(18f);

            SSTopBarTitle topBarTitle = new SSTopBarTitle();
            topBarTitle.setFont(textFont);
            topBarTitle.setText("Test");

            topBar.setTitle(topBarTitle);

            SSTextField textField = new SSTextField();
            textField.setFont(textFont);
            textField.setBackgroundColor(0xFF000000);

            //Button
            List<SSButton> buttonList = new ArrayList<SSButton>();

            // Primary Button
            SSButton primaryButton = new SSButton();
            primaryButton.setFont(textFont);
            primaryButton.setButtonText("Primary");
            // Color.rgb packs the three 0 to 255 channels with alpha 255, so these button colours
            // are opaque like the hex values above.
            primaryButton.setBackgroundColor(Color.rgb(26, 26, 255));
            primaryButton.setHighlightedBackgroundColor(Color.rgb(166, 77, 255));

            // Buttons go into the list in order, primary then secondary, and the list is handed to
            // the design as a whole further down.
            buttonList.add(primaryButton);

            // Secondary Button
            SSButton secondaryButton = new SSButton();
            secondaryButton.setFont(textFont);
            secondaryButton.setButtonText("Secondary");
            secondaryButton.setBackgroundColor(Color.rgb(255, 77, 196));
            secondaryButton.setHighlightedBackgroundColor(Color.rgb(255, 140, 26));
            buttonList.add(secondaryButton);

            //OTP
            SSUiOTP otpUiObject = new SSUiOTP();
            // The OTP object only sets two label colours here, one for the PAC label and one for
            // the timer label.
            otpUiObject.setLabelPacFontColor(0xFF888888);
            otpUiObject.setLabelTimerFontColor(0xFF00FFFF);
            //Others
            design.setTopBarDesign(topBar);
            design.setBackgroundColor(0xFFFFFF00);
            // The two instruction drawables are added in order, first then second, and the list is
            // set on the design below.
            List<Drawable> instructionViews = new ArrayList<Drawable>();
            instructionViews.add(getResources().getDrawable(R.drawable.bg_subhead_1));
            instructionViews.add(getResources().getDrawable(R.drawable.bg_subhead_2));

            //Add all components and set into designVO
            design.setInstructionViews(instructionViews);
            design.setLabelFont(textFont);
            design.setTextFieldDesign(textField);
            design.setButtonDesigns(buttonList);
            design.setCustomOTPUi(otpUiObject);
        }


        return design;
    }

}
