/*
 * Lets the user change the wallet payment passcode, and offers a reset for a forgotten passcode
 * that removes the stored cards and asks for the payment terms again. In the normal path the old
 * passcode is checked, or a biometric prompt skips that check, and then a new six-digit code is
 * entered twice and submitted. The reset path runs on the step field: each stage sets a step
 * number and asks the wallet helper to sync, and onSyncComplete passes control to
 * resumeFlowByStep, which starts the next stage. When the terms screen returns, onActivityResult
 * sets flags that onResume reads to bind a card, show the bind-success screen or finish.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import app.remote.WalletApiLoader;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import app.misc.BiometricHelper;
import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.misc.EventPoster;

import app.link.Navigator;

import app.network.ApiCallback;

import app.openpoint.ui.ResponseHandler2;

import app.preferences.AppPreferences;
import app.preferences.AppSession;

import app.task2.TaskCallback;

import task.async.AsyncFetchTask;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.vo.SSBindCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW012_wallet_passcode.WalletApiWalletPasscode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW013_verify_passcode.WalletApiVerifyPasscode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW028_remove_all_credit_card.WalletApiRemoveAllCreditCard;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;
import tw.net.zalratec.m.openpoint.view.SimplePinViewV2;

public class RevisePasswordActivity extends BaseActivity {

    /**
     * Set through markResumeReady once bindCardWithCallback calls back. The next onResume reads it
     * and clears it.
     */
    private boolean resumePending = false;
    private WalletHelper walletManager;
    /**
     * Set only in onActivityResult for request 101. onResume reads it and clears it. Android calls
     * onActivityResult before onResume, so the flag is ready when onResume checks it.
     */
    private boolean payTermsAccepted;

    /**
     * Each task is paired with the ResponseHandler2 that its callbacks report to. A new task
     * cancels the previous one before it replaces it, and onDestroy cancels both members of every
     * pair.
     */
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiVerifyPasscode>> verifyRequest;
    private ResponseHandler2<WalletApiVerifyPasscode> verifyDialog;

    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiWalletPasscode>> walletPasscodeRequest;
    private ResponseHandler2<WalletApiWalletPasscode> walletPasscodeDialog;

    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard>> removeCardsRequest;
    private ResponseHandler2<WalletApiRemoveAllCreditCard> removeCardsDialog;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard>> retryCardsRequest;
    private ResponseHandler2<WalletApiRemoveAllCreditCard> retryCardsDialog;

    /**
     * Set when the wallet helper reports a finished card binding. On the next resumePending pass
     * it decides between the bind-success screen and finishing.
     */
    private boolean bindCardPending;
    private SimplePinViewV2 pinView;
    // Pending action to continue once the wallet sync completes
    private int step = 0;

    /**
     * First card removal of the reset, started from step 1. The last sync success time is set to 0
     * and any earlier removal task is cancelled first. Results go to removeCardsDialog, whose
     * handlers move the flow to step 2 or step 3.
     */
    private void removeAllCards(java.util.List<String> cardIds) {
        CommonUtils.logEvent("修改密碼1");
        EventPoster.postCode(AppSession.reviseEventCode);
        AppPreferences.setWalletSyncLastSuccessTime(0L);
        cancelMemberUsage(removeCardsRequest);
        setLoading(true);
        removeCardsRequest = new AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard>>(WalletApiLoader.removeAllCreditCard(cardIds, "0"), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard>>() {
            @Override
            public void onSuccess(WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard> result) {
                setLoading(false);
                removeCardsDialog.handleResponse(result.getData(), result.getCode());
            }

            @Override
            public void onError(Throwable e) {
                setLoading(false);
                removeCardsDialog.handleError(e);
            }
        });
        removeCardsRequest.execute();
    }

    /**
     * Second removal attempt, started from step 3 when cards are still listed after a resync.
     * Unlike the first attempt it posts no event code. Results go to retryCardsDialog, which leads
     * to step 4 or step 5.
     */
    private void removeAllCardsRetry(java.util.List<String> cardIds) {
        CommonUtils.logEvent("修改密碼2");
        AppPreferences.setWalletSyncLastSuccessTime(0L);
        cancelMemberUsage(retryCardsRequest);
        setLoading(true);
        retryCardsRequest = new AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard>>(WalletApiLoader.removeAllCreditCard(cardIds, "0"), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard>>() {
            @Override
            public void onSuccess(WalletApiLoader.ApiResult<WalletApiRemoveAllCreditCard> result) {
                setLoading(false);
                retryCardsDialog.handleResponse(result.getData(), result.getCode());
            }

            @Override
            public void onError(Throwable e) {
                setLoading(false);
                retryCardsDialog.handleError(e);
            }
        });
        retryCardsRequest.execute();
    }

    /**
     * Sends the old passcode for checking. verifyDialog switches to new-passcode entry on success
     * and shows the server message when the return code is "F".
     */
    private void verifyOldPasscode(String passcode) {
        cancelMemberUsage(verifyRequest);
        setLoading(true);
        verifyRequest = new AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiVerifyPasscode>>(WalletApiLoader.verifyPasscode(passcode, "0"), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiVerifyPasscode>>() {
            @Override
            public void onSuccess(WalletApiLoader.ApiResult<WalletApiVerifyPasscode> result) {
                setLoading(false);
                verifyDialog.handleResponse(result.getData(), result.getCode());
            }

            @Override
            public void onError(Throwable e) {
                setLoading(false);
                verifyDialog.handleError(e);
            }
        });
        verifyRequest.execute();
    }

    /**
     * Puts the pin view into new-passcode mode and installs the callback for the first entry. A
     * code that fails the format check leaves that callback in place, so the user simply types
     * again. delayMs is 1000 after a biometric success and 0 on the other paths, and it delays
     * only the keyboard request.
     */
    private void showNewPasscodeInput(long delayMs) {
        titleBar.setMyTitle(getString(R.string.wallet_password_revise_new));
        pinView.clearPin();
        pinView.setForgetPasswordVisible(false, null);
        pinView.setTexts("", "請輸入一組6位數密碼，此密碼會用來進行付款或匯款。", "");
        pinView.setOPImageVisibility(false);
        pinView.setCompleteCallback(new SimplePinViewV2.CompleteCallback() {
            @Override // tw.net.zalratec.m.openpoint.view.SimplePinViewV2.CompleteCallback
            public void onComplete(String input) {
                if (CommonUtils.isValidPasscode(input, pinView)) {
                    DebugLog.log("DEBUG_OP_LOG", "complete");
                    confirmNewPasscode(input);
                } else {
                    pinView.setTexts(null, null, "密碼格式不符，請重新輸入！");
                }
            }
        });
        pinView.getPin1().postDelayed(() -> showKeyboard(), delayMs);
    }

    /**
     * Replaces the pin callback with a check of the second entry against first. For example,
     * "123456" then "123465" goes back to first-entry mode with the mismatch error. A matching
     * pair submits the code with the flag "Y", and on success the completion link opens.
     */
    private void confirmNewPasscode(final String first) {
        pinView.clearPin();
        pinView.setTexts("", "請再輸入一次密碼", "");
        pinView.setCompleteCallback(new SimplePinViewV2.CompleteCallback() {
            @Override
            public void onComplete(String second) {
                if (first.equals(second)) {
                    DebugLog.log("DEBUG_OP_LOG", "complete pin");
                    cancelMemberUsage(walletPasscodeRequest);
                    setLoading(true);
                    walletPasscodeRequest = new AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiWalletPasscode>>(WalletApiLoader.walletPasscode(second, "Y", "0"), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiWalletPasscode>>() {
                        @Override
                        public void onSuccess(WalletApiLoader.ApiResult<WalletApiWalletPasscode> result) {
                            setLoading(false);
                            walletPasscodeDialog.handleResponse(result.getData(), result.getCode());
                        }

                        @Override
                        public void onError(Throwable e) {
                            setLoading(false);
                            walletPasscodeDialog.handleError(e);
                        }
                    });
                    walletPasscodeRequest.execute();
                } else {
                    showNewPasscodeInput(0L);
                    // Called after showNewPasscodeInput so that these texts replace the prompt it
                    // just set.
                    pinView.setTexts(null, "請設定付款密碼以使用此功能", getString(R.string.wallet_passcode_not_same_error));
                }
            }
        });
    }

    /**
     * Used when the old passcode is rejected: the message is shown as an alert and the digits are
     * cleared for another try.
     */
    private void fillPinInput(String message) {
        pinView.setAlert(message, true, true);
        pinView.clearPin();
    }

    /**
     * Returns null when no sync data is stored, and the step cases then do nothing further.
     * Otherwise it returns one formatted id per stored card, for example a list of two ids for two
     * cards, or an empty list when no cards are stored.
     */
    private java.util.List<String> collectCardIds() {
        java.util.List<String> cardIds = new java.util.ArrayList<>();
        SSSyncDataVO syncData = WalletHelper.loadSyncData();
        if (syncData == null) {
            return null;
        }
        java.util.List<SSCardVO> cardVOList = syncData.getCardList();
        if (cardVOList != null && cardVOList.size() > 0) {
            for (int i = 0; i < cardVOList.size(); i++) {
                cardIds.add(CommonUtils.formatCardId(cardVOList.get(i).getCardId()));
            }
        }
        return cardIds;
    }

    /**
     * Every exit from the reset path goes through here, so the last sync success time is always
     * set to 0 before the activity finishes.
     */
    private void exitRevise() {
        AppPreferences.setWalletSyncLastSuccessTime(0L);
        finish();
    }

    private void showKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(pinView.getPin1(), InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Request code 101 is read back in onActivityResult.
     */
    private void openPayTerms(DialogInterface dialog, int which) {
        AppSession.returnEventCode = -1;
        Navigator.getInstance().openLinkForResult(this, "MALL_MESSAGE_PAY_TERMS_FOR_FORGET_P", null, null, true, 101, false, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            boolean payTermsCompleted = false;
            // A result without the extra also counts as accepted, because the default is true.
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("key_go_pay_term", true)) {
                payTermsCompleted = true;
                payTermsAccepted = true;
            }
            if (!payTermsCompleted) {
                exitRevise();
            }
        } else if (requestCode == 102) {
            exitRevise();
        }
    }

    /**
     * Reached after the first removal succeeds. The stored wallet state and the reset-failure flag
     * are cleared, and a resync then leads to step 2, which shows the terms dialog.
     */
    private void handleCardRemovalStep2(WalletApiRemoveAllCreditCard result, int code) {
        AppPreferences.clearWalletState();
        AppPreferences.setWalletForgetPFail(false);
        step = 2;
        walletManager.prepareWallet(true);
    }

    private void handleCardRemovalStep4(WalletApiRemoveAllCreditCard result, int code) {
        AppPreferences.clearWalletState();
        AppPreferences.setWalletForgetPFail(false);
        step = 4;
        walletManager.prepareWallet(true);
    }

    /**
     * Reached when the first removal does not succeed. The reset-failure flag is left untouched,
     * and the resync lets step 3 check whether any cards remain.
     */
    private void handleCardRemovalStep3() {
        AppPreferences.clearWalletState();
        step = 3;
        walletManager.prepareWallet(true);
    }

    /**
     * The message depends on the default payment type. OK opens the terms screen, and Cancel ends
     * the revision through exitRevise.
     */
    private void showPayTermsDialog() {
        int messageResId = EnterBarcodePasscodeActivity.getResetAlertResId(AppPreferences.getDefaultPayment());
        newDialog().setCancelable(false).setMessageRes(messageResId).setNegativeButtonRes(R.string.dialog_btn_cancel).setPositiveButtonRes(R.string.dialog_btn_ok).setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openPayTerms(dialog, which);
            }
        }).setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPayTermsCancel(dialog, which);
            }
        }).show();
    }

    /**
     * Reached when the retry does not succeed. After the resync, step 5 decides between the terms
     * dialog and the contact-us alert.
     */
    private void handleCardRemovalStep5() {
        AppPreferences.clearWalletState();
        step = 5;
        walletManager.prepareWallet(true);
    }

    private void onStep3Success(WalletApiRemoveAllCreditCard result, int code) {
        handleCardRemovalStep3();
    }

    private void onStep3Failure(int code) {
        handleCardRemovalStep3();
    }

    private void onStep3Error(Throwable error) {
        handleCardRemovalStep3();
    }

    private void onStep5Success(WalletApiRemoveAllCreditCard result, int code) {
        handleCardRemovalStep5();
    }

    private void onStep5Failure(int code) {
        handleCardRemovalStep5();
    }

    private void onStep5Error(Throwable error) {
        handleCardRemovalStep5();
    }

    /**
     * step is cleared before the switch, so a later sync that no stage asked for falls to default
     * and returns false. Example trace: step 1 with two cards calls removeAllCards; a failure sets
     * step 3; the resync then finds 0 cards, so the terms dialog appears.
     */
    private boolean resumeFlowByStep() {
        int savedStep = step;
        step = 0;
        switch (savedStep) {
            case 1: {
                java.util.List<String> cardIds = collectCardIds();
                if (cardIds != null) {
                    removeAllCards(cardIds);
                }
                return true;
            }
            // An empty card list means the cards are gone even though the removal reported no
            // success, so the flow goes on to the terms dialog.
            case 3: {
                java.util.List<String> cardIds = collectCardIds();
                if (cardIds != null) {
                    if (cardIds.size() == 0) {
                        AppPreferences.setWalletForgetPFail(false);
                        showPayTermsDialog();
                    } else {
                        removeAllCardsRetry(cardIds);
                    }
                }
                return true;
            }
            case 5: {
                java.util.List<String> cardIds = collectCardIds();
                if (cardIds != null) {
                    if (cardIds.size() == 0) {
                        AppPreferences.setWalletForgetPFail(false);
                        showPayTermsDialog();
                    } else {
                        // Cards are still present after the retry, so the failure flag is stored
                        // and the flow stops at a dialog with only OK.
                        AppPreferences.setWalletForgetPFail(true);
                        newDialog().setCancelable(false).setMessageRes(R.string.wallet_forget_passcode_alert_reset_p_fail_contact_us).setPositiveButtonRes(R.string.dialog_btn_ok).show();
                    }
                }
                return true;
            }
            // Both successful removal paths lead straight to the terms dialog.
            case 2:
            case 4:
                showPayTermsDialog();
                return true;
            default: {
                return false;
            }
        }
    }

    /**
     * Must run before any request can complete, because every task callback dereferences one of
     * these handler fields. onCreate calls it before the pin view can take input.
     */
    private void initRequests() {
        verifyDialog = new ResponseHandler2<>();
        verifyDialog.setView(this);
        verifyDialog.setSuccessHandler(new ApiCallback.ResultListener<WalletApiVerifyPasscode>() {
            @Override
            public void onResult(WalletApiVerifyPasscode result, int code) {
                showNewPasscodeInput(0L);
            }
        });
        verifyDialog.setResponseHandler(new ApiCallback.ResultListener<WalletApiVerifyPasscode>() {
            @Override
            public void onResult(WalletApiVerifyPasscode result, int code) {
                // Only a return code of "F" gives feedback here. Other codes pass through this
                // handler without a visible change.
                if (result.getReturnCode().equals("F")) {
                    fillPinInput(result.getReturnMessage());
                }
            }
        });

        walletPasscodeDialog = new ResponseHandler2<>();
        walletPasscodeDialog.setView(this);
        walletPasscodeDialog.setSuccessHandler(new ApiCallback.ResultListener<WalletApiWalletPasscode>() {
            @Override
            public void onResult(WalletApiWalletPasscode result, int code) {
                Navigator.getInstance().openLink(RevisePasswordActivity.this, "OP2_IN_1_VERIFY_PASSCODE_COMPLETE");
            }
        });

        removeCardsDialog = new ResponseHandler2<>();
        removeCardsDialog.setView(this);
        removeCardsDialog.setSuccessHandler((result, code) -> handleCardRemovalStep2(result, code));
        // All three outcomes given here lead to step 3, so whichever one ResponseHandler2 calls,
        // the flow resyncs and checks the card list again.
        removeCardsDialog.setHandlers(true, (result, code) -> onStep3Success(result, code), code -> onStep3Failure(code), error -> onStep3Error(error));

        retryCardsDialog = new ResponseHandler2<>();
        retryCardsDialog.setView(this);
        retryCardsDialog.setSuccessHandler((result, code) -> handleCardRemovalStep4(result, code));
        retryCardsDialog.setHandlers(true, (result, code) -> onStep5Success(result, code), code -> onStep5Failure(code), error -> onStep5Error(error));
    }

    private void onPayTermsCancel(DialogInterface dialog, int which) {
        exitRevise();
    }

    /**
     * Passed as the callback of bindCardWithCallback, so the flag is checked on the next onResume.
     */
    private void markResumeReady() {
        resumePending = true;
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.revise_password_activity);
        titleBar.setMyTitle(getString(R.string.wallet_openpoint_wallet));
        // Unlike exitRevise, the back button finishes without changing the sync timestamp.
        titleBar.setLeftButton(2, null, v -> onBackClick(v));
        pinView = findViewById(R.id.wallet_validation_pin);
        pinView.showKeyboard(this);

        // A successful biometric check skips the old passcode and goes straight to new-passcode
        // entry. Errors are shown as a toast, a failed attempt does nothing, and the pin entry for
        // the old passcode stays usable.
        if (AppPreferences.isTouchIdEnabled()) {
            BiometricHelper.authenticate(this, new BiometricPrompt(this, ContextCompat.getMainExecutor(this), new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    Toast.makeText(RevisePasswordActivity.this, errString, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    showNewPasscodeInput(1000L);
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                }
            }), BiometricHelper.createPromptInfo(getString(R.string.wallet_bio_title), null, getString(R.string.wallet_bio_cancel), null).build());
        }

        pinView.setOPImageVisibility(false);
        pinView.setSubTitle("", false);
        pinView.setForgetPasswordVisible(true, new View.OnClickListener() {
            // Starts the reset at step 1. This is the only prepareWallet call that passes false,
            // and the later stages pass true.
            private void confirmForgetPassword(DialogInterface dialog, int which) {
                AppPreferences.setShouldCallOPW021(false);
                step = 1;
                walletManager.prepareWallet(false);
            }

            @Override
            public void onClick(View v) {
                CommonUtils.logClick("修改密碼");
                int messageResId = EnterBarcodePasscodeActivity.getForgetAlertResId(AppPreferences.getDefaultPayment());
                newDialog().setCancelable(false).setMessageRes(messageResId).setNegativeButtonRes(R.string.dialog_btn_cancel).setPositiveButtonRes(R.string.dialog_btn_ok).setPositiveListener((dialog, which) -> confirmForgetPassword(dialog, which)).show();
            }
        });
        // The first callback takes the old passcode. Later modes replace it through
        // setCompleteCallback.
        pinView.setCompleteCallback(new SimplePinViewV2.CompleteCallback() {
            @Override
            public void onComplete(String input) {
                verifyOldPasscode(input);
            }
        });

        initRequests();
        // The helper's onSyncComplete is what moves the reset from one step to the next, and its
        // error callbacks only show dialogs without changing step.
        walletManager = WalletHelper.create(this, this, "0", WalletHelper.SyncMode.OFFLINE, new WalletHelper.WalletEventHandler() {
            @Override
            public void onBindCardComplete(SSBindCardVO result) {
                // This flag and the stored preference are read on a later onResume, after the
                // binding flow returns.
                bindCardPending = true;
                AppPreferences.setWalletSyncForForgetPBindCardComplete(true);
            }

            @Override
            public void onResponse(OpxasBaseResponse response) {
                // Uses a generic retry message when the server sends an empty message.
                String message = TextUtils.isEmpty(response.getReturnMessage()) ? "請稍候，再試試看！" : response.getReturnMessage();
                showAlertDialog(message, false, null);
            }

            @Override
            public void onTimeout(OpxasBaseResponse response) {
                // A timeout or cancellation without a maintenance result shows nothing.
                if (response.getMaintainResult() != null) {
                    showMaintenance(response.getMaintainResult(), null, null);
                }
            }

            @Override
            public void onCancelled(OpxasBaseResponse response) {
                if (response.getMaintainResult() != null) {
                    showMaintenance(response.getMaintainResult(), null, null);
                }
            }

            @Override
            public void onSdkError(SSError error) {
            }

            @Override
            public void onHttpError(int code) {
                showAlertDialog("請稍候，再試試看！", false, null);
            }

            @Override
            public void onSyncComplete(SSSyncDataVO result) {
                resumeFlowByStep();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // walletManager is checked for null before use. The other cancel calls receive the fields
        // as they are.
        if (walletManager != null) {
            walletManager.cancelRequests();
        }
        cancelMemberUsage(verifyRequest);
        cancelRequest(verifyDialog);
        cancelMemberUsage(walletPasscodeRequest);
        cancelRequest(walletPasscodeDialog);
        cancelMemberUsage(removeCardsRequest);
        cancelRequest(removeCardsDialog);
        cancelMemberUsage(retryCardsRequest);
        cancelRequest(retryCardsDialog);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The terms were just accepted. A LITTLE_WALLET default payment finishes at once. A policy
        // agreement of "Y" starts card binding, and any other value, including null, finishes.
        if (payTermsAccepted) {
            payTermsAccepted = false;
            String policyAgree = AppPreferences.getPolicyAgree();
            if (AppPreferences.getDefaultPayment().getPaymentType().equals(WalletPayment.PaymentType.LITTLE_WALLET)) {
                exitRevise();
            } else if (policyAgree != null && policyAgree.equals("Y")) {
                walletManager.bindCardWithCallback(() -> markResumeReady());
            } else {
                exitRevise();
            }
        } else if (resumePending) {
            resumePending = false;
            if (bindCardPending) {
                bindCardPending = false;
                startActivityForResult(new Intent(this, BindCardSuccessActivity.class), 102);
            } else {
                exitRevise();
            }
        }
    }
}
