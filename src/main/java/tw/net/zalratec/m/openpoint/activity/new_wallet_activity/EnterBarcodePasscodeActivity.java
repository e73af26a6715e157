/*
 * Shows a wallet PIN screen that unlocks a payment either by a typed passcode or by the device
 * biometric prompt. The passcode is checked by one of two server calls, depending on whether the
 * payment is a little wallet. A successful unlock goes through goToNextScreen, where
 * verifySuccessParam decides between opening the barcode page and returning a result to the
 * caller. The forgot-passcode path is a chain of wallet syncs and card-removal requests: each step
 * stores a code in pendingAction and starts cardManager.prepareWallet, and handleResetResult picks
 * the next step when the SDK reports that the sync is complete. Pages opened for terms and card
 * binding report back through onActivityResult, which sets pending flags that onResume consumes,
 * and handleFromWhere closes the screen with an outcome chosen by fromWhere.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import org.greenrobot.eventbus.Subscribe;
import app.link.Navigator;
import app.misc.BiometricHelper;
import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.misc.EventPoster;
import app.nav.TypeMarker;
import app.network.ApiCallback;
import app.network.RetryingCall;
import app.preferences.AppPreferences;
import app.preferences.AppSession;
import app.remote.WalletApiLoader;
import app.remote.WalletApiLoader.ApiResult;
import app.remote.WalletKeyLoader;
import task.async.AsyncFetchTask;
import app.task2.TaskCallback;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.vo.SSBindCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW013_verify_passcode.WalletApiVerifyPasscode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW014_redeem_setting.WalletApiRedeemSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW028_remove_all_credit_card.WalletApiRemoveAllCreditCard;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.SimplePinViewV2;

/**
 * 輸入錢包PIN碼頁面。
 *
 * <p>含生物驗證、鍵盤輸入、與重設錢包流程。</p>
 */
@TypeMarker
public class EnterBarcodePasscodeActivity extends BaseActivity {

    /**
     * Title bar back button, matching onBackPressed: source 7 asks before leaving and every other
     * source closes at once.
     */
    private void onBackClick(View v) {
        if (this.fromWhere == 7) {
            showLeaveConfirm();
        } else {
            finish();
        }
    }

    /**
     * Custom PIN keypad. Its complete callback passes the typed passcode to verifyPasscode, and
     * its forget link opens the reset alert.
     */
    private SimplePinViewV2 pinView;
    /**
     * Created once in onCreate and reused by showBiometricPrompt for every prompt, so the callback
     * built there is the single place where a biometric result is handled.
     */
    private BiometricPrompt biometricPrompt;

    /**
     * Wallet SDK wrapper. Each prepareWallet call it runs ends in onSyncComplete, which drives the
     * reset chain through handleResetResult.
     */
    private WalletHelper cardManager;

    /**
     * Step to run on the next sync completion: 1 removes all cards, 3 and 5 recheck the card list
     * after a removal, and 2 and 4 show the forgot-passcode alert. 0 means no step is pending, and
     * handleResetResult then ignores the sync.
     */
    private int pendingAction = 0;
    /**
     * Source code read from the intent. 7 adds a leave confirmation, 10 changes the policy check
     * and the final result, and handleFromWhere maps the other values to exit events.
     */
    private int fromWhere = 0;
    /**
     * 0 opens the barcode page after unlocking, 1 and 2 return RESULT_OK to the caller, and 3
     * returns a status and a method. With 1, setupRequestCallbacks also routes several responses
     * to reset events.
     */
    private int verifySuccessParam;
    /**
     * Set by the bind-card callback. The next onResume consumes it to show the bind success page
     * or to leave.
     */
    private boolean pendingResume = false;
    /**
     * Set when the forget-passcode terms page returns OK, and consumed by the next onResume.
     */
    private boolean pendingTermsReturn;
    /**
     * Set when the policy terms page opened from onCreate returns OK. The next onResume then
     * rechecks the stored agreement before enabling the keypad.
     */
    private boolean pendingPolicyCheck;
    /**
     * Passed unchanged to MyBarcodeActivity when verifySuccessParam is 0.
     */
    private boolean fromFast;
    /**
     * Set by the SDK bind-card callback and cleared once the success page has been started.
     */
    private boolean bindCardSuccess;
    /**
     * Selected payment from the intent; it may be null, and every payment-type test in this class
     * checks for null before reading the type.
     */
    private WalletPayment payment;

    /**
     * 創建啟動 EnterBarcodePasscodeActivity 的 Intent。
     *
     * @param context Context
     * @param walletPayment 要付款的錢包付款資訊
     * @param verifySuccessParam 驗證成功後的處理方式
     * @param fromFast 是否從快速錢包進入
     * @param fromWhere 來源頁面類型
     * @return 啟動 EnterBarcodePasscodeActivity 的 Intent
     */
    public static Intent newIntent(Context context, WalletPayment walletPayment, int verifySuccessParam, boolean fromFast, int fromWhere) {
        // The extra keys written here must match the ones read back in readIntentExtras.
        Intent intent = new Intent(context, EnterBarcodePasscodeActivity.class);
        intent.putExtra("selectedWalletPayment", walletPayment);
        intent.putExtra("verifySuccessParam", verifySuccessParam);
        intent.putExtra("isFromFast", fromFast);
        intent.putExtra("key_fromWhere", fromWhere);
        return intent;
    }

    /**
     * Retrofit call for little-wallet passcodes, kept so that a repeat entry and onDestroy can
     * cancel it.
     */
    private RetryingCall<SimpleResponseV2> verifyLittleWalletPasscodeCall;
    private ResponseHandler2<SimpleResponseV2> verifyLittleWalletPasscodeTask;

    /**
     * Redeem-setting request, sent after a biometric unlock of a credit card or iCash payment when
     * verifySuccessParam is 0.
     */
    private AsyncFetchTask<ApiResult<WalletApiRedeemSetting>> redeemSettingCall;

    private ResponseHandler2<WalletApiRedeemSetting> redeemSettingTask;

    // --------------- 重設錢包流程 ---------------

    private AsyncFetchTask<ApiResult<WalletApiRemoveAllCreditCard>> resetWalletCall1;
    /**
     * First removal of all cards in the reset chain. Every outcome registered through setHandlers
     * continues with startPasscodeReset.
     */
    private ResponseHandler2<WalletApiRemoveAllCreditCard> resetWalletTask1;

    /**
     * Second removal, run only when cards are still listed after the first one. Its outcomes lead
     * to handleRemoveCardFailure or startPasscodeResetAlt.
     */
    private AsyncFetchTask<ApiResult<WalletApiRemoveAllCreditCard>> resetWalletCall2;
    private ResponseHandler2<WalletApiRemoveAllCreditCard> resetWalletTask2;

    /**
     * Passcode check for every payment that is not a little wallet, including a null payment.
     */
    private AsyncFetchTask<ApiResult<WalletApiVerifyPasscode>> verifyPasscodeCall;
    private ResponseHandler2<WalletApiVerifyPasscode> verifyPasscodeTask;

    /**
     * Chooses the text of the alert shown before a reset. A null wallet, or any type other than
     * LITTLE_WALLET, gets the general message.
     */
    public static int getResetAlertResId(WalletPayment wallet) {
        boolean isLittleWallet = wallet != null &&
                wallet.getPaymentType().equals(WalletPayment.PaymentType.LITTLE_WALLET);

        if (isLittleWallet) {
            return R.string.wallet_little_wallet_forget_passcode_alert_reset_will_remove_all;
        } else {
            return R.string.wallet_forget_passcode_alert_reset_will_remove_all;
        }
    }

    /**
     * Uses the same type test as getResetAlertResId to pick the message shown once the cards are
     * removed and the passcode must be set again.
     */
    public static int getForgetAlertResId(WalletPayment wallet) {
        boolean isLittleWallet = wallet != null &&
                wallet.getPaymentType().equals(WalletPayment.PaymentType.LITTLE_WALLET);

        if (isLittleWallet) {
            return R.string.wallet_little_wallet_forget_passcode_alert_pls_reset_p_and_add_card;
        } else {
            return R.string.wallet_forget_passcode_alert_pls_reset_p_and_add_card;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_enter_barcode_passcode);
        titleBar.setMyCenterType(3);
        titleBar.setLeftButton(
                3, "", view -> onBackClick(view)
        );
        // Extras must be read before setupRequestCallbacks runs, because that method branches on
        // verifySuccessParam when it registers the handlers.
        readIntentExtras(getIntent());
        pinView = (SimplePinViewV2) findViewById(R.id.enter_pin);

        // Callbacks run on the main executor, so the UI work inside them needs no thread switch.
        biometricPrompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(this),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        // Shows the platform error text, which also covers the user dismissing the
                        // prompt with its cancel button.
                        Toast.makeText(EnterBarcodePasscodeActivity.this, errString, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        // With verifySuccessParam 0, credit card and iCash payments first save the
                        // redeem setting, and the next screen opens from that request's success
                        // handler. Every other case, including a null payment, moves on at once
                        // with isVerify false.
                        if (verifySuccessParam == 0) {
                            if (payment == null) {
                                goToNextScreen(false);
                                return;
                            }
                            WalletPayment.PaymentType paymentType = payment.getPaymentType();
                            if (paymentType.equals(WalletPayment.PaymentType.CREDIT_CARD) ||
                                    paymentType.equals(WalletPayment.PaymentType.ICASH_PAY)) {
                                requestRedeemSetting();
                            } else {
                                goToNextScreen(false);
                            }
                        } else {
                            goToNextScreen(false);
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                    }
                });

        // SDK
        cardManager = WalletHelper.create(this, this,
                "0",
                WalletHelper.SyncMode.OFFLINE,
                new WalletHelper.WalletEventHandler() {
                    // Only records the success here and persists it in preferences. onResume reads
                    // bindCardSuccess after the bind flow it started has finished.
                    @Override
                    public void onBindCardComplete(SSBindCardVO ssBindCardVO) {
                        bindCardSuccess = true;
                        AppPreferences.setWalletSyncForForgetPBindCardComplete(true);
                    }

                    @Override
                    public void onResponse(OpxasBaseResponse opxasBaseResponse) {
                        // Falls back to a fixed retry message when the server returns an empty
                        // message.
                        String errMsg = !TextUtils.isEmpty(opxasBaseResponse.getReturnMessage()) ? opxasBaseResponse.getReturnMessage() : "請稍候，再試試看！";
                        showAlertDialog(
                                errMsg,
                                false,
                                null
                        );
                    }

                    @Override
                    public void onTimeout(OpxasBaseResponse opxasBaseResponse) {
                        // Timeouts and cancellations show the maintenance page only when the
                        // response carries a maintenance result; otherwise nothing is shown.
                        if (null != opxasBaseResponse.getMaintainResult()) {
                            showMaintenance(opxasBaseResponse.getMaintainResult(), null, null);
                        }
                    }

                    @Override
                    public void onCancelled(OpxasBaseResponse opxasBaseResponse) {
                        if (null != opxasBaseResponse.getMaintainResult()) {
                            showMaintenance(opxasBaseResponse.getMaintainResult(), null, null);
                        }
                    }

                    @Override
                    public void onSdkError(SSError ssError) {
                    }

                    @Override
                    public void onHttpError(int i) {
                        // Every HTTP error gets the same fixed retry message; the status code
                        // itself is not shown.
                        showAlertDialog(
                                "請稍候，再試試看！",
                                false,
                                null
                        );
                    }

                    @Override
                    public void onSyncComplete(SSSyncDataVO ssSyncDataVO) {
                        // Every completed sync, from any prepareWallet call, goes through
                        // handleResetResult, which does nothing unless a step is pending.
                        handleResetResult();
                    }
                }
        );

        // Handlers are built before the keypad can be shown, so they exist before any request is
        // sent.
        setupRequestCallbacks();

        // 檢查隱私權政策
        String policyAgree = AppPreferences.getPolicyAgree();
        // Source 10 needs the terms page whenever the stored agreement is "N". Other sources need
        // it only when the agreement is "N" and the stored sync data still lists at least one
        // card. A null agreement counts as not refused. The terms page uses request code 100, and
        // the keypad stays unset until onResume rechecks the agreement.
        if (fromWhere == 10) {
            if (policyAgree != null && policyAgree.equals("N")) {
                AppSession.returnEventCode = -1;
                Navigator.getInstance().openPage(
                        this,
                        "MALL_MESSAGE_PAY_TERMS_FOR_FIX_SYNCDATA_NOT_EMPTY_BUT_POLICY_NO_AGREE",
                        null, null, true, 100, false, 0
                );
            } else {
                setupPinView();
            }
        } else {
            SSSyncDataVO syncResult = AppPreferences.getWalletSyncResult();
            if (policyAgree != null && policyAgree.equals("N")
                    && syncResult != null && syncResult.getCardList() != null && syncResult.getCardList().size() > 0) {
                AppSession.returnEventCode = -1;
                Navigator.getInstance().openPage(
                        this,
                        "MALL_MESSAGE_PAY_TERMS_FOR_FIX_SYNCDATA_NOT_EMPTY_BUT_POLICY_NO_AGREE",
                        null, null, true, 100, false, 0
                );
            } else {
                setupPinView();
            }
        }

        // 特定來源且快速錢包開啟時，通知主頁返回
        if ((fromWhere == 1
                || fromWhere == 8
                || fromWhere == 9
                || fromWhere == 10)
                && GlobalApplication.fastWalletOpen) {
            EventPoster.postCode(AppSession.mainReturnEvent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (cardManager != null)
            cardManager.cancelRequests();

        // Posts destroyEvent, then cancels every pending request together with its handler, one
        // pair per request type.
        EventPoster.postCode(AppSession.destroyEvent);

        cancelMemberUsage(verifyPasscodeCall);
        cancelRequest(verifyPasscodeTask);

        cancelCall(verifyLittleWalletPasscodeCall);
        cancelRequest(verifyLittleWalletPasscodeTask);

        cancelMemberUsage(redeemSettingCall);
        cancelRequest(redeemSettingTask);

        cancelMemberUsage(resetWalletCall1);
        cancelRequest(resetWalletTask1);

        cancelMemberUsage(resetWalletCall2);
        cancelRequest(resetWalletTask2);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Integer eventCode) {
        // Receives integer event codes on the main thread and leaves their handling to the base
        // activity.
        super.handleEvent(eventCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only one pending flag is handled per resume, checked in the order policy check, terms
        // return, bind result. Each flag is cleared before it is acted on, so a later resume does
        // not repeat the step.
        if (pendingPolicyCheck) {
            pendingPolicyCheck = false;
            String policyAgree = AppPreferences.getPolicyAgree();
            // The agreement is read again after the terms page returns. Any value other than "Y",
            // including null, closes the screen.
            if (policyAgree != null && policyAgree.equals("Y")) {
                setupPinView();
            } else {
                finish();
            }
        } else if (pendingTermsReturn) {
            pendingTermsReturn = false;
            // Source 10 only logs here and stays on this screen.
            if (fromWhere == 10) {
                DebugLog.log("DEBUG_OP_LOG", "return from set");
            } else {
                String policyAgree = AppPreferences.getPolicyAgree();
                // Little wallets skip card binding. Other payments bind a card only when the
                // agreement is "Y", and the bind callback sets pendingResume for the following
                // resume.
                if (payment != null && payment.getPaymentType().equals(WalletPayment.PaymentType.LITTLE_WALLET)) {
                    handleFromWhere();
                } else if (policyAgree != null && policyAgree.equals("Y")) {
                    cardManager.bindCardWithCallback(() -> markPendingResume());
                } else {
                    handleFromWhere();
                }
            }

        } else if (pendingResume) {
            pendingResume = false;
            // A completed bind shows the success page with request code 102, whose result also
            // ends in handleFromWhere.
            if (bindCardSuccess) {
                bindCardSuccess = false;
                Intent intent = new Intent(this, BindCardSuccessActivity.class);
                startActivityForResult(intent, 102);
            } else {
                handleFromWhere();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 is the policy terms page from onCreate. Only an OK result whose
        // key_go_pay_term extra is true, or is missing because the default is true, defers to
        // onResume; any other result closes the screen.
        if (requestCode == 100) {
            boolean showPolicyGuide = false;
            if (resultCode == RESULT_OK && data != null) {
                showPolicyGuide = data.getBooleanExtra("key_go_pay_term", true);
                if (showPolicyGuide) {
                    pendingPolicyCheck = true;
                }
            }

            if (!showPolicyGuide) {
                finish();
            }
        } else if (requestCode == 101) {
            // Request 101 is the forget-passcode terms page. The same extra test either defers the
            // binding to onResume or exits at once through handleFromWhere.
            boolean showPolicyGuide = false;
            if (resultCode == RESULT_OK && data != null) {
                showPolicyGuide = data.getBooleanExtra("key_go_pay_term", true);
                if (showPolicyGuide) {
                    pendingTermsReturn = true;
                }
            }

            if (!showPolicyGuide) {
                handleFromWhere();
            }
        } else if (requestCode == 102) {
            // Request 102 is the bind success page, and any result from it leaves through
            // handleFromWhere.
            handleFromWhere();
        }
    }

    @Override
    public void onBackPressed() {
        // Source 7 shows the confirmation warning that leaving cancels the payment in progress;
        // other sources use the default back behavior.
        if (fromWhere == 7) {
            showLeaveConfirm();
        } else {
            super.onBackPressed();
        }
    }


    // =====================================================================
    // 事件處理 Handlers
    // Event Handlers
    // =====================================================================


    private void setupPinView() {
        // Wires the keypad: a complete entry goes to verifyPasscode and the forget link goes to
        // showResetPasscodeAlert.
        pinView.showKeyboard(this);
        pinView.setForgetPasswordVisible(true, this::showResetPasscodeAlert);
        pinView.setCompleteCallback(this::verifyPasscode);
        pinView.setOPImageVisibility(false);

        // The stored Touch ID setting and the device check are read once here, and the prompt
        // opens automatically only when both are true.
        boolean isTouchIdEnabled = AppPreferences.isTouchIdEnabled();

        boolean isBiometricAvailable = BiometricHelper.checkAvailable(this,
                new BiometricHelper.BiometricCallback() {
                    @Override
                    public void onReady() {
                        pinView.setBioClickListener(null);
                    }

                    @Override
                    public void onUnavailable() {
                        // 不處理
                    }

                    @Override
                    public void onNoEnrollment() {
                        // 不處理
                    }
                });

        if (isTouchIdEnabled && isBiometricAvailable) {
            showBiometricPrompt();
        }

        // The biometric button repeats the device check on each tap, using the setting read above,
        // so a tap can lead to the prompt or to a setup dialog.
        pinView.setBioClickListener(() -> {
            checkBiometricThenShow(isTouchIdEnabled);
        });
    }

    /**
     * 根據生物辨識可用性，決定顯示 BiometricPrompt 或引導設定。
     *
     * @param isTouchIdEnabled 使用者是否已啟用生物辨識
     */
    private void checkBiometricThenShow(boolean isTouchIdEnabled) {
        // When biometrics cannot be used, the BiometricHelper callback decides what appears:
        // missing support shows a plain notice, and no enrolled biometric offers the system
        // settings.
        boolean available = BiometricHelper.checkAvailable(this,
                new BiometricHelper.BiometricCallback() {
                    @Override
                    public void onReady() {
                        // 不處理
                    }

                    @Override
                    public void onUnavailable() {
                        showBiometricUnavailable();
                    }

                    @Override
                    public void onNoEnrollment() {
                        showDeviceSettingsDialog();
                    }
                });

        // When the device is ready but the app setting is off, the user is pointed to the in-app
        // setting instead of being prompted.
        if (available) {
            if (isTouchIdEnabled) {
                showBiometricPrompt();
            } else {
                showBiometricSettingsDialog();
            }
        }
    }

    /**
     * 顯示生物辨識不可用訊息。
     */
    private void showBiometricUnavailable() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.wallet_bio_error_unavailable))
                .setCancelable(true)
                .setPositiveButton(R.string.btn_confirm, null);
        builder.show();
    }

    /**
     * 顯示應用程式生物辨識設定引導對話框。
     */
    private void showBiometricSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.wallet_bio_unavailable_app))
                .setCancelable(true)
                .setPositiveButton("前往設定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Opens the page behind this go-page key through Navigator.
                        GoPageModel mouveModel = new GoPageModel("GIDADB21P6", null);
                        Navigator.getInstance().openGoPage(EnterBarcodePasscodeActivity.this, mouveModel);
                    }
                })
                .setNegativeButton(R.string.dialog_btn_cancel, null);
        builder.show();
    }

    /**
     * 顯示裝置生物辨識設定引導對話框。
     */
    private void showDeviceSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.wallet_bio_unavailable_device))
                .setCancelable(true)
                .setPositiveButton("前往設定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Opens the root system Settings screen so the user can enroll a
                        // biometric.
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.dialog_btn_cancel, null);
        builder.show();
    }

    /**
     * 顯示 BiometricPrompt 生物辨識對話框。
     */
    private void showBiometricPrompt() {
        // Builds the prompt info on each call and authenticates with the shared biometricPrompt,
        // so results reach the callback created in onCreate.
        BiometricPrompt.PromptInfo promptInfo =
                BiometricHelper
                        .promptBuilder(getString(R.string.wallet_bio_title),
                                null,
                                getString(R.string.wallet_bio_cancel), null)
                        .build();
        BiometricHelper.authenticate(this, biometricPrompt, promptInfo);
    }

    /**
     * 建立各 API 的 ResponseHandler2，設定成功/失敗/更新回呼。
     */
    private void setupRequestCallbacks() {
        // Which handler runs for a given response is decided by ResponseHandler2; they are all
        // registered here before any request is sent.
        verifyPasscodeTask = new ResponseHandler2<>();
        verifyPasscodeTask.setView(this);
        verifyPasscodeTask.setSuccessHandler(new ApiCallback.ResultListener<WalletApiVerifyPasscode>() {
            @Override
            public void onResult(WalletApiVerifyPasscode result, int statusCode) {
                // Any pointRedeem value other than "0" counts as redeemed: "1" stores true and "0"
                // stores false. goToNextScreen later reads this stored flag and passes it to
                // MyBarcodeActivity.
                boolean isRedeemed = false;
                if (!result.getResult().getPointRedeem().equals("0")) {
                    isRedeemed = true;
                }
                AppPreferences.setOpPointRedeem(isRedeemed);
                goToNextScreen(true);
            }
        });
        verifyPasscodeTask.setResponseHandler(new ApiCallback.ResultListener<WalletApiVerifyPasscode>() {
            @Override
            public void onResult(WalletApiVerifyPasscode result, int statusCode) {
                // Only return code "F" puts the server message on the keypad; this handler ignores
                // other codes.
                if (result.getReturnCode().equals("F")) {
                    pinView.setAlert(result.getReturnMessage(), true, true);
                }
            }
        });

        verifyLittleWalletPasscodeTask = new ResponseHandler2<>();
        verifyLittleWalletPasscodeTask.setView(this);
        // Unlike the general check, a little-wallet success does not update the stored point
        // redeem flag before moving on with isVerify true.
        verifyLittleWalletPasscodeTask.setSuccessHandler((result, statusCode) -> {
            goToNextScreen(true);
        });
        verifyLittleWalletPasscodeTask.setResponseHandler((result, statusCode) -> {
            if ("F".equals(result.getReturnCode())) {
                pinView.setAlert(result.getReturnMessage(), true, true);
            }
        });

        resetWalletTask1 = new ResponseHandler2<>();
        resetWalletTask1.setView(this);
        // Clears local wallet state and syncs again with pendingAction 2, so the forgot-passcode
        // alert follows the sync.
        resetWalletTask1.setSuccessHandler((result, statusCode) -> {
            AppPreferences.clearWalletState();
            AppPreferences.setWalletForgetPFail(false);
            pendingAction = 2;
            cardManager.prepareWallet(true);
        });
        // Success, cancel and error of the first removal all continue with startPasscodeReset, so
        // the chain goes on to recheck the card list whatever the removal returned.
        resetWalletTask1.setHandlers(
                true,
                (result, statusCode) -> onResetCardSuccess(result, statusCode),
                (code) -> onResetCardCancel(code),
                (throwable) -> onResetCardError(throwable));
        resetWalletTask1.setUpdateHandler((result, statusCode) -> {
            EventPoster.postCode(AppSession.cardErrorEvent);
            if (null != result.getMaintainResult()) {
                showMaintenance(result.getMaintainResult(), null, null);
            }
        });

        resetWalletTask2 = new ResponseHandler2<>();
        resetWalletTask2.setView(this);
        // Continues through handleRemoveCardFailure, which clears state and resyncs with
        // pendingAction 4, ending at the forgot-passcode alert.
        resetWalletTask2.setSuccessHandler((result, statusCode) -> {
            handleRemoveCardFailure();
        });
        // The outcomes registered here all start the last recheck, with pendingAction 5.
        resetWalletTask2.setHandlers(
                true,
                (result, statusCode) -> {
                    startPasscodeResetAlt();
                },
                (code) -> {
                    startPasscodeResetAlt();
                },
                (throwable) -> {
                    startPasscodeResetAlt();
                });
        resetWalletTask2.setUpdateHandler((result, statusCode) -> {
            EventPoster.postCode(AppSession.cardErrorEvent);
            if (null != result.getMaintainResult()) {
                showMaintenance(result.getMaintainResult(), null, null);
            }
        });

        redeemSettingTask = new ResponseHandler2<>();
        redeemSettingTask.setView(this);
        redeemSettingTask.setSuccessHandler(new ApiCallback.ResultListener<WalletApiRedeemSetting>() {
            @Override
            public void onResult(WalletApiRedeemSetting result, int statusCode) {
                // Once the redeem setting is saved, the next screen opens with isVerify false,
                // which marks the biometric path.
                goToNextScreen(false);
            }
        });
        redeemSettingTask.setUpdateHandler(new ApiCallback.ResultListener<WalletApiRedeemSetting>() {
            @Override
            public void onResult(WalletApiRedeemSetting result, int statusCode) {
                // When the fast wallet is open, a maintenance result is stored in
                // AppSession.fastWalletSetting and the screen switches to
                // FastToWalletBarcodeActivity. The clear-top and single-top flags reuse an
                // existing instance and drop the activities above it. Without the fast wallet, the
                // maintenance page is shown here.
                if (result.getMaintainResult() != null) {
                    if (GlobalApplication.fastWalletOpen) {
                        EventPoster.postCode(AppSession.mainReturnEvent);
                        AppSession.fastWalletSetting = result.getMaintainResult();
                        Intent directToWalletPayIntent = new Intent(EnterBarcodePasscodeActivity.this, FastToWalletBarcodeActivity.class);
                        directToWalletPayIntent.putExtra("key_go_choose_p_from_m", true);
                        directToWalletPayIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        directToWalletPayIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(directToWalletPayIntent);
                        finish();
                    } else {
                        showMaintenance(result.getMaintainResult(), null, null);
                    }
                }
            }
        });

        // With verifySuccessParam 1 the caller listens for reset events. Empty results are stored
        // in AppSession.resetResult and announced with resetSuccessEvent, update results are
        // stored in resetErrorResult and announced with resetErrorEvent, and each of these
        // handlers closes the screen.
        if (verifySuccessParam == 1) {
            verifyPasscodeTask.setEmptyHandler(new ApiCallback.ResultListener<WalletApiVerifyPasscode>() {
                @Override
                public void onResult(WalletApiVerifyPasscode result, int statusCode) {
                    AppSession.resetResult = result;
                    EventPoster.postCode(AppSession.resetSuccessEvent);
                    finish();
                }
            });
            resetWalletTask1.setEmptyHandler(new ApiCallback.ResultListener<WalletApiRemoveAllCreditCard>() {
                @Override
                public void onResult(WalletApiRemoveAllCreditCard result, int statusCode) {
                    AppSession.resetResult = result;
                    EventPoster.postCode(AppSession.resetSuccessEvent);
                    finish();
                }
            });
            resetWalletTask2.setEmptyHandler(new ApiCallback.ResultListener<WalletApiRemoveAllCreditCard>() {
                @Override
                public void onResult(WalletApiRemoveAllCreditCard result, int statusCode) {
                    AppSession.resetResult = result;
                    EventPoster.postCode(AppSession.resetSuccessEvent);
                    finish();
                }
            });
            verifyPasscodeTask.setUpdateHandler(new ApiCallback.ResultListener<WalletApiVerifyPasscode>() {
                @Override
                public void onResult(WalletApiVerifyPasscode result, int statusCode) {
                    AppSession.resetErrorResult = result;
                    EventPoster.postCode(AppSession.resetErrorEvent);
                    finish();
                }
            });
            resetWalletTask1.setUpdateHandler(new ApiCallback.ResultListener<WalletApiRemoveAllCreditCard>() {
                @Override
                public void onResult(WalletApiRemoveAllCreditCard result, int statusCode) {
                    AppSession.resetErrorResult = result;
                    EventPoster.postCode(AppSession.resetErrorEvent);
                    finish();
                }
            });
            resetWalletTask2.setUpdateHandler(new ApiCallback.ResultListener<WalletApiRemoveAllCreditCard>() {
                @Override
                public void onResult(WalletApiRemoveAllCreditCard result, int statusCode) {
                    AppSession.resetErrorResult = result;
                    EventPoster.postCode(AppSession.resetErrorEvent);
                    finish();
                }
            });

        } else {
            // For other values of verifySuccessParam, update results post cardErrorEvent and show
            // the maintenance page when one is attached.
            verifyPasscodeTask.setUpdateHandler(new ApiCallback.ResultListener<WalletApiVerifyPasscode>() {
                @Override
                public void onResult(WalletApiVerifyPasscode result, int statusCode) {
                    EventPoster.postCode(AppSession.cardErrorEvent);
                    if (null != result.getMaintainResult()) {
                        showMaintenance(result.getMaintainResult(), null, null);
                    }
                }
            });

            verifyLittleWalletPasscodeTask.setUpdateHandler((result, statusCode) -> {
                EventPoster.postCode(AppSession.cardErrorEvent);
                if (null != result.getMaintainResult()) {
                    showMaintenance(result.getMaintainResult(), null, null);
                }
            });

            resetWalletTask1.setUpdateHandler(new ApiCallback.ResultListener<WalletApiRemoveAllCreditCard>() {
                @Override
                public void onResult(WalletApiRemoveAllCreditCard result, int statusCode) {
                    EventPoster.postCode(AppSession.cardErrorEvent);
                    if (null != result.getMaintainResult()) {
                        showMaintenance(result.getMaintainResult(), null, null);
                    }
                }
            });

            resetWalletTask2.setUpdateHandler(new ApiCallback.ResultListener<WalletApiRemoveAllCreditCard>() {
                @Override
                public void onResult(WalletApiRemoveAllCreditCard result, int statusCode) {
                    EventPoster.postCode(AppSession.cardErrorEvent);
                    if (null != result.getMaintainResult()) {
                        showMaintenance(result.getMaintainResult(), null, null);
                    }
                }
            });
        }
    }

    // =====================================================================
    // 同步/重置流程方法
    // Sync/Reset Flow Methods
    // =====================================================================

    /**
     * 處理重置/付款結果，根據 pendingAction 決定後續步驟。
     *
     * @return true 表示已處理完畢，不需繼續其他流程
     */
    private boolean handleResetResult() {
        // The step is read and cleared before it runs, so a later sync completion does not repeat
        // it. Steps that start a new sync set their own code again further along the chain.
        int action = pendingAction;
        pendingAction = 0;
        switch (action) {
            case 1:
                // A null list means no sync data is stored, and the chain stops here because
                // pendingAction is already 0.
                List<String> cardIds1 = getCardIds();
                if (cardIds1 != null) {
                    requestRemoveAllCards(cardIds1);
                }
                return true;

            // Both clean endings of a removal lead to the forgot-passcode alert.
            case 2:
            case 4:
                showForgotPasscodeAlert();
                return true;

            case 3:
                // After the first removal, an empty card list clears the failure flag and shows
                // the alert, and a non-empty list is removed a second time.
                List<String> cardIds2 = getCardIds();
                if (cardIds2 != null) {
                    if (cardIds2.size() == 0) {
                        AppPreferences.setWalletForgetPFail(false);
                        showForgotPasscodeAlert();
                    } else {
                        requestRemoveAllCardsAlt(cardIds2);
                    }
                }
                return true;

            case 5:
                // Final recheck: if cards remain after two removals, the failure flag is set and a
                // contact-us message is shown, with no further step.
                List<String> cardIds3 = getCardIds();
                if (cardIds3 != null) {
                    if (cardIds3.size() == 0) {
                        AppPreferences.setWalletForgetPFail(false);
                        showForgotPasscodeAlert();
                    } else {
                        AppPreferences.setWalletForgetPFail(true);
                        newDialog()
                                .setCancelable(false)
                                .setMessageRes(R.string.wallet_forget_passcode_alert_reset_p_fail_contact_us)
                                .setPositiveButtonRes(R.string.dialog_btn_ok).show();
                    }
                }
                return true;

            // Returns false only when no step was pending.
            default:
                return false;
        }
    }

    /**
     * 第二次移除卡片成功後，重新同步錢包，完成後顯示忘記密碼提示。
     */
    private void handleRemoveCardFailure() {
        // Runs after the second removal succeeds. State is cleared and a fresh sync with
        // pendingAction 4 ends at the forgot-passcode alert.
        AppPreferences.clearWalletState();
        AppPreferences.setWalletForgetPFail(false);
        pendingAction = 4;
        cardManager.prepareWallet(true);
    }

    // =====================================================================
    // 重設密碼流程方法
    // Reset Password Flow Methods
    // =====================================================================

    /**
     * 開始密碼重設流程，清除錢包狀態後呼叫同步。
     */
    private void startPasscodeReset() {
        // Unlike handleRemoveCardFailure, this leaves the failure flag as it is. pendingAction 3
        // makes the next sync decide whether a second removal is needed.
        AppPreferences.clearWalletState();
        pendingAction = 3;
        cardManager.prepareWallet(true);
    }

    /**
     * 顯示忘記密碼的警告對話框。
     */
    private void showForgotPasscodeAlert() {
        // OK opens the forget-passcode terms page with request 101, and Cancel leaves through
        // handleFromWhere. The dialog is not cancelable, so one of the two buttons must be chosen.
        int resId = getForgetAlertResId(payment);
        newDialog()
                .setCancelable(false)
                .setMessageRes(resId)
                .setNegativeButtonRes(R.string.dialog_btn_cancel)
                .setPositiveButtonRes(R.string.dialog_btn_ok)
                .setPositiveListener((dialog, which) -> onForgetTermsAccepted(dialog, which))
                .setNegativeListener((dialog, which) -> onForgetDialogDismissed(dialog, which))
                .show();
    }

    /**
     * 顯示重設密碼（將移除所有卡片）的警告對話框。
     */
    private void showResetPasscodeAlert(View view) {
        // Confirming starts the reset chain with pendingAction 1. Cancelling only closes the
        // dialog and leaves the keypad as it was.
        CommonUtils.trackClick("輸入密碼");
        int resId = getResetAlertResId(payment);
        newDialog()
                .setCancelable(false)
                .setMessageRes(resId)
                .setNegativeButtonRes(R.string.dialog_btn_cancel)
                .setPositiveButtonRes(R.string.dialog_btn_ok)
                .setPositiveListener((dialog, which) -> onResetDialogConfirmed(dialog, which))
                .show();
    }

    /**
     * 開始第二次密碼重設流程。
     */
    private void startPasscodeResetAlt() {
        AppPreferences.clearWalletState();
        // pendingAction 5 makes the next sync the final card check.
        pendingAction = 5;
        cardManager.prepareWallet(true);
    }

    /**
     * 取得當前錢包的所有卡片 ID 列表（從同步 DB）。
     *
     * @return 卡片 ID 清單，若同步 DB 為空則回傳 null
     */
    private List<String> getCardIds() {
        // The result is null only when no sync data is stored; stored data with no cards gives an
        // empty list. Example: two stored cards give two IDs, each passed through
        // CommonUtils.formatCardId.
        List<String> cardIds = new ArrayList<>();

        SSSyncDataVO syncDb = WalletHelper.loadSyncData();
        if (syncDb == null) return null;

        List<SSCardVO> cardList = syncDb.getCardList();
        if (cardList != null && cardList.size() > 0) {
            for (SSCardVO card : cardList) {
                cardIds.add(CommonUtils.formatCardId(card.getCardId()));
            }
        }
        return cardIds;
    }

    // =====================================================================
    // 付款後同步方法
    // Post-Payment Sync Methods
    // =====================================================================

    private void finishWithIgnoreResult() {
        // Callers recognize this result with isResultIgnored, which checks the same extra and
        // value.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("key_result_ignore", "Result_Ignore");
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void finishWithVerifyResult(String status, String method) {
        // Status "S" marks a successful unlock, with method "1" for passcode and "2" for
        // biometric. handleFromWhere sends status "P" with an empty method for source 10.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("key_result_verify_pass_status", status);
        resultIntent.putExtra("key_result_verify_pass_method", method);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Shown only for source 7. Confirming closes the screen, and cancelling keeps the payment
     * page.
     */
    private void showLeaveConfirm() {
        newDialog()
                .setCancelable(false)
                .setTitle("是否要離開支付頁面")
                .setMessage("離開頁面後將會取消進行中的付款")
                .setPositiveButtonRes(R.string.btn_confirm)
                .setNegativeButtonRes(R.string.dialog_btn_cancel)
                .setPositiveListener((d, w) -> onLeaveConfirmed(d, w))
                .show();
    }


    private void readIntentExtras(Intent intent) {
        // Missing extras default to 0, false or a null payment, and the null checks on payment
        // cover the last case.
        payment = intent.getParcelableExtra("selectedWalletPayment");
        verifySuccessParam = intent.getIntExtra("verifySuccessParam", 0);
        fromFast = intent.getBooleanExtra("isFromFast", false);
        fromWhere = intent.getIntExtra("key_fromWhere", 0);
    }

    /**
     * Passed to bindCardWithCallback so that the next onResume knows binding has finished.
     */
    private void markPendingResume() {
        pendingResume = true;
    }

    private void goToNextScreen(boolean isVerify) {
        // With the fast wallet open, the main page is told to return before the outcome below is
        // chosen.
        if (GlobalApplication.fastWalletOpen) {
            EventPoster.postCode(AppSession.mainReturnEvent);
        }
        // Case 0 maps fromWhere to the barcode page's source code: 2 to 1, 3 to 2, 5 to 3, 9 to 4
        // and 11 to 5, and any other source to 0; for example, source 9 opens MyBarcodeActivity
        // with 4. A verifySuccessParam outside 0 to 3 leaves the screen open.
        switch (verifySuccessParam) {
            case 0:
                EventPoster.postCode(AppSession.mainReturnEvent);
                int from = 0;
                if (fromWhere == 2) {
                    from = 1;
                } else if (fromWhere == 3) {
                    from = 2;
                } else if (fromWhere == 5) {
                    from = 3;
                } else if (fromWhere == 9) {
                    from = 4;
                } else if (fromWhere == 11) {
                    from = 5;
                }
                startActivity(MyBarcodeActivity.createIntent(this, payment, AppPreferences.isOpPointRedeem(), fromFast, from));
                finish();
                break;
            case 1:
                setResult(RESULT_OK);
                finish();
                break;
            case 2:
                setResult(RESULT_OK);
                finish();
                break;
            case 3:
                // isVerify true marks the keypad path and sends method "1"; biometric unlocks send
                // "2".
                finishWithVerifyResult("S", isVerify ? "1" : "2");
                break;
        }
    }

    private void verifyPasscode(String password) {
        // Little wallets are checked over Retrofit with the cached wallet key, and when that key
        // is empty the entry sends no request. Any earlier call is cancelled first, so only one
        // check is in flight.
        if (payment != null && payment.getPaymentType().equals(WalletPayment.PaymentType.LITTLE_WALLET)) {
            String walletKey = WalletKeyLoader.cachedKey;
            if (!TextUtils.isEmpty(walletKey)) {
                cancelCall(verifyLittleWalletPasscodeCall);
                setLoading(true);
                verifyLittleWalletPasscodeCall = ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                        .getHttpClient()
                        .walletApi()
                        .verifyLittleWalletPasscode(walletKey, password);
                verifyLittleWalletPasscodeCall.enqueue(new Callback<SimpleResponseV2>() {
                    @Override
                    public void onFailure(Call<SimpleResponseV2> call, Throwable t) {
                        setLoading(false);
                        verifyLittleWalletPasscodeTask.dispatchError(t);
                    }

                    @Override
                    public void onResponse(Call<SimpleResponseV2> call, Response<SimpleResponseV2> response) {
                        setLoading(false);
                        // Retrofit gives a null body for non-success responses; the body and the
                        // status code are passed to the handler as received.
                        verifyLittleWalletPasscodeTask.dispatchResult(response.body(), response.code());
                    }
                });
            }
        } else {
            // Every other payment, including a null one, uses the general check. Both callbacks
            // clear the loading state before dispatching.
            cancelMemberUsage(verifyPasscodeCall);
            setLoading(true);
            verifyPasscodeCall = new AsyncFetchTask<>(
                    WalletApiLoader.verifyPasscode(password, "0"),
                    new TaskCallback.ValueCallback2<ApiResult<WalletApiVerifyPasscode>>() {
                        @Override
                        public void onSuccess(ApiResult<WalletApiVerifyPasscode> result) {
                            setLoading(false);
                            verifyPasscodeTask.dispatchResult(result.getData(), result.getCode());
                        }

                        @Override
                        public void onError(Throwable t) {
                            setLoading(false);
                            verifyPasscodeTask.dispatchError(t);
                        }
                    }
            );
            verifyPasscodeCall.execute();
        }
    }

    /**
     * 通知同步 API：移除所有信用卡。
     *
     * @param cardIds 要移除的卡片 ID 列表
     */
    private void requestRemoveAllCards(List<String> cardIds) {
        // The card IDs come from getCardIds already formatted, and an empty list is sent as it is
        // when the sync data holds no cards. The last sync success time is zeroed before the
        // request.
        CommonUtils.trackPage("輸入密碼1");
        EventPoster.postCode(AppSession.exitEvent6);
        AppPreferences.setWalletSyncLastSuccessTime(0L);
        cancelMemberUsage(resetWalletCall1);
        setLoading(true);
        resetWalletCall1 = new AsyncFetchTask<>(
                WalletApiLoader.removeAllCreditCard(cardIds,"0"),
                new TaskCallback.ValueCallback2<ApiResult<WalletApiRemoveAllCreditCard>>() {
                    @Override
                    public void onSuccess(ApiResult<WalletApiRemoveAllCreditCard> result) {
                        setLoading(false);
                        resetWalletTask1.dispatchResult(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable t) {
                        setLoading(false);
                        resetWalletTask1.dispatchError(t);
                    }
                }
        );
        resetWalletCall1.execute();
    }

    /**
     * 重設流程中再次移除所有信用卡。
     */
    private void requestRemoveAllCardsAlt(List<String> cardIds) {
        // Called only with a non-empty list, because handleResetResult takes the alert path when
        // the list is empty.
        CommonUtils.trackPage("輸入密碼2");
        AppPreferences.setWalletSyncLastSuccessTime(0L);
        cancelMemberUsage(resetWalletCall2);
        setLoading(true);
        resetWalletCall2 = new AsyncFetchTask<>(
                WalletApiLoader.removeAllCreditCard(cardIds, "0"),
                new TaskCallback.ValueCallback2<ApiResult<WalletApiRemoveAllCreditCard>>() {
                    @Override
                    public void onSuccess(ApiResult<WalletApiRemoveAllCreditCard> result) {
                        setLoading(false);
                        resetWalletTask2.dispatchResult(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable t) {
                        setLoading(false);
                        resetWalletTask2.dispatchError(t);
                    }
                }
        );
        resetWalletCall2.execute();
    }

    /**
     * OP點數折抵設定
     */
    private void requestRedeemSetting() {
        cancelMemberUsage(redeemSettingCall);
        // The stored redeem flag is sent as "1" for true and "0" for false.
        String opPointRedeem = AppPreferences.isOpPointRedeem() ? "1" : "0";
        setLoading(true);
        redeemSettingCall = new AsyncFetchTask<>(
                WalletApiLoader.redeemSetting(opPointRedeem, "0"),
                new TaskCallback.ValueCallback2<ApiResult<WalletApiRedeemSetting>>() {
                    @Override
                    public void onSuccess(ApiResult<WalletApiRedeemSetting> result) {
                        setLoading(false);
                        redeemSettingTask.dispatchResult(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable t) {
                        setLoading(false);
                        redeemSettingTask.dispatchError(t);
                    }
                }
        );
        redeemSettingCall.execute();
    }


    // =====================================================================
    // 對話框互動方法
    // Dialog Interaction Methods
    // =====================================================================

    private void onResetCardCancel(int code) {
        // The three outcomes of the first removal are handled alike, each continuing the chain
        // through startPasscodeReset.
        startPasscodeReset();
    }

    private void onResetCardError(Throwable e) {
        startPasscodeReset();
    }

    private void onResetCardSuccess(WalletApiRemoveAllCreditCard data, int code) {
        startPasscodeReset();
    }

    private void onResetDialogConfirmed(DialogInterface dialog, int which) {
        // The flag is turned off before the first sync of the reset chain. That sync uses
        // prepareWallet(false), while the later syncs in the chain pass true.
        AppPreferences.setShouldCallOPW021(false);
        pendingAction = 1;
        cardManager.prepareWallet(false);
    }

    private void onForgetTermsAccepted(DialogInterface dialog, int which) {
        // The terms page reports back with request code 101, which onActivityResult handles.
        AppSession.returnEventCode = -1;
        Navigator.getInstance().openPage(
                this,
                "MALL_MESSAGE_PAY_TERMS_FOR_FORGET_P",
                null,
                null,
                true,
                101,
                false,
                0
        );
    }

    private void onForgetDialogDismissed(DialogInterface dialog, int which) {
        handleFromWhere();
    }

    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    private void handleFromWhere() {
        // The last sync success time is zeroed on every exit path. Sources 1 to 9 and 11 post
        // their matching exit event and finish with the ignore marker, and source 3 also posts the
        // main return event. Source 0 just finishes, source 10 returns status "P", and any other
        // value leaves the screen open.
        AppPreferences.setWalletSyncLastSuccessTime(0L);
        switch (fromWhere) {
            case 0:
                finish();
                break;
            case 1:
                EventPoster.postCode(AppSession.exitEvent1);
                finishWithIgnoreResult();
                break;
            case 2:
                EventPoster.postCode(AppSession.exitEvent2);
                finishWithIgnoreResult();
                break;
            case 3:
                EventPoster.postCode(AppSession.mainReturnEvent);
                EventPoster.postCode(AppSession.exitEvent3);
                finishWithIgnoreResult();
                break;
            case 4:
                EventPoster.postCode(AppSession.exitEvent4);
                finishWithIgnoreResult();
                break;
            case 5:
                EventPoster.postCode(AppSession.exitEvent5);
                finishWithIgnoreResult();
                break;
            case 6:
                EventPoster.postCode(AppSession.exitEvent6);
                finishWithIgnoreResult();
                break;
            case 7:
                EventPoster.postCode(AppSession.exitEvent7);
                finishWithIgnoreResult();
                break;
            case 8:
                EventPoster.postCode(AppSession.exitEvent8);
                finishWithIgnoreResult();
                break;
            case 9:
                EventPoster.postCode(AppSession.exitEvent9);
                finishWithIgnoreResult();
                break;
            case 10:
                finishWithVerifyResult("P", "");
                break;
            case 11:
                EventPoster.postCode(AppSession.exitEvent11);
                finishWithIgnoreResult();
                break;
        }
    }

    /**
     * 檢查 Activity 是否因過渡結果被忽略。
     *
     * @param data 來自 onActivityResult 的 Intent
     * @return 若結果應忽略（即過渡至下一步）則回傳 true
     */
    public static boolean isResultIgnored(Intent data) {
        // Returns true only for the exact marker set by finishWithIgnoreResult; a null intent or
        // any other value gives false.
        boolean isIgnore = false;
        if (data != null){
            String tempStr = data.getStringExtra("key_result_ignore");
            if(tempStr != null && tempStr.equals("Result_Ignore")) {
                isIgnore = true;
            }
        }
        return isIgnore;
    }
}
