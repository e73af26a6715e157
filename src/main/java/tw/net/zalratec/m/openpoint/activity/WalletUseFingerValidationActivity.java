/*
 * Confirms the user's wallet passcode on a PIN screen and closes with RESULT_OK once verification
 * returns a non-empty token. It also runs a forgot-passcode recovery chain. Each wallet sync
 * started through walletManager ends in continueStepFlow, which acts on the step queued before the
 * sync: remove all credit cards, retry the removal, or show the reset or contact-us dialog. The
 * chain then opens the pay-terms page (request 101) and may bind a card, tracked through onResume
 * flags, before showing the bind success screen (request 102).
 */
package tw.net.zalratec.m.openpoint.activity;

import task.async.AsyncFetchTask;
import app.network.ApiCallback.ResultListener;
import app.link.Navigator;
import app.misc.CommonUtils;
import app.misc.EventPoster;
import app.preferences.AppPreferences;
import app.preferences.AppSession;
import app.remote.WalletApiLoader;
import app.task2.TaskCallback;
import app.openpoint.ui.ResponseHandler2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.vo.SSBindCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.BindCardSuccessActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.EnterBarcodePasscodeActivity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW013_verify_passcode.WalletApiVerifyPasscode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW020_finger_setting.WalletApiFingerSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW028_remove_all_credit_card.WalletApiRemoveAllCreditCard;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;
import tw.net.zalratec.m.openpoint.view.SimplePinViewV2;

public class WalletUseFingerValidationActivity extends BaseActivity {

    private SimplePinViewV2 pinView;

    /**
     * Each remote call keeps a response handler, wired in setupRequests, and the async task that
     * feeds it; onDestroy cancels every pair.
     */
    private ResponseHandler2<WalletApiVerifyPasscode> verifyPasscodeRequest;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiVerifyPasscode>> verifyPasscodeTask;

    private ResponseHandler2<WalletApiFingerSetting> fingerSettingRequest;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiFingerSetting>> fingerSettingTask;

    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard>> removeCardsTask;
    private ResponseHandler2<WalletApiRemoveAllCreditCard> removeCardsRequest;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard>> retryRemoveCardsTask;
    private ResponseHandler2<WalletApiRemoveAllCreditCard> retryRemoveCardsRequest;

    /**
     * Recovery step to run after the next sync completes: 1 first removal, 2 and 4 reset dialog, 3
     * retry removal, 5 re-check cards; 0 means nothing is queued.
     */
    private int step = 0;
    /**
     * Set in onActivityResult when the terms page returns OK; the next onResume consumes it and
     * decides whether to bind a card.
     */
    private boolean payTermsAccepted;
    /**
     * Set by onBindCardComplete and cleared in onResume, which then opens BindCardSuccessActivity
     * instead of closing.
     */
    private boolean cardBound;
    /**
     * Raised by the startBindCard callback so that the onResume following the bind flow checks
     * cardBound.
     */
    private boolean pendingResume = false;
    private WalletHelper walletManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.wallet_change_pw_validation_activity);
        this.titleBar.setMyCenterType(3);
        this.titleBar.setLeftButton(2, "", new View.OnClickListener() {
            public void onClick(View v) {
                WalletUseFingerValidationActivity.this.finish();
            }
        });
        setupRequests();

        this.pinView = (SimplePinViewV2) findViewById(R.id.wallet_validation_pin);
        this.pinView.showKeyboard(this);
        this.pinView.setCompleteCallback(new SimplePinViewV2.CompleteCallback() {
            public void onComplete(String code) {
                // The older task goes to cancelMemberUsage before the field is overwritten, so
                // each PIN completion replaces the previous verification.
                WalletUseFingerValidationActivity.this.cancelMemberUsage(verifyPasscodeTask);
                setLoading(true);
                verifyPasscodeTask = new AsyncFetchTask<>(WalletApiLoader.verifyPasscode(code, "0"), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiVerifyPasscode>>() {
                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiVerifyPasscode> result) {
                        setLoading(false);
                        // Data and status code go to verifyPasscodeRequest, whose handlers decide
                        // between finishing with OK and showing the returned message.
                        verifyPasscodeRequest.dispatchResult(result.getData(), result.getCode());
                    }

                    public void onError(Throwable cause) {
                        setLoading(false);
                        verifyPasscodeRequest.dispatchError(cause);
                    }
                });
                verifyPasscodeTask.execute();
            }
        });
        this.pinView.setOPImageVisibility(false);
        this.pinView.setForgetPasswordVisible(true, new View.OnClickListener() {
            // Turns off touch ID, queues step 1 and starts a sync; card removal only begins when
            // onSyncComplete reaches continueStepFlow.
            private void onConfirm(DialogInterface dialog, int which) {
                AppPreferences.setTouchIdEnabled(false);
                step = 1;
                walletManager.startSync(false);
            }

            public void onClick(View v) {
                CommonUtils.trackClick("改生物輸入密碼");
                // The warning text depends on the current default payment.
                int messageResId = EnterBarcodePasscodeActivity.getForgetAlertResId(AppPreferences.getDefaultPayment());
                WalletUseFingerValidationActivity.this.newDialog()
                        .setCancelable(false)
                        .setMessageRes(messageResId)
                        .setNegativeText(R.string.dialog_btn_cancel)
                        .setPositiveText(R.string.dialog_btn_ok)
                        .setPositiveListener((dialog, which) -> onConfirm(dialog, which))
                        .show();
            }
        });
        // Created last in onCreate; the forgot-passcode listener uses it only when the dialog is
        // confirmed, after creation.
        this.walletManager = WalletHelper.create(this, this, "0", WalletHelper.SyncMode.OFFLINE, new WalletHelper.WalletEventHandler() {
            public void onSdkError(SSError error) {
            }

            public void onResponse(OpxasBaseResponse data) {
                // An empty return message falls back to a fixed retry text, so the alert is never
                // blank.
                String message = TextUtils.isEmpty(data.getReturnMessage()) ? "請稍候，再試試看！" : data.getReturnMessage();
                WalletUseFingerValidationActivity.this.showAlertDialog(message, false, null);
            }

            public void onBindCardComplete(SSBindCardVO data) {
                WalletUseFingerValidationActivity.this.cardBound = true;
                AppPreferences.setWalletSyncForForgetPBindCardComplete(true);
            }

            public void onSyncComplete(SSSyncDataVO data) {
                // Every completed sync goes through continueStepFlow, which does nothing unless a
                // step was queued.
                continueStepFlow();
            }

            public void onTimeout(OpxasBaseResponse cause) {
                // Timeouts and cancellations show the maintenance screen only when a maintenance
                // result is present; otherwise they are silent.
                if (cause.getMaintainResult() != null) {
                    WalletUseFingerValidationActivity.this.showMaintenance(cause.getMaintainResult(), null, null);
                }
            }

            public void onCancelled(OpxasBaseResponse cause) {
                if (cause.getMaintainResult() != null) {
                    WalletUseFingerValidationActivity.this.showMaintenance(cause.getMaintainResult(), null, null);
                }
            }

            public void onHttpError(int httpCode) {
                WalletUseFingerValidationActivity.this.showAlertDialog("請稍候，再試試看！", false, null);
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
        // Guarded because walletManager is assigned only at the end of onCreate.
        if (this.walletManager != null) {
            this.walletManager.cancelRequests();
        }
        cancelMemberUsage(this.verifyPasscodeTask);
        cancelRequest(this.verifyPasscodeRequest);
        cancelMemberUsage(this.fingerSettingTask);
        cancelRequest(this.fingerSettingRequest);
        cancelMemberUsage(this.removeCardsTask);
        cancelRequest(this.removeCardsRequest);
        cancelMemberUsage(this.retryRemoveCardsTask);
        cancelRequest(this.retryRemoveCardsRequest);
    }

    protected void onResume() {
        super.onResume();
        String policyAgree;
        // Covers the return from the pay-terms page: the LITTLE_WALLET payment type, or a policy
        // flag other than "Y", closes the flow, and otherwise card binding starts.
        if (this.payTermsAccepted) {
            this.payTermsAccepted = false;
            policyAgree = AppPreferences.getPolicyAgree();
            if (AppPreferences.getDefaultPayment().getPaymentType().equals(WalletPayment.PaymentType.LITTLE_WALLET)) {
                closeFlow();
            } else if (policyAgree != null && policyAgree.equals("Y")) {
                // The callback only raises pendingResume; the outcome is read in a later onResume
                // from cardBound.
                this.walletManager.startBindCard(() -> {
                    WalletUseFingerValidationActivity.this.pendingResume = true;
                });
            } else {
                closeFlow();
            }
        } else if (this.pendingResume) {
            this.pendingResume = false;
            if (this.cardBound) {
                this.cardBound = false;
                // Request code 102 is caught in onActivityResult, which closes the flow.
                startActivityForResult(new Intent(this, BindCardSuccessActivity.class), 102);
            } else {
                closeFlow();
            }
        }
    }

    /**
     * Must run before any task can dispatch, which is why onCreate calls it before the PIN view
     * can complete.
     */
    private void setupRequests() {
        this.verifyPasscodeRequest = new ResponseHandler2<>();
        this.verifyPasscodeRequest.setView(this);
        this.verifyPasscodeRequest.setSuccessHandler(new ResultListener<WalletApiVerifyPasscode>() {

            public void onResult(WalletApiVerifyPasscode data, int statusCode) {
                // A success without a token leaves the screen open for another attempt.
                if (!TextUtils.isEmpty(data.getResult().getToken())) {
                    WalletUseFingerValidationActivity.this.finishWithOk();
                }
            }
        });
        // Other responses show the server message and finish the activity when the dialog is
        // confirmed.
        this.verifyPasscodeRequest.setResponseHandler(new ResultListener<WalletApiVerifyPasscode>() {
            public void onResult(WalletApiVerifyPasscode data, int statusCode) {
                WalletUseFingerValidationActivity.this.showAlertDialog(data.getReturnMessage(), false, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        WalletUseFingerValidationActivity.this.finish();
                    }
                });
            }
        });
        this.fingerSettingRequest = new ResponseHandler2<>();
        this.fingerSettingRequest.setView(this);
        this.fingerSettingRequest.setSuccessHandler(new ResultListener<WalletApiFingerSetting>() {
            public void onResult(WalletApiFingerSetting data, int statusCode) {
                WalletUseFingerValidationActivity.this.finishWithOk();
            }
        });
        this.fingerSettingRequest.setResponseHandler(new ResultListener<WalletApiFingerSetting>() {
            public void onResult(WalletApiFingerSetting data, int statusCode) {
                WalletUseFingerValidationActivity.this.showAlertDialog(data.getReturnMessage(), false, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        WalletUseFingerValidationActivity.this.finish();
                    }
                });
            }
        });
        this.removeCardsRequest = new ResponseHandler2<>();
        this.removeCardsRequest.setView(this);
        // The handler set through setSuccessHandler clears wallet state and queues step 2. The
        // three handlers given to setHandlers (data, status code, throwable) all lead to
        // showRemoveStepFailure, which queues step 3.
        this.removeCardsRequest.setSuccessHandler((data, statusCode) -> onRemoveFirstFailure(data, statusCode));
        this.removeCardsRequest.setHandlers(
                true,
                (data, statusCode) -> onRemoveFirstSuccess(data, statusCode),
                statusCode -> onRemoveFirstError(statusCode),
                cause -> onRemoveFirstThrowable(cause)
        );
        this.retryRemoveCardsRequest = new ResponseHandler2<>();
        this.retryRemoveCardsRequest.setView(this);
        // Same layout for the retry: setSuccessHandler queues step 4, and the setHandlers paths go
        // to showContactUsDialog, which queues step 5.
        this.retryRemoveCardsRequest.setSuccessHandler((data, statusCode) -> onRemoveRetryFailure(data, statusCode));
        this.retryRemoveCardsRequest.setHandlers(
                true,
                (data, statusCode) -> onRemoveRetrySuccess(data, statusCode),
                statusCode -> onRemoveRetryError(statusCode),
                cause -> onRemoveRetryThrowable(cause)
        );
    }

    private void closeFlow() {
        // Resets the last sync success time to 0 before finishing, as every exit from the recovery
        // chain does.
        AppPreferences.setWalletSyncLastSuccessTime(0L);
        finish();
    }

    private void finishWithOk() {
        setResult(RESULT_OK);
        finish();
    }

    // Runs the step queued before the wallet sync was started.
    private boolean continueStepFlow() {
        // The step is reset before it is handled, so a later sync completion does not repeat it;
        // onSyncComplete ignores the return value.
        int currentStep = this.step;
        this.step = 0;
        switch (currentStep) {
            case 1: {
                // A null list means no stored sync data, and the queued step is dropped without
                // feedback.
                List<String> cardIds = collectCardIds();
                if (cardIds != null) {
                    removeAllCreditCards(cardIds);
                }
                return true;
            }
            case 2:
            case 4:
                showPasscodeDialog();
                return true;
            case 3: {
                List<String> cardIds = collectCardIds();
                if (cardIds != null) {
                    // An empty card list after the retry sync means nothing is left to remove, so
                    // the fail flag is cleared and the reset dialog appears.
                    if (cardIds.size() == 0) {
                        AppPreferences.setWalletForgetPFail(false);
                        showPasscodeDialog();
                    } else {
                        retryRemoveAllCreditCards(cardIds);
                    }
                }
                return true;
            }
            case 5: {
                List<String> cardIds = collectCardIds();
                if (cardIds != null) {
                    if (cardIds.size() == 0) {
                        AppPreferences.setWalletForgetPFail(false);
                        showPasscodeDialog();
                    } else {
                        // Cards still present after the retry mark the failure in preferences and
                        // end with a contact-us message; no step is queued after this.
                        AppPreferences.setWalletForgetPFail(true);
                        newDialog()
                                .setCancelable(false)
                                .setMessageRes(R.string.wallet_forget_passcode_alert_reset_p_fail_contact_us)
                                .setPositiveText(R.string.dialog_btn_ok)
                                .show();
                    }
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Clears local wallet state and the fail flag, then syncs with step 2 so continueStepFlow
     * shows the reset dialog.
     */
    private void onRemoveFirstFailure(WalletApiRemoveAllCreditCard data, int statusCode) {
        AppPreferences.clearWalletState();
        AppPreferences.setWalletForgetPFail(false);
        this.step = 2;
        this.walletManager.startSync(true);
    }

    private void onRemoveFirstSuccess(WalletApiRemoveAllCreditCard data, int statusCode) {
        showRemoveStepFailure();
    }

    private void onRemoveFirstError(int statusCode) {
        showRemoveStepFailure();
    }

    private void onRemoveFirstThrowable(Throwable cause) {
        showRemoveStepFailure();
    }

    private void onRemoveRetryFailure(WalletApiRemoveAllCreditCard data, int statusCode) {
        AppPreferences.clearWalletState();
        AppPreferences.setWalletForgetPFail(false);
        this.step = 4;
        this.walletManager.startSync(true);
    }

    private void onRemoveRetrySuccess(WalletApiRemoveAllCreditCard data, int statusCode) {
        showContactUsDialog();
    }

    private void onRemoveRetryError(int statusCode) {
        showContactUsDialog();
    }

    private void onRemoveRetryThrowable(Throwable cause) {
        showContactUsDialog();
    }

    /**
     * Rather than ending the flow, it re-syncs with step 3 so the card list can be checked again
     * and the removal retried once.
     */
    private void showRemoveStepFailure() {
        AppPreferences.clearWalletState();
        this.step = 3;
        this.walletManager.startSync(true);
    }

    /**
     * Request code 101 brings the terms page result back to onActivityResult; the event code is
     * reset to -1 before opening it.
     */
    private void openPayTerms(DialogInterface dialog, int which) {
        AppSession.returnEventCode = -1;
        Navigator.getInstance().openContentPage(this, "MALL_MESSAGE_PAY_TERMS_FOR_FORGET_P", null, null, true, 101, false, 0);
    }

    /**
     * Confirming opens the pay terms, and cancelling closes the flow through closeFlow.
     */
    private void showPasscodeDialog() {
        int messageResId = EnterBarcodePasscodeActivity.getResetAlertResId(AppPreferences.getDefaultPayment());
        WalletUseFingerValidationActivity.this.newDialog()
                .setCancelable(false)
                .setMessageRes(messageResId)
                .setNegativeText(R.string.dialog_btn_cancel)
                .setPositiveText(R.string.dialog_btn_ok)
                .setPositiveListener((dialog, which) -> openPayTerms(dialog, which))
                .setNegativeListener((dialog, which) -> onPayTermsCancel(dialog, which))
                .show();
    }

    /**
     * Despite the name, it only syncs with step 5; the contact-us dialog appears in
     * continueStepFlow if cards remain.
     */
    private void showContactUsDialog() {
        AppPreferences.clearWalletState();
        this.step = 5;
        this.walletManager.startSync(true);
    }

    private void removeAllCreditCards(List<String> cardIds) {
        CommonUtils.trackEvent("改生物輸入密碼1");
        // Posts the stored wallet event code and zeroes the sync time before the removal request,
        // as only the first attempt does.
        EventPoster.postCode(AppSession.walletEventCode);
        AppPreferences.setWalletSyncLastSuccessTime(0L);
        cancelMemberUsage(this.removeCardsTask);
        setLoading(true);
        this.removeCardsTask = new AsyncFetchTask<>(WalletApiLoader.removeAllCreditCard(cardIds, "0"), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard>>() {
            public void onSuccess(WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard> result) {
                setLoading(false);
                removeCardsRequest.dispatchResult(result.getData(), result.getCode());
            }

            public void onError(Throwable cause) {
                setLoading(false);
                removeCardsRequest.dispatchError(cause);
            }
        });
        this.removeCardsTask.execute();
    }

    /**
     * Uses its own task and handler pair, so its outcomes route to the retry handlers rather than
     * the first-attempt ones.
     */
    private void retryRemoveAllCreditCards(List<String> cardIds) {
        CommonUtils.trackEvent("改生物輸入密碼2");
        AppPreferences.setWalletSyncLastSuccessTime(0L);
        cancelMemberUsage(this.retryRemoveCardsTask);
        setLoading(true);
        this.retryRemoveCardsTask = new AsyncFetchTask<>(WalletApiLoader.removeAllCreditCard(cardIds, "0"), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard>>() {
            public void onSuccess(WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard> result) {
                setLoading(false);
                retryRemoveCardsRequest.dispatchResult(result.getData(), result.getCode());
            }

            public void onError(Throwable cause) {
                setLoading(false);
                retryRemoveCardsRequest.dispatchError(cause);
            }
        });
        this.retryRemoveCardsTask.execute();
    }

    /**
     * Reads stored sync data and encodes each card id. It returns null when there is no data and
     * an empty list when the card list is null or empty.
     */
    private List<String> collectCardIds() {
        SSSyncDataVO syncData;
        List<String> cardIds = new ArrayList<>();
        syncData = WalletHelper.loadSyncData();
        if (syncData == null) {
            return null;
        }
        List<SSCardVO> cardList = syncData.getCardList();
        if (cardList != null && cardList.size() > 0) {
            for (SSCardVO card : cardList) {
                String id = CommonUtils.encodeCardId(card.getCardId());
                cardIds.add(id);
            }
        }

        return cardIds;
    }

    private void onPayTermsCancel(DialogInterface dialog, int which) {
        closeFlow();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            boolean proceeded = false;
            // A missing extra counts as accepted because the default is true; any other result
            // closes the flow.
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("key_go_pay_term", true)) {
                this.payTermsAccepted = true;
                proceeded = true;
            }

            if (!proceeded) {
                closeFlow();
            }
        } else if (requestCode == 102) {
            closeFlow();
        }
    }
}
