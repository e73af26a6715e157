/*
 * Drives a card wallet kit for one screen. It obtains a wallet member id, initialises the kit and
 * syncs the card list. It also runs bind, activate, remove and barcode operations, relaying each
 * kit request payload to a server endpoint and handing the server's payload back to the kit. On
 * success, control runs prepareWallet → requestAppToken (only when no member id is stored) →
 * initKit → requestInit → processPayload, where an init result sets walletReady and calls
 * prepareWallet again → syncKitData → requestSyncData → processPayload → handleSyncData. Static
 * walletReady and cachedSyncData are shared by every instance, and preferences keep the last sync
 * result and its time. Actions requested before the wallet is ready wait in pendingAction and
 * replay after the next completed sync.
 */
package tw.net.zalratec.mobile.openpoint.util;

import app.remote.WalletApiLoader;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;
import app.misc.DebugLog;

import app.link.Navigator;

import app.network.ApiCallback;

import app.openpoint.ui.ResponseHandler2;

import app.preferences.AppPreferences;
import app.preferences.AppSession;

import app.task2.TaskCallback;

import task.async.AsyncFetchTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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
import my.com.elnefen.SSMobileWalletKit.vo.SSInitVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSResponseVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSTextField;
import my.com.elnefen.SSMobileWalletKit.vo.SSUiOTP;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW001_init.WalletApiInit;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW002_bindCard.WalletApiBindCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW003_verifyOtp.WalletApiVerifyOtp;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW004_resentOtp.WalletApiResentOtp;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW005_syncData.WalletApiSyncData;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW008_activate_card.WalletApiActivateCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW010_remove_card.WalletApiRemoveCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW011_appToken.WalletApiAppToken;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW021_verify_setting.WalletApiVerifySetting;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseCallbacks;
import tw.net.zalratec.m.openpoint.model.OPWCardNicknameModel;

/**
 * Instances are built only through create, which wires the nine response routers before returning;
 * the request, cancel and callback-setting methods all dereference those routers, so they rely on
 * that order.
 */
public class WalletHelper {
    /**
     * Read only by buildDesign; while it is false the design handed to the kit is a plain
     * SSDesignVO with no custom OTP styling or instruction images.
     */
    private static boolean useDemoUi = false;
    /**
     * Set true only in processPayload when the kit answers with an init result. It is cleared when
     * no member id is stored, when neither the cache nor the stored sync result exists, or when a
     * sync returns an empty payload. Being public and static, it is shared by all instances and
     * decides whether action methods run at once or defer.
     */
    public static boolean walletReady = false;

    /**
     * Process-wide last applied sync result. It is written in handleSyncData and read back through
     * loadSyncData as a copy with a new list, or through getCachedSyncData directly. It is cleared
     * by clearCachedSyncData, cancelWallet, and prepareWallet when no member id exists.
     */
    private static SSSyncDataVO cachedSyncData;

    /**
     * One task field per server endpoint, ten in all. Each request method finishes the previous
     * task of its kind before replacing the field, and cancelRequests finishes every one that
     * exists.
     */
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiAppToken>> appTokenCall;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiInit>> initCall;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiSyncData>> onlineSyncCall;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiSyncData>> offlineSyncCall;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiBindCard>> bindCardCall;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiVerifyOtp>> verifyOtpCall;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiResentOtp>> resendOtpCall;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiRemoveCard>> removeCardCall;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiVerifySetting>> verifySettingCall;
    private AsyncFetchTask<WalletApiLoader.ApiResult<WalletApiActivateCard>> activateCardCall;

    /**
     * Receives spinner and alert calls. The flow-starting requests return early when it is null,
     * but showLoading and hideLoading call it whenever showLoadingFlag is true, so a null host
     * needs that flag off.
     */
    private BaseCallbacks host;
    private Activity activity;
    private String token;
    /**
     * Read through isErrorCallbackEnabled. When true, error responses from the routers and unknown
     * kit errors go straight to listener.onResponse and no alert dialog is shown.
     */
    private boolean forceOffline;
    /**
     * Tracks showLoading and hideLoading even when showLoadingFlag suppresses the host spinner;
     * exposed by isLoading.
     */
    private boolean loading;
    /**
     * Chooses the sync endpoint in requestSyncData and whether init and sync error messages raise
     * an alert. Both places call equals on it, so it must be non-null by then.
     */
    private SyncMode syncMode;
    private boolean showLoadingFlag;

    /**
     * One response router per endpoint, all built in initListeners. Each gets the server body and
     * HTTP code through dispatchResult, or a throwable through dispatchError.
     */
    private ResponseHandler2<WalletApiAppToken> appTokenHandler;
    private ResponseHandler2<WalletApiInit> initHandler;
    private ResponseHandler2<WalletApiSyncData> syncHandler;
    private ResponseHandler2<WalletApiBindCard> bindCardHandler;
    private ResponseHandler2<WalletApiVerifyOtp> verifyOtpHandler;
    private ResponseHandler2<WalletApiResentOtp> resendOtpHandler;
    private ResponseHandler2<WalletApiRemoveCard> removeCardHandler;
    private ResponseHandler2<WalletApiVerifySetting> verifySettingHandler;
    private ResponseHandler2<WalletApiActivateCard> activateCardHandler;
    /**
     * Receives every outward event and is called without a null check in most callbacks, so it
     * must stay set while requests are in flight.
     */
    private WalletEventHandler listener;
    /**
     * Card id of the removal in progress. removeCard sets it, requestRemoveCard sends nothing
     * while it is empty, and processPayload resets it to an empty string when the kit reports the
     * removal result.
     */
    private String pendingCardId;
    /**
     * At most one deferred call, stored when an action is requested before walletReady. It is run
     * and cleared after the next completed sync, and a newer deferral overwrites an older one.
     */
    private PendingAction pendingAction;

    /**
     * walletReady is tested first, so loadSyncData, which can clear walletReady as a side effect,
     * only runs when the wallet is ready and no refresh is forced. forceRefresh true always gives
     * false.
     */
    public static boolean canUseCachedData(boolean forceRefresh) {
        return walletReady && !forceRefresh && loadSyncData() != null;
    }

    /**
     * Builds the payment picker rows. Type 0 rows wrap synced cards in sortCards order, and types
     * 1 to 5 are fixed entries with a null card. The fixed entry matching the default payment goes
     * right after the leading pending and expired cards, and the others are appended. Example:
     * cards [P pending, E expired, A, B], default ICASH_PAY with a matching id, all include flags
     * true. pendingCount is 2, type 2 is inserted at index 2, and 3, 5, 1, 4 are appended: [P, E,
     * 2, A, B, 3, 5, 1, 4].
     */
    public static List<PaymentItem> buildCardList(java.util.Calendar calendar, Date currentDate, boolean sortExpired,
            boolean includeExpired, boolean includeCreditCard, boolean includeCloudPayment, boolean includeTransit, boolean excludeInsuranceCards) {
        SyncResult sortResult = sortCards(calendar, currentDate, sortExpired, includeExpired);
        SSSyncDataVO syncData = sortResult != null ? sortResult.getSyncData() : null;
        if (sortResult != null) {
            sortResult.isMoved();
        }
        java.util.List<SSCardVO> cards = syncData != null ? syncData.getCardList() : null;
        // With this flag set, no card rows are produced and pendingCount becomes 0, so the result
        // holds only fixed entries in their promoted or appended order.
        if (excludeInsuranceCards) {
            cards = null;
        }
        WalletPayment.PaymentType selectedPaymentType = AppPreferences.getDefaultPayment().getPaymentType();
        String savedPaymentUid = AppPreferences.getDefaultPayment().getUniqueId();
        boolean selectedIsIcash = false;
        // iCash only counts as selected when the default payment type is ICASH_PAY and the saved
        // unique id equals the pay id of WeldeFenHelper's current method. A stale saved id
        // therefore demotes iCash to the tail of the list.
        if (WeldeFenHelper.selectedPaymentMethod != null && WalletPayment.PaymentType.ICASH_PAY.equals(selectedPaymentType)) {
            String methodUid = WeldeFenHelper.selectedPaymentMethod.getPayID();
            if (!TextUtils.isEmpty(methodUid) && !TextUtils.isEmpty(savedPaymentUid) && methodUid.equals(savedPaymentUid)) {
                selectedIsIcash = true;
            }
        }
        // Each selection flag compares the same payment type with a different constant, and iCash
        // also needs the id match, so at most one fixed entry is promoted.
        boolean selectedIsOpPay = WalletPayment.PaymentType.CLOUD_CARD_MERGE_HAPPY_CARD.equals(selectedPaymentType);
        boolean selectedIsDigitalVoucher = WalletPayment.PaymentType.CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER.equals(selectedPaymentType);
        boolean selectedIsTransit = WalletPayment.PaymentType.LITTLE_WALLET.equals(selectedPaymentType);
        // Counted on the list sortCards already reordered, so cards it dropped are not counted,
        // and the index points just past the leading pending and expired block. Dropped cards are
        // expired ones when includeExpired is false and pending ones when sortExpired is false.
        int pendingCount = countPendingOrExpired(calendar, currentDate, cards);
        List<PaymentItem> result = new ArrayList<>();
        if (cards != null) {
            for (SSCardVO card : cards) {
                result.add(new PaymentItem(card, 0));
            }
        }
        // add(index, item) needs an index no larger than the list size.
        if (result.size() >= pendingCount) {
            if (selectedIsIcash) result.add(pendingCount, new PaymentItem(null, 2));
            if (includeCloudPayment) {
                // A selected cloud entry is neither promoted nor appended when includeCloudPayment
                // is false, so it is absent from the list.
                if (selectedIsOpPay) result.add(pendingCount, new PaymentItem(null, 3));
                if (selectedIsDigitalVoucher) result.add(pendingCount, new PaymentItem(null, 4));
            }
            if (includeTransit && selectedIsTransit) result.add(pendingCount, new PaymentItem(null, 5));
        }
        // Entries not promoted above are appended in the order 2, 3, 5, 1, 4. Type 1 has no
        // promoted variant and is appended whenever includeCreditCard is set.
        if (!selectedIsIcash) result.add(new PaymentItem(null, 2));
        if (includeCloudPayment && !selectedIsOpPay) result.add(new PaymentItem(null, 3));
        if (includeTransit && !selectedIsTransit) result.add(new PaymentItem(null, 5));
        if (includeCreditCard) result.add(new PaymentItem(null, 1));
        if (includeCloudPayment && !selectedIsDigitalVoucher) {
            result.add(new PaymentItem(null, 4));
        }
        return result;
    }

    /**
     * Fetches the wallet member id for the session token. appTokenHandler's success callback
     * stores it with the policy flag and restarts prepareWallet. Nothing is sent when host is
     * null.
     */
    private void requestAppToken() {
        if (this.host == null) {
            return;
        }
        // The previous task is finished before the field is replaced, so the field only ever holds
        // the latest request of this kind.
        if (this.appTokenCall != null) {
            this.appTokenCall.onFinish();
        }
        this.appTokenCall = new AsyncFetchTask<>(WalletApiLoader.appToken(token), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiAppToken>>() {
            @Override
            public void onSuccess(WalletApiLoader.ApiResult<WalletApiAppToken> result) {
                // A successful body keeps the spinner up because the chain continues with kit
                // initialisation; only a missing or failed body hides it here.
                if (result.getData() == null || !result.getData().isSuccess()) {
                    WalletHelper.forwardHideLoading(WalletHelper.this);
                }
                // A non-200 status is reported to the listener, but the body is still dispatched
                // with its code, so the router runs as well.
                if (result.getCode() != 200) {
                    WalletHelper.peekListener(WalletHelper.this).onHttpError(result.getCode());
                }
                // The body may be null at this point. ResponseHandler2 receives it together with
                // the HTTP code and decides which registered callback runs.
                WalletHelper.peekAppTokenHandler(WalletHelper.this).dispatchResult(result.getData(), result.getCode());
            }

            @Override
            public void onError(Throwable error) {
                // Transport failures always hide the spinner before the throwable goes to the
                // router.
                WalletHelper.forwardHideLoading(WalletHelper.this);
                WalletHelper.peekAppTokenHandler(WalletHelper.this).dispatchError(error);
            }
        });
        this.appTokenCall.execute();
    }

    /**
     * Relays the payload from the kit's bind-card submit callback in bindCard. bindCardHandler
     * hands the server's payload back to the kit. There is no host check here, unlike
     * requestAppToken, requestInit and requestSyncData.
     */
    private void requestBindCard(String payload) {
        if (this.bindCardCall != null) {
            this.bindCardCall.onFinish();
        }
        this.bindCardCall = new AsyncFetchTask<>(WalletApiLoader.bindCard(payload, this.token), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiBindCard>>() {
            @Override
            public void onSuccess(WalletApiLoader.ApiResult<WalletApiBindCard> result) {
                if (result.getData() == null || !result.getData().isSuccess()) {
                    WalletHelper.forwardHideLoading(WalletHelper.this);
                }
                if (result.getCode() != 200) {
                    WalletHelper.peekListener(WalletHelper.this).onHttpError(result.getCode());
                }
                WalletHelper.peekBindCardHandler(WalletHelper.this).dispatchResult(result.getData(), result.getCode());
            }

            @Override
            public void onError(Throwable error) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                WalletHelper.peekBindCardHandler(WalletHelper.this).dispatchError(error);
            }
        });
        this.bindCardCall.execute();
    }

    /**
     * Sends the init request payload from initKit's onRequestCompletion with the token.
     * initHandler passes the returned payload to processPayload, where an init result marks the
     * wallet ready.
     */
    private void requestInit(String payload) {
        if (this.host == null) {
            return;
        }
        if (this.initCall != null) {
            this.initCall.onFinish();
        }
        this.initCall = new AsyncFetchTask<>(WalletApiLoader.init(payload, token), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiInit>>() {
            @Override
            public void onSuccess(WalletApiLoader.ApiResult<WalletApiInit> result) {
                if (result.getData() == null || !result.getData().isSuccess()) {
                    WalletHelper.forwardHideLoading(WalletHelper.this);
                }
                if (result.getCode() != 200) {
                    WalletHelper.peekListener(WalletHelper.this).onHttpError(result.getCode());
                }
                WalletHelper.peekInitHandler(WalletHelper.this).dispatchResult(result.getData(), result.getCode());
            }

            @Override
            public void onError(Throwable error) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                WalletHelper.peekInitHandler(WalletHelper.this).dispatchError(error);
            }
        });
        this.initCall.execute();
    }

    /**
     * Sends the removal payload for pendingCardId. It returns without a call when removeCard has
     * not set an id, or when processPayload has already reset it after the last removal.
     */
    private void requestRemoveCard(String payload) {
        if (TextUtils.isEmpty(this.pendingCardId)) {
            return;
        }
        if (this.removeCardCall != null) {
            this.removeCardCall.onFinish();
        }
        this.removeCardCall = new AsyncFetchTask<>(WalletApiLoader.removeCard(this.pendingCardId, payload, token), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiRemoveCard>>() {
            @Override
            public void onSuccess(WalletApiLoader.ApiResult<WalletApiRemoveCard> result) {
                // The spinner is hidden on every reply here, whatever the body, since the removal
                // branch of processPayload does not hide it itself.
                WalletHelper.forwardHideLoading(WalletHelper.this);
                if (result.getCode() != 200) {
                    WalletHelper.peekListener(WalletHelper.this).onHttpError(result.getCode());
                }
                WalletHelper.peekRemoveCardHandler(WalletHelper.this).dispatchResult(result.getData(), result.getCode());
            }

            @Override
            public void onError(Throwable error) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                WalletHelper.peekRemoveCardHandler(WalletHelper.this).dispatchError(error);
            }
        });
        this.removeCardCall.execute();
    }

    /**
     * Reached from the resend-OTP callbacks installed by bindCard and activateCard.
     * resendOtpHandler returns the server's payload to the kit.
     */
    private void requestResendOtp(String payload) {
        if (this.resendOtpCall != null) {
            this.resendOtpCall.onFinish();
        }
        this.resendOtpCall = new AsyncFetchTask<>(WalletApiLoader.resentOtp(payload, false, this.token), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiResentOtp>>() {
            @Override
            public void onSuccess(WalletApiLoader.ApiResult<WalletApiResentOtp> result) {
                if (result.getData() == null || !result.getData().isSuccess()) {
                    WalletHelper.forwardHideLoading(WalletHelper.this);
                }
                if (result.getCode() != 200) {
                    WalletHelper.peekListener(WalletHelper.this).onHttpError(result.getCode());
                }
                WalletHelper.peekResendOtpHandler(WalletHelper.this).dispatchResult(result.getData(), result.getCode());
            }

            @Override
            public void onError(Throwable error) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                WalletHelper.peekResendOtpHandler(WalletHelper.this).dispatchError(error);
            }
        });
        this.resendOtpCall.execute();
    }

    /**
     * In OFFLINE mode syncData is called on every sync. In ONLINE mode syncDataAlt is called
     * unless the stored sync is recent, in which case the stored result is applied directly.
     * Network replies reach syncHandler, which routes the payload through processPayload to
     * handleSyncData.
     */
    private void requestSyncData(String payload) {
        if (this.host == null) {
            return;
        }
        if (this.syncMode.equals(SyncMode.OFFLINE)) {
            if (this.offlineSyncCall != null) {
                this.offlineSyncCall.onFinish();
            }
            this.offlineSyncCall = new AsyncFetchTask<>(WalletApiLoader.syncData(payload, this.token), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiSyncData>>() {
                @Override
                public void onSuccess(WalletApiLoader.ApiResult<WalletApiSyncData> result) {
                    if (result.getData() == null || !result.getData().isSuccess()) {
                        WalletHelper.forwardHideLoading(WalletHelper.this);
                    }
                    if (result.getCode() != 200) {
                        WalletHelper.peekListener(WalletHelper.this).onHttpError(result.getCode());
                    }
                    WalletHelper.peekSyncHandler(WalletHelper.this).dispatchResult(result.getData(), result.getCode());
                }

                @Override
                public void onError(Throwable error) {
                    WalletHelper.forwardHideLoading(WalletHelper.this);
                    WalletHelper.peekSyncHandler(WalletHelper.this).dispatchError(error);
                }
            });
            this.offlineSyncCall.execute();
        } else if (this.syncMode.equals(SyncMode.ONLINE)) {
            // Reuse the stored sync result if it is at most 30 minutes old
            if (new Date().getTime() - AppPreferences.getWalletSyncLastSuccessTime() <= 1800000) {
                // This branch skips processPayload, which is where the network path hides the
                // spinner on a sync result, so it is hidden here first.
                hideLoading();
                handleSyncData(AppPreferences.getWalletSyncResult());
            } else {
                // The bound is 1800000 ms = 30 × 60 × 1000. An elapsed 1,799,000 ms since the
                // stored success time reuses the result; 1,801,000 ms falls through to this fetch.
                if (this.onlineSyncCall != null) {
                    this.onlineSyncCall.onFinish();
                }
                this.onlineSyncCall = new AsyncFetchTask<>(WalletApiLoader.syncDataAlt(payload, token), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiSyncData>>() {
                    @Override
                    public void onSuccess(WalletApiLoader.ApiResult<WalletApiSyncData> result) {
                        if (result.getData() == null || !result.getData().isSuccess()) {
                            WalletHelper.forwardHideLoading(WalletHelper.this);
                        }
                        if (result.getCode() != 200) {
                            WalletHelper.peekListener(WalletHelper.this).onHttpError(result.getCode());
                        }
                        WalletHelper.peekSyncHandler(WalletHelper.this).dispatchResult(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable error) {
                        WalletHelper.forwardHideLoading(WalletHelper.this);
                        WalletHelper.peekSyncHandler(WalletHelper.this).dispatchError(error);
                    }
                });
                this.onlineSyncCall.execute();
            }
        }
    }

    /**
     * Relays the OTP submitted in the kit's bind or activation screen. verifyOtpHandler passes the
     * server's payload to processPayload, which handles whichever response type the kit decodes.
     */
    private void requestVerifyOtp(String payload) {
        if (this.verifyOtpCall != null) {
            this.verifyOtpCall.onFinish();
        }
        this.verifyOtpCall = new AsyncFetchTask<>(WalletApiLoader.verifyOtp(payload, false, this.token), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiVerifyOtp>>() {
            @Override
            public void onSuccess(WalletApiLoader.ApiResult<WalletApiVerifyOtp> result) {
                if (result.getData() == null || !result.getData().isSuccess()) {
                    WalletHelper.forwardHideLoading(WalletHelper.this);
                }
                if (result.getCode() != 200) {
                    WalletHelper.peekListener(WalletHelper.this).onHttpError(result.getCode());
                }
                WalletHelper.peekVerifyOtpHandler(WalletHelper.this).dispatchResult(result.getData(), result.getCode());
            }

            @Override
            public void onError(Throwable error) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                WalletHelper.peekVerifyOtpHandler(WalletHelper.this).dispatchError(error);
            }
        });
        this.verifyOtpCall.execute();
    }

    /**
     * Sends the activation request payload that activateCard's listener receives. The spinner is
     * hidden on every reply, and activateCardHandler passes the returned payload to
     * processPayload.
     */
    private void requestActivateCard(String payload) {
        if (this.activateCardCall != null) {
            this.activateCardCall.onFinish();
        }
        this.activateCardCall = new AsyncFetchTask<>(WalletApiLoader.activateCard(payload, this.token), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiActivateCard>>() {
            @Override
            public void onSuccess(WalletApiLoader.ApiResult<WalletApiActivateCard> result) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                if (result.getCode() != 200) {
                    WalletHelper.peekListener(WalletHelper.this).onHttpError(result.getCode());
                }
                WalletHelper.peekActivateHandler(WalletHelper.this).dispatchResult(result.getData(), result.getCode());
            }

            @Override
            public void onError(Throwable error) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                WalletHelper.peekActivateHandler(WalletHelper.this).dispatchError(error);
            }
        });
        this.activateCardCall.execute();
    }

    /**
     * Fetches user settings after a sync when preferences ask for it. It shows its own spinner
     * because handleSyncData reaches it after the sync path has already hidden one.
     */
    private void requestVerifySetting() {
        if (this.verifySettingCall != null) {
            this.verifySettingCall.onFinish();
        }
        showLoading();
        this.verifySettingCall = new AsyncFetchTask<>(WalletApiLoader.verifySetting(this.token), new TaskCallback.ValueCallback2<WalletApiLoader.ApiResult<WalletApiVerifySetting>>() {
            @Override
            public void onSuccess(WalletApiLoader.ApiResult<WalletApiVerifySetting> result) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                if (result.getCode() != 200) {
                    WalletHelper.peekListener(WalletHelper.this).onHttpError(result.getCode());
                }
                WalletHelper.peekVerifySettingHandler(WalletHelper.this).dispatchResult(result.getData(), result.getCode());
            }

            @Override
            public void onError(Throwable error) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                WalletHelper.peekVerifySettingHandler(WalletHelper.this).dispatchError(error);
            }
        });
        this.verifySettingCall.execute();
    }

    /**
     * A null syncMode defaults to OFFLINE. The spinner is enabled and forceOffline is off, and
     * initListeners runs before the helper is returned so every router exists.
     */
    public static WalletHelper create(BaseCallbacks host, Activity context, String token, SyncMode syncMode, WalletEventHandler listener) {
        WalletHelper helper = new WalletHelper();
        helper.host = host;
        helper.activity = context;
        helper.token = token;
        helper.showLoadingFlag = true;
        helper.loading = false;
        helper.forceOffline = false;
        helper.listener = listener;
        helper.syncMode = syncMode != null ? syncMode : SyncMode.OFFLINE;
        helper.initListeners();
        return helper;
    }

    /**
     * Counts cards that are pending activation or expired. Each card is counted at most once
     * because the expiry test is skipped for pending cards. A null or empty list gives 0.
     */
    private static int countPendingOrExpired(java.util.Calendar calendar, Date currentDate, List<SSCardVO> cardList) {
        if (cardList == null || cardList.size() == 0) {
            return 0;
        }
        int pendingCount = 0;
        int expiredCount = 0;
        for (SSCardVO card : cardList) {
            String status = card.getStatus();
            String expiryDate = card.getExpiryDate();
            if ("PENDING_ACTIVATION".equals(status)) {
                pendingCount++;
            } else if (CommonUtils.isExpired(calendar, currentDate, expiryDate)) {
                expiredCount++;
            }
        }
        return pendingCount + expiredCount;
    }

    /**
     * Sorts for the current moment with both pending and expired cards kept at the front. Returns
     * null when neither cache nor stored sync data exists.
     */
    public static SSSyncDataVO getSyncDataNow() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        SyncResult sortResult = sortCards(calendar, calendar.getTime(), true, true);
        return sortResult != null ? sortResult.getSyncData() : null;
    }

    /**
     * Reorders the list from loadSyncData in three passes: the default credit card to the front,
     * expired cards prepended or dropped, then pending cards prepended or dropped. Example: [A, E,
     * P, S], where S is the default credit card and both flags are true, becomes [S, A, E, P],
     * then [E, S, A, P], then [P, E, S, A]. sortExpired keeps pending cards; includeExpired keeps
     * expired ones.
     */
    public static SyncResult sortCards(java.util.Calendar calendar, Date currentDate, boolean sortExpired, boolean includeExpired) {
        SSSyncDataVO syncData = loadSyncData();
        SSCardVO selectedCard = null;
        if (syncData == null) {
            return null;
        }
        List<SSCardVO> cardList = syncData.getCardList();
        boolean creditCardSelected = false;
        if (cardList != null && cardList.size() > 0) {
            WalletPayment.PaymentType currentPaymentType = AppPreferences.getDefaultPayment().getPaymentType();
            String currentPaymentUid = AppPreferences.getDefaultPayment().getUniqueId();
            List<SSCardVO> insuranceCards = new ArrayList<>();
            List<SSCardVO> expiredCards = new ArrayList<>();
            int size = cardList.size();
            for (int i = 0; i < size; i++) {
                SSCardVO card = cardList.get(i);
                String cardId = card.getCardId();
                String status = card.getStatus();
                String expiryDate = card.getExpiryDate();
                if ("PENDING_ACTIVATION".equals(status)) {
                    insuranceCards.add(card);
                } else if (CommonUtils.isExpired(calendar, currentDate, expiryDate)) {
                    expiredCards.add(card);
                } else {
                    // Only a card that is neither pending nor expired, whose id equals the saved
                    // unique id, is chosen, and only when the default type is CREDIT_CARD. With
                    // duplicate ids the last match in the loop wins.
                    if (WalletPayment.PaymentType.CREDIT_CARD.equals(currentPaymentType) && !TextUtils.isEmpty(cardId) && !TextUtils.isEmpty(currentPaymentUid) && cardId.equals(currentPaymentUid)) {
                        selectedCard = card;
                    }
                }
            }
            if (selectedCard != null) {
                // remove(Object) drops the first equal element, which is then reinserted at index
                // 0.
                cardList.remove(selectedCard);
                cardList.add(0, selectedCard);
                creditCardSelected = true;
            } else {
                creditCardSelected = false;
            }
            // Expired cards are prepended before pending ones, so pending cards end up first once
            // both passes run.
            if (expiredCards.size() > 0) {
                cardList.removeAll(expiredCards);
                if (includeExpired) {
                    cardList.addAll(0, expiredCards);
                }
            }
            if (insuranceCards.size() > 0) {
                cardList.removeAll(insuranceCards);
                if (sortExpired) {
                    cardList.addAll(0, insuranceCards);
                }
            }
        }
        // moved is true only when a default credit card was found and moved. The list on syncData
        // has already been reordered in place.
        return new SyncResult(creditCardSelected, syncData);
    }

    /**
     * With a cache, returns a new object with the member id, payload type and sync time. Its new
     * list holds the same card objects, so callers can reorder or drop cards without changing the
     * cache, but edits to a card are shared. Without a cache, it returns the stored preference
     * result as is and clears walletReady when that is null.
     */
    public static SSSyncDataVO loadSyncData() {
        if (cachedSyncData == null) {
            SSSyncDataVO syncResult = AppPreferences.getWalletSyncResult();
            if (syncResult == null) {
                walletReady = false;
            }
            return syncResult;
        }
        SSSyncDataVO copy = new SSSyncDataVO();
        copy.setMemberId(cachedSyncData.getMemberId());
        copy.setPayloadType(cachedSyncData.getPayloadType());
        copy.setLastSyncDateTime(cachedSyncData.getLastSyncDateTime());
        List<SSCardVO> cards = new ArrayList<>();
        if (cachedSyncData.getCardList() != null) {
            cards.addAll(cachedSyncData.getCardList());
        }
        copy.setCardList(cards);
        return copy;
    }

    /**
     * loading is always cleared. The host is only told when showLoadingFlag is set, so a helper
     * with the flag off never touches the host spinner.
     */
    private void hideLoading() {
        this.loading = false;
        if (this.showLoadingFlag) {
            this.host.showLoading(false, null, false);
        }
    }

    /**
     * Builds the nine routers. For most endpoints the success callback passes the returned payload
     * to processPayload. The response callback hides loading, cancels any open kit bind or OTP
     * screen, and reports the response, with an alert unless forceOffline is set. The update
     * callback cancels the same way and reports onCancelled or onTimeout. Which callback runs for
     * a given result is decided inside ResponseHandler2.
     */
    private void initListeners() {
        this.appTokenHandler = new ResponseHandler2<>();
        this.appTokenHandler.setView(this.host);
        this.appTokenHandler.setSuccessHandler(new ApiCallback.ResultListener<WalletApiAppToken>() {
            @Override
            public void onResult(WalletApiAppToken response, int retry) {
                if (response.getResult() != null) {
                    String mid = response.getResult().getWalletMid();
                    AppPreferences.setPolicyAgree(response.getResult().isPolicyAgree());
                    AppPreferences.setWalletMid(mid);
                    // Restarts the flow now that a member id is stored. forceRefresh true skips
                    // the cache, and with walletReady false, prepareWallet goes on to initKit.
                    WalletHelper.this.prepareWallet(true);
                }
            }
        });
        this.appTokenHandler.setResponseHandler(new ApiCallback.ResultListener<WalletApiAppToken>() {
            @Override
            public void onResult(WalletApiAppToken response, int retry) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                SSMobileWalletKit.cancelBindCard(WalletHelper.peekActivity(WalletHelper.this));
                SSMobileWalletKit.cancelPaymentOTP(WalletHelper.peekActivity(WalletHelper.this));
                if (WalletHelper.isErrorCallbackEnabled(WalletHelper.this)) {
                    // With forceOffline set, the listener gets the raw response and no dialog is
                    // shown.
                    WalletHelper.peekListener(WalletHelper.this).onResponse(response);
                    return;
                }
                String message = response.getReturnMessage();
                if (WalletHelper.peekHost(WalletHelper.this) != null && message != null && !TextUtils.isEmpty(message)) {
                    WalletHelper.peekHost(WalletHelper.this).showAlertDialog(message, false, null);
                }
                WalletHelper.peekListener(WalletHelper.this).onResponse(response);
            }
        });
        this.appTokenHandler.setUpdateHandler(new ApiCallback.ResultListener<WalletApiAppToken>() {
            @Override
            public void onResult(WalletApiAppToken response, int retry) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                SSMobileWalletKit.cancelBindCard(WalletHelper.peekActivity(WalletHelper.this));
                SSMobileWalletKit.cancelPaymentOTP(WalletHelper.peekActivity(WalletHelper.this));
                WalletHelper.peekListener(WalletHelper.this).onCancelled(response);
            }
        });
        this.initHandler = new ResponseHandler2<>();
        this.initHandler.setView(this.host);
        this.initHandler.setSuccessHandler(new ApiCallback.ResultListener<WalletApiInit>() {
            @Override
            public void onResult(WalletApiInit response, int retry) {
                if (response.getResult() != null) {
                    String payload = response.getResult().getPayload();
                    WalletHelper.forwardProcessPayload(WalletHelper.this, payload, false);
                }
            }
        });
        this.initHandler.setResponseHandler(new ApiCallback.ResultListener<WalletApiInit>() {
            @Override
            public void onResult(WalletApiInit response, int retry) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                SSMobileWalletKit.cancelBindCard(WalletHelper.peekActivity(WalletHelper.this));
                SSMobileWalletKit.cancelPaymentOTP(WalletHelper.peekActivity(WalletHelper.this));
                if (WalletHelper.isErrorCallbackEnabled(WalletHelper.this)) {
                    WalletHelper.peekListener(WalletHelper.this).onResponse(response);
                    return;
                }
                String message = response.getReturnMessage();
                // For init and sync, the alert only appears in OFFLINE mode; in ONLINE mode the
                // message reaches the caller only through onResponse.
                if (WalletHelper.peekHost(WalletHelper.this) != null && message != null && !TextUtils.isEmpty(message) && WalletHelper.peekSyncMode(WalletHelper.this).equals(SyncMode.OFFLINE)) {
                    WalletHelper.peekHost(WalletHelper.this).showAlertDialog(message, false, null);
                }
                WalletHelper.peekListener(WalletHelper.this).onResponse(response);
            }
        });
        this.initHandler.setUpdateHandler(new ApiCallback.ResultListener<WalletApiInit>() {
            @Override
            public void onResult(WalletApiInit response, int retry) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                SSMobileWalletKit.cancelBindCard(WalletHelper.peekActivity(WalletHelper.this));
                SSMobileWalletKit.cancelPaymentOTP(WalletHelper.peekActivity(WalletHelper.this));
                WalletHelper.peekListener(WalletHelper.this).onCancelled(response);
            }
        });
        this.syncHandler = new ResponseHandler2<>();
        this.syncHandler.setView(this.host);
        this.syncHandler.setSuccessHandler(new ApiCallback.ResultListener<WalletApiSyncData>() {
            @Override
            public void onResult(WalletApiSyncData response, int retry) {
                if (response.getResult() != null) {
                    String payload = response.getResult().getPayload();
                    WalletHelper.forwardProcessPayload(WalletHelper.this, payload, false);
                    // An empty payload is still handed to processPayload first. Afterwards
                    // walletReady is cleared and the listener gets the response, so the next
                    // prepareWallet initialises the kit again.
                    if (TextUtils.isEmpty(response.getResult().getPayload())) {
                        WalletHelper.walletReady = false;
                        WalletHelper.peekListener(WalletHelper.this).onResponse(response);
                    }
                }
            }
        });
        this.syncHandler.setResponseHandler(new ApiCallback.ResultListener<WalletApiSyncData>() {
            @Override
            public void onResult(WalletApiSyncData response, int retry) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                SSMobileWalletKit.cancelBindCard(WalletHelper.peekActivity(WalletHelper.this));
                SSMobileWalletKit.cancelPaymentOTP(WalletHelper.peekActivity(WalletHelper.this));
                if (WalletHelper.isErrorCallbackEnabled(WalletHelper.this)) {
                    WalletHelper.peekListener(WalletHelper.this).onResponse(response);
                    return;
                }
                String message = response.getReturnMessage();
                if (WalletHelper.peekHost(WalletHelper.this) != null && message != null && !TextUtils.isEmpty(message) && WalletHelper.peekSyncMode(WalletHelper.this).equals(SyncMode.OFFLINE)) {
                    WalletHelper.peekHost(WalletHelper.this).showAlertDialog(message, false, null);
                }
                WalletHelper.peekListener(WalletHelper.this).onResponse(response);
            }
        });
        this.syncHandler.setUpdateHandler(new ApiCallback.ResultListener<WalletApiSyncData>() {
            @Override
            public void onResult(WalletApiSyncData response, int retry) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                SSMobileWalletKit.cancelBindCard(WalletHelper.peekActivity(WalletHelper.this));
                SSMobileWalletKit.cancelPaymentOTP(WalletHelper.peekActivity(WalletHelper.this));
                WalletHelper.peekListener(WalletHelper.this).onCancelled(response);
            }
        });
        this.bindCardHandler = new ResponseHandler2<>();
        this.bindCardHandler.setView(this.host);
        this.bindCardHandler.setSuccessHandler(new ApiCallback.ResultListener<WalletApiBindCard>() {
            @Override
            public void onResult(WalletApiBindCard response, int retry) {
                if (response.getResult() != null) {
                    String payload = response.getResult().getPayload();
                    WalletHelper.forwardProcessPayload(WalletHelper.this, payload, false);
                }
            }
        });
        this.bindCardHandler.setResponseHandler(new ApiCallback.ResultListener<WalletApiBindCard>() {
            @Override
            public void onResult(WalletApiBindCard response, int retry) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                SSMobileWalletKit.cancelBindCard(WalletHelper.peekActivity(WalletHelper.this));
                SSMobileWalletKit.cancelPaymentOTP(WalletHelper.peekActivity(WalletHelper.this));
                if (WalletHelper.isErrorCallbackEnabled(WalletHelper.this)) {
                    WalletHelper.peekListener(WalletHelper.this).onResponse(response);
                    return;
                }
                String message = response.getReturnMessage();
                if (WalletHelper.peekHost(WalletHelper.this) != null && message != null && !TextUtils.isEmpty(message)) {
                    WalletHelper.peekHost(WalletHelper.this).showAlertDialog(message, false, null);
                }
                WalletHelper.peekListener(WalletHelper.this).onResponse(response);
            }
        });
        this.bindCardHandler.setUpdateHandler(new ApiCallback.ResultListener<WalletApiBindCard>() {
            @Override
            public void onResult(WalletApiBindCard response, int retry) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                SSMobileWalletKit.cancelBindCard(WalletHelper.peekActivity(WalletHelper.this));
                SSMobileWalletKit.cancelPaymentOTP(WalletHelper.peekActivity(WalletHelper.this));
                // The bind, both OTP, removal and activation routers report onTimeout from this
                // callback, while the app token, init, sync and verify-setting routers report
                // onCancelled.
                WalletHelper.peekListener(WalletHelper.this).onTimeout(response);
            }
        });
        this.verifyOtpHandler = new ResponseHandler2<>();
        this.verifyOtpHandler.setView(this.host);
        this.verifyOtpHandler.setSuccessHandler(new ApiCallback.ResultListener<WalletApiVerifyOtp>() {
            @Override
            public void onResult(WalletApiVerifyOtp response, int retry) {
                if (response.getResult() != null) {
                    String payload = response.getResult().getPayload();
                    WalletHelper.forwardProcessPayload(WalletHelper.this, payload, false);
                }
            }
        });
        this.verifyOtpHandler.setResponseHandler(new ApiCallback.ResultListener<WalletApiVerifyOtp>() {
            @Override
            public void onResult(WalletApiVerifyOtp response, int retry) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                SSMobileWalletKit.cancelBindCard(WalletHelper.peekActivity(WalletHelper.this));
                SSMobileWalletKit.cancelPaymentOTP(WalletHelper.peekActivity(WalletHelper.this));
                if (WalletHelper.isErrorCallbackEnabled(WalletHelper.this)) {
                    WalletHelper.peekListener(WalletHelper.this).onResponse(response);
                    return;
                }
                String message = response.getReturnMessage();
                if (WalletHelper.peekHost(WalletHelper.this) != null && message != null && !TextUtils.isEmpty(message)) {
                    WalletHelper.peekHost(WalletHelper.this).showAlertDialog(message, false, null);
                }
                WalletHelper.peekListener(WalletHelper.this).onResponse(response);
            }
        });
        this.verifyOtpHandler.setUpdateHandler(new ApiCallback.ResultListener<WalletApiVerifyOtp>() {
            @Override
            public void onResult(WalletApiVerifyOtp response, int retry) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                SSMobileWalletKit.cancelBindCard(WalletHelper.peekActivity(WalletHelper.this));
                SSMobileWalletKit.cancelPaymentOTP(WalletHelper.peekActivity(WalletHelper.this));
                WalletHelper.peekListener(WalletHelper.this).onTimeout(response);
            }
        });
        this.resendOtpHandler = new ResponseHandler2<>();
        this.resendOtpHandler.setView(this.host);
        this.resendOtpHandler.setSuccessHandler(new ApiCallback.ResultListener<WalletApiResentOtp>() {
            @Override
            public void onResult(WalletApiResentOtp response, int retry) {
                if (response.getResult() != null) {
                    String payload = response.getResult().getPayload();
                    WalletHelper.forwardProcessPayload(WalletHelper.this, payload, false);
                }
            }
        });
        this.resendOtpHandler.setResponseHandler(new ApiCallback.ResultListener<WalletApiResentOtp>() {
            @Override
            public void onResult(WalletApiResentOtp response, int retry) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                SSMobileWalletKit.cancelBindCard(WalletHelper.peekActivity(WalletHelper.this));
                SSMobileWalletKit.cancelPaymentOTP(WalletHelper.peekActivity(WalletHelper.this));
                if (WalletHelper.isErrorCallbackEnabled(WalletHelper.this)) {
                    WalletHelper.peekListener(WalletHelper.this).onResponse(response);
                    return;
                }
                String message = response.getReturnMessage();
                if (WalletHelper.peekHost(WalletHelper.this) != null && message != null && !TextUtils.isEmpty(message)) {
                    WalletHelper.peekHost(WalletHelper.this).showAlertDialog(message, false, null);
                }
                WalletHelper.peekListener(WalletHelper.this).onResponse(response);
            }
        });
        this.resendOtpHandler.setUpdateHandler(new ApiCallback.ResultListener<WalletApiResentOtp>() {
            @Override
            public void onResult(WalletApiResentOtp response, int retry) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                SSMobileWalletKit.cancelBindCard(WalletHelper.peekActivity(WalletHelper.this));
                SSMobileWalletKit.cancelPaymentOTP(WalletHelper.peekActivity(WalletHelper.this));
                WalletHelper.peekListener(WalletHelper.this).onTimeout(response);
            }
        });
        this.removeCardHandler = new ResponseHandler2<>();
        this.removeCardHandler.setView(this.host);
        this.removeCardHandler.setSuccessHandler(new ApiCallback.ResultListener<WalletApiRemoveCard>() {
            @Override
            public void onResult(WalletApiRemoveCard response, int retry) {
                if (response.getResult() != null) {
                    String payload = response.getResult().getPayload();
                    // true is passed only from this router, so processPayload treats the kit's
                    // bind-card result as a deletion rather than a new binding.
                    WalletHelper.forwardProcessPayload(WalletHelper.this, payload, true);
                }
            }
        });
        this.removeCardHandler.setResponseHandler(new ApiCallback.ResultListener<WalletApiRemoveCard>() {
            @Override
            public void onResult(WalletApiRemoveCard response, int retry) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                SSMobileWalletKit.cancelBindCard(WalletHelper.peekActivity(WalletHelper.this));
                SSMobileWalletKit.cancelPaymentOTP(WalletHelper.peekActivity(WalletHelper.this));
                if (WalletHelper.isErrorCallbackEnabled(WalletHelper.this)) {
                    WalletHelper.peekListener(WalletHelper.this).onResponse(response);
                    return;
                }
                String message = response.getReturnMessage();
                if (WalletHelper.peekHost(WalletHelper.this) != null && message != null && !TextUtils.isEmpty(message)) {
                    WalletHelper.peekHost(WalletHelper.this).showAlertDialog(message, false, null);
                }
                WalletHelper.peekListener(WalletHelper.this).onResponse(response);
            }
        });
        this.removeCardHandler.setUpdateHandler(new ApiCallback.ResultListener<WalletApiRemoveCard>() {
            @Override
            public void onResult(WalletApiRemoveCard response, int retry) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                SSMobileWalletKit.cancelBindCard(WalletHelper.peekActivity(WalletHelper.this));
                SSMobileWalletKit.cancelPaymentOTP(WalletHelper.peekActivity(WalletHelper.this));
                WalletHelper.peekListener(WalletHelper.this).onTimeout(response);
            }
        });
        this.verifySettingHandler = new ResponseHandler2<>();
        this.verifySettingHandler.setView(this.host);
        this.verifySettingHandler.setSuccessHandler(new ApiCallback.ResultListener<WalletApiVerifySetting>() {
            @Override
            public void onResult(WalletApiVerifySetting response, int retry) {
                if (response.isSuccess() && response.getTypedResult() != null) {
                    // Only the exact string "1" enables each flag; null or any other value
                    // disables it.
                    if (response.getTypedResult().getFingerSettingStatus() != null && response.getTypedResult().getFingerSettingStatus().equals("1")) {
                        AppPreferences.setTouchIdEnabled(true);
                    } else {
                        AppPreferences.setTouchIdEnabled(false);
                    }
                    if (response.getTypedResult().getPointRedeemStatus() != null && response.getTypedResult().getPointRedeemStatus().equals("1")) {
                        AppPreferences.setOpPointRedeem(true);
                    } else {
                        AppPreferences.setOpPointRedeem(false);
                    }
                    // Stored nicknames are replaced wholesale when a card list is present. Entries
                    // that are null or have a null or empty id are skipped, and a null list leaves
                    // stored nicknames untouched.
                    if (response.getTypedResult().getCardList() != null) {
                        AppPreferences.clearCardNicknames();
                        List<OPWCardNicknameModel> nicknameModels = new ArrayList<>();
                        for (WalletApiVerifySetting.Card card : response.getTypedResult().getCardList()) {
                            if (card != null) {
                                String cardId = card.getCardId();
                                String nickname = CommonUtils.formatNickname(card.getCardNickname());
                                if (cardId != null && !TextUtils.isEmpty(cardId)) {
                                    nicknameModels.add(new OPWCardNicknameModel(cardId, nickname));
                                }
                            }
                        }
                        AppPreferences.setCardNicknames(nicknameModels);
                    }
                    // Cleared only on a successful body, so handleSyncData keeps calling this
                    // endpoint after each sync until one succeeds.
                    AppPreferences.setShouldCallOPW021(false);
                }
                // Runs whether or not the body succeeded. handleSyncData returned early to make
                // this call, so the cached sync is delivered and any deferred action replayed here
                // instead.
                WalletHelper.peekListener(WalletHelper.this).onSyncComplete(WalletHelper.getCachedSyncData());
                if (WalletHelper.peekPendingAction(WalletHelper.this) != null) {
                    WalletHelper.peekPendingAction(WalletHelper.this).run();
                    WalletHelper.setPendingAction(WalletHelper.this, null);
                }
            }
        });
        this.verifySettingHandler.setResponseHandler(new ApiCallback.ResultListener<WalletApiVerifySetting>() {
            @Override
            public void onResult(WalletApiVerifySetting response, int retry) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                // Verify-setting errors hide loading but, unlike the other routers, do not cancel
                // kit screens.
                if (WalletHelper.isErrorCallbackEnabled(WalletHelper.this)) {
                    WalletHelper.peekListener(WalletHelper.this).onResponse(response);
                    return;
                }
                String message = response.getReturnMessage();
                if (WalletHelper.peekHost(WalletHelper.this) != null && message != null && !TextUtils.isEmpty(message)) {
                    WalletHelper.peekHost(WalletHelper.this).showAlertDialog(message, false, null);
                }
                WalletHelper.peekListener(WalletHelper.this).onResponse(response);
            }
        });
        this.verifySettingHandler.setUpdateHandler(new ApiCallback.ResultListener<WalletApiVerifySetting>() {
            @Override
            public void onResult(WalletApiVerifySetting response, int retry) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                WalletHelper.peekListener(WalletHelper.this).onCancelled(response);
            }
        });
        this.activateCardHandler = new ResponseHandler2<>();
        this.activateCardHandler.setView(this.host);
        this.activateCardHandler.setSuccessHandler(new ApiCallback.ResultListener<WalletApiActivateCard>() {
            @Override
            public void onResult(WalletApiActivateCard response, int retry) {
                if (response.getResult() != null) {
                    String payload = response.getResult().getPayload();
                    WalletHelper.forwardProcessPayload(WalletHelper.this, payload, false);
                }
            }
        });
        this.activateCardHandler.setResponseHandler(new ApiCallback.ResultListener<WalletApiActivateCard>() {
            @Override
            public void onResult(WalletApiActivateCard response, int retry) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                SSMobileWalletKit.cancelBindCard(WalletHelper.peekActivity(WalletHelper.this));
                SSMobileWalletKit.cancelPaymentOTP(WalletHelper.peekActivity(WalletHelper.this));
                if (WalletHelper.isErrorCallbackEnabled(WalletHelper.this)) {
                    WalletHelper.peekListener(WalletHelper.this).onResponse(response);
                    return;
                }
                String message = response.getReturnMessage();
                if (WalletHelper.peekHost(WalletHelper.this) != null && message != null && !TextUtils.isEmpty(message)) {
                    WalletHelper.peekHost(WalletHelper.this).showAlertDialog(message, false, null);
                }
                WalletHelper.peekListener(WalletHelper.this).onResponse(response);
            }
        });
        this.activateCardHandler.setUpdateHandler(new ApiCallback.ResultListener<WalletApiActivateCard>() {
            @Override
            public void onResult(WalletApiActivateCard response, int retry) {
                WalletHelper.forwardHideLoading(WalletHelper.this);
                SSMobileWalletKit.cancelBindCard(WalletHelper.peekActivity(WalletHelper.this));
                SSMobileWalletKit.cancelPaymentOTP(WalletHelper.peekActivity(WalletHelper.this));
                WalletHelper.peekListener(WalletHelper.this).onTimeout(response);
            }
        });
    }

    /**
     * Hands a server payload to the kit and acts on the decoded response. An init result marks the
     * wallet ready and starts a sync. A sync result is stored with its time and applied. A
     * bind-card result is reported as a deletion when the boolean is true, or as a completed
     * binding otherwise. A NullArgumentException from the kit is printed and swallowed.
     */
    private void processPayload(String payload, boolean showError) {
        try {
            SSMobileWalletKit.processPayload(this.activity, payload, AppPreferences.getWalletMid(), new WalletKitListener(this, this.host, false, new WalletKitListener.ResponseCallback() {
                @Override
                public void onResponseCompletion(SSResponseVO response) {
                    if (response instanceof SSInitVO) {
                        WalletHelper.walletReady = true;
                        // forceRefresh true skips the cache; with walletReady now true,
                        // prepareWallet goes on to syncKitData.
                        WalletHelper.this.prepareWallet(true);
                    } else if (response instanceof SSSyncDataVO) {
                        WalletHelper.forwardHideLoading(WalletHelper.this);
                        SSSyncDataVO syncDataVO = (SSSyncDataVO) response;
                        // Saved with the current time before applying, so the ONLINE reuse window
                        // in requestSyncData counts from this moment.
                        AppPreferences.setWalletSyncResult(syncDataVO);
                        AppPreferences.setWalletSyncLastSuccessTime(new Date().getTime());
                        WalletHelper.applySyncData(WalletHelper.this, syncDataVO);
                    } else if (response instanceof SSBindCardVO) {
                        SSBindCardVO bindCardVO = (SSBindCardVO) response;
                        if (showError) {
                            // The empty id makes requestRemoveCard send nothing until removeCard
                            // sets a new id.
                            WalletHelper.setPendingCardId(WalletHelper.this, "");
                            WalletHelper.peekListener(WalletHelper.this).onDeleteCardComplete(bindCardVO);
                            SSCardVO card = bindCardVO.getCard();
                            if (card != null && card.getCardId() != null) {
                                AppPreferences.removeCardNickname(card.getCardId());
                            }
                        } else if (bindCardVO.getCard() != null && bindCardVO.getPac() == null) {
                            WalletHelper.peekListener(WalletHelper.this).onBindCardComplete(bindCardVO);
                        }
                    }
                }

                @Override
                public void onRequestCompletion(String payload2) {
                }
            }));
        } catch (NullArgumentException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns a plain design unless useDemoUi is set. In that case it sets two instruction
     * drawables and a custom OTP UI, and sets button designs to null.
     */
    private static SSDesignVO buildDesign(Activity activity) {
        SSDesignVO design = new SSDesignVO();
        if (useDemoUi) {
            SSTextField textField = new SSTextField();
            textField.setBackgroundColor(Color.BLACK);
            List<SSButton> buttons = new ArrayList<>();
            SSButton primaryButton = new SSButton();
            primaryButton.setButtonText("Primary");
            primaryButton.setButtonImageView(ContextCompat.getDrawable(activity, R.drawable.custom_btn_next));
            buttons.add(primaryButton);
            SSButton secondaryButton = new SSButton();
            secondaryButton.setButtonText("Secondary");
            secondaryButton.setButtonImageView(ContextCompat.getDrawable(activity, R.drawable.custom_btn_next));
            buttons.add(secondaryButton);
            SSUiOTP otpUi = new SSUiOTP();
            otpUi.setLabelPacFontColor(Color.GRAY);
            otpUi.setLabelTimerFontColor(Color.CYAN);
            List<Drawable> drawables = new ArrayList<>();
            drawables.add(activity.getResources().getDrawable(R.drawable.bg_subhead_1));
            drawables.add(activity.getResources().getDrawable(R.drawable.bg_subhead_2));
            design.setInstructionViews(drawables);
            design.setButtonDesigns(null);
            design.setCustomOTPUi(otpUi);
        }
        return design;
    }

    /**
     * Counterpart of hideLoading. With showLoadingFlag true it needs a non-null host.
     */
    private void showLoading() {
        this.loading = true;
        if (this.showLoadingFlag) {
            this.host.showLoading(true, null, false);
        }
    }

    /**
     * Stores the caller code in AppSession.payTermsRequestFrom, then opens the pay-terms page
     * through Navigator.
     */
    private void openPayTerms(int requestFrom) {
        AppSession.payTermsRequestFrom = requestFrom;
        Navigator.getInstance().openPage(this.activity, "MALL_MESSAGE_PAY_TERMS", null, null, false, 0, false, 0);
    }

    /**
     * The cache is set first because the verify-setting success callback reads it through
     * getCachedSyncData when it reports completion. When preferences request verify-setting,
     * completion and the deferred action move to that call. Otherwise the listener is told here
     * and any deferred action runs once.
     */
    private void handleSyncData(SSSyncDataVO syncData) {
        cachedSyncData = syncData;
        if (AppPreferences.shouldCallOPW021()) {
            requestVerifySetting();
            return;
        }
        this.listener.onSyncComplete(syncData);
        if (this.pendingAction != null) {
            // Cleared after running, so a deferred action fires only once per completed sync.
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    /**
     * Initialises the kit with the stored member id, logging off and a Traditional Chinese locale.
     * The kit answers with an init request payload in onRequestCompletion, which requestInit sends
     * to the server.
     */
    private void initKit() {
        SSConfigVO config = new SSConfigVO();
        config.setApplicationContext(GlobalApplication.getAppContext());
        config.setEnableLogging(false);
        config.setApplicationLocale("zh-Hant");
        String mid = AppPreferences.getWalletMid();
        try {
            SSMobileWalletKit.init(this.activity, "YOUR_WALLET_KIT_LICENSE_KEY", mid, config, new SSMobileWalletKitListener() {
                @Override
                public void onError(SSError error) {
                    WalletHelper.forwardHideLoading(WalletHelper.this);
                    if (error == null) {
                        return;
                    }
                    // Only error code "9994" is forwarded to the listener; other kit errors during
                    // init just hide the spinner.
                    if ("9994".equals(error.getCode())) {
                        WalletHelper.peekListener(WalletHelper.this).onSdkError(error);
                    }
                }

                @Override
                public void SSMobileWalletKitShouldSyncData() {
                }

                @Override
                public void onErrorDialogDismissed(SSMobileWalletKitPayloadType payloadType, SSError error) {
                }

                @Override
                public void onRequestCompletion(String payload) {
                    // The init request payload goes to the server, and the reply returns through
                    // initHandler.
                    WalletHelper.forwardInit(WalletHelper.this, payload);
                }

                @Override
                public void onResponseCompletion(SSResponseVO response) {
                }
            });
        } catch (NullArgumentException exception) {
            // Hides the spinner that prepareWallet showed, then prints the exception.
            hideLoading();
            exception.printStackTrace();
        }
    }

    /**
     * Asks the kit for a sync request payload, which requestSyncData sends according to syncMode.
     * The response callback is empty because the decoded sync result arrives through
     * processPayload instead.
     */
    private void syncKitData() {
        try {
            SSMobileWalletKit.syncData(this.activity, AppPreferences.getWalletMid(), new WalletKitListener(this, this.host, true, new WalletKitListener.ResponseCallback() {
                @Override
                public void onRequestCompletion(String payload) {
                    // Hands the kit's sync request payload to requestSyncData, which picks the
                    // endpoint by syncMode.
                    WalletHelper.forwardSyncData(WalletHelper.this, payload);
                }

                @Override
                public void onResponseCompletion(SSResponseVO response) {
                }
            }));
        } catch (NullArgumentException exception) {
            hideLoading();
            exception.printStackTrace();
        }
    }

    /**
     * Closes any open kit bind or OTP screen and clears the static cache, which affects every
     * helper instance. walletReady and stored preferences are left unchanged.
     */
    public void cancelWallet() {
        hideLoading();
        SSMobileWalletKit.cancelBindCard(this.activity);
        SSMobileWalletKit.cancelPaymentOTP(this.activity);
        clearCachedSyncData();
    }

    /**
     * Finishes each task that exists and resets all nine routers; it does not hide the spinner or
     * clear pendingAction.
     */
    public void cancelRequests() {
        if (this.appTokenCall != null) {
            this.appTokenCall.onFinish();
        }
        if (this.initCall != null) {
            this.initCall.onFinish();
        }
        if (this.offlineSyncCall != null) {
            this.offlineSyncCall.onFinish();
        }
        if (this.onlineSyncCall != null) {
            this.onlineSyncCall.onFinish();
        }
        if (this.bindCardCall != null) {
            this.bindCardCall.onFinish();
        }
        if (this.verifyOtpCall != null) {
            this.verifyOtpCall.onFinish();
        }
        if (this.resendOtpCall != null) {
            this.resendOtpCall.onFinish();
        }
        if (this.removeCardCall != null) {
            this.removeCardCall.onFinish();
        }
        if (this.verifySettingCall != null) {
            this.verifySettingCall.onFinish();
        }
        if (this.activateCardCall != null) {
            this.activateCardCall.onFinish();
        }
        this.appTokenHandler.reset();
        this.initHandler.reset();
        this.syncHandler.reset();
        this.bindCardHandler.reset();
        this.verifyOtpHandler.reset();
        this.resendOtpHandler.reset();
        this.removeCardHandler.reset();
        this.verifySettingHandler.reset();
        this.activateCardHandler.reset();
    }

    /**
     * If the wallet is not ready, stores a retry of itself and starts a forced sync. Otherwise it
     * asks the kit for barcode data for the card id under the stored member id, and the caller's
     * listener receives the kit callbacks directly.
     */
    public void requestBarcode(final String cardId, final WalletKitListener listener) {
        if (!walletReady) {
            this.pendingAction = new PendingAction() {
                @Override
                public void run() {
                    WalletHelper.this.requestBarcode(cardId, listener);
                }
            };
            prepareWallet(true);
            return;
        }
        String mid = AppPreferences.getWalletMid();
        SSCardInfoVO cardInfo = new SSCardInfoVO();
        cardInfo.setCard(new SSCardVO());
        cardInfo.getCard().setCardId(cardId);
        cardInfo.setMemberId(mid);
        try {
            SSMobileWalletKit.requestBarcodeData(this.activity, cardInfo, listener);
        } catch (NullArgumentException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sets the dialog callback on the routers for app token, init, sync, bind, both OTP calls,
     * removal and verify-setting.
     */
    public void setCallbackListener(BaseCallbacks.Validator callbackListener) {
        this.appTokenHandler.setDialogCallback(callbackListener);
        this.initHandler.setDialogCallback(callbackListener);
        this.syncHandler.setDialogCallback(callbackListener);
        this.bindCardHandler.setDialogCallback(callbackListener);
        this.verifyOtpHandler.setDialogCallback(callbackListener);
        this.resendOtpHandler.setDialogCallback(callbackListener);
        this.removeCardHandler.setDialogCallback(callbackListener);
        this.verifySettingHandler.setDialogCallback(callbackListener);
    }

    /**
     * Picks the next step from stored state. Cached data is delivered directly when allowed.
     * Otherwise, with a spinner shown: no member id fetches the app token, a member id without
     * readiness initialises the kit, and a ready wallet syncs. On success each step calls
     * prepareWallet(true) again or reaches handleSyncData, so one call walks the whole chain.
     */
    public void prepareWallet(boolean forceRefresh) {
        if (canUseCachedData(forceRefresh)) {
            // This path needs no host, shows no spinner and does not run pendingAction; action
            // methods always pass true, so they never take it.
            this.listener.onSyncComplete(loadSyncData());
            return;
        }
        if (this.host == null) {
            return;
        }
        showLoading();
        if (TextUtils.isEmpty(AppPreferences.getWalletMid())) {
            // Both static values are reset so the steps after the member id is fetched start from
            // scratch.
            walletReady = false;
            cachedSyncData = null;
            requestAppToken();
        } else if (!walletReady) {
            initKit();
        } else {
            syncKitData();
        }
    }

    /**
     * Deferred until the wallet is ready, like the other actions. When the policy flag is "N", the
     * card is stored in AppSession.pendingActivationCard and the terms page opens instead.
     * Otherwise the kit runs activation with a listener that forwards the request payload to
     * requestActivateCard and OTP submit and resend to their endpoints. A bind-card submit payload
     * is ignored here.
     */
    public void activateCard(final Activity callbackActivity, final SSCardVO card) {
        if (!walletReady) {
            this.pendingAction = new PendingAction() {
                @Override
                public void run() {
                    WalletHelper.this.activateCard(callbackActivity, card);
                }
            };
            prepareWallet(true);
            return;
        }
        // getPolicyAgree must not return null here; only the exact value "N" stops the activation.
        if (AppPreferences.getPolicyAgree().equals("N")) {
            AppSession.pendingActivationCard = card;
            openPayTerms(AppSession.activateCardRequestFrom);
            return;
        }
        SSBindCardVO bindCardVO = new SSBindCardVO();
        bindCardVO.setCard(card);
        bindCardVO.setMemberId(AppPreferences.getWalletMid());
        SSDesignVO design = buildDesign(callbackActivity);
        design.setParentActivity(callbackActivity);
        // The spinner goes up just before the kit opens, and the catch hides it again if the kit
        // rejects a null argument.
        try {
            showLoading();
            SSMobileWalletKit.activateCard(this.activity, bindCardVO, design, new WalletBindCardListener(this, this.host, true, new WalletKitListener.ResponseCallback() {
                @Override
                public void onRequestCompletion(String payload) {
                    WalletHelper.forwardActivateCard(WalletHelper.this, payload);
                }

                @Override
                public void onResponseCompletion(SSResponseVO response) {
                }
            }) {
                @Override
                public void SSMobileWalletKitDidResendOTP(String payload) {
                    WalletHelper.forwardResendOtp(WalletHelper.this, payload);
                }

                @Override
                public void SSMobileWalletKitDidSubmitBindCard(String payload) {
                }

                @Override
                public void SSMobileWalletKitDidSubmitOTP(String payload) {
                    WalletHelper.forwardVerifyOtp(WalletHelper.this, payload);
                }
            });
        } catch (NullArgumentException exception) {
            hideLoading();
            exception.printStackTrace();
        }
    }

    /**
     * Needs the activity to be a BaseActivity for its permission manager, and returns without
     * action otherwise. After the readiness and policy checks it requests the camera permission.
     * The kit's bind-card screen opens whether the permission is granted or denied, with
     * beforeAction run just before each opening.
     */
    public void bindCard(final BeforeActionCallback beforeAction, final AfterActionCallback afterAction, final int requestFrom) {
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        if (!walletReady) {
            this.pendingAction = new PendingAction() {
                @Override
                public void run() {
                    WalletHelper.this.bindCard(beforeAction, afterAction, requestFrom);
                }
            };
            prepareWallet(true);
            return;
        }
        // A ready wallet drops any leftover deferred action so a later sync completion cannot
        // replay it.
        this.pendingAction = null;
        if (AppPreferences.getPolicyAgree().equals("N")) {
            // When the policy flag is "N", a supplied afterAction replaces opening the terms page;
            // requestFrom is only used on that terms path.
            if (afterAction != null) {
                afterAction.run();
            } else {
                openPayTerms(requestFrom);
            }
            return;
        }
        BaseActivity baseActivity = (BaseActivity) activity;
        final String mid = AppPreferences.getWalletMid();
        // The silent base ignores request and response completions, so this bind flow is driven
        // only by these three callbacks, each relaying a payload to its server endpoint.
        final SSMobileWalletBindCardListener listener = new SilentBindCardListener(this, this.host, true) {
            @Override
            public void SSMobileWalletKitDidResendOTP(String payload) {
                WalletHelper.forwardResendOtp(WalletHelper.this, payload);
            }

            @Override
            public void SSMobileWalletKitDidSubmitBindCard(String payload) {
                WalletHelper.forwardBindCard(WalletHelper.this, payload);
            }

            @Override
            public void SSMobileWalletKitDidSubmitOTP(String payload) {
                WalletHelper.forwardVerifyOtp(WalletHelper.this, payload);
            }
        };
        // A false return from request ends this method and leaves the opening to the permission
        // callbacks; a true return falls through to the direct opening below.
        if (!baseActivity.permissionManager.request(activity, new PermissionHelper.Permission[]{PermissionHelper.Permission.Camera}, "使用相機掃描信用卡", new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(List<String> granted) {
                SSDesignVO design = WalletHelper.createDesign(WalletHelper.peekActivity(WalletHelper.this));
                design.setParentActivity(WalletHelper.peekActivity(WalletHelper.this));
                try {
                    if (beforeAction != null) {
                        beforeAction.run();
                    }
                    SSMobileWalletKit.bindCard(WalletHelper.peekActivity(WalletHelper.this), mid, design, listener);
                } catch (NullArgumentException exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onDenied(List<String> denied) {
                // A denied or permanently denied camera permission still opens the bind screen,
                // exactly as a grant does.
                SSDesignVO design = WalletHelper.createDesign(WalletHelper.peekActivity(WalletHelper.this));
                design.setParentActivity(WalletHelper.peekActivity(WalletHelper.this));
                try {
                    if (beforeAction != null) {
                        beforeAction.run();
                    }
                    SSMobileWalletKit.bindCard(WalletHelper.peekActivity(WalletHelper.this), mid, design, listener);
                } catch (NullArgumentException exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onPermanentlyDenied(List<String> permanentlyDenied) {
                SSDesignVO design = WalletHelper.createDesign(WalletHelper.peekActivity(WalletHelper.this));
                design.setParentActivity(WalletHelper.peekActivity(WalletHelper.this));
                try {
                    if (beforeAction != null) {
                        beforeAction.run();
                    }
                    SSMobileWalletKit.bindCard(WalletHelper.peekActivity(WalletHelper.this), mid, design, listener);
                } catch (NullArgumentException exception) {
                    exception.printStackTrace();
                }
            }
        })) {
            return;
        }
        // Permission already granted: open the bind-card screen directly
        final SSDesignVO design = buildDesign(activity);
        design.setParentActivity(activity);
        try {
            if (beforeAction != null) {
                beforeAction.run();
            }
            SSMobileWalletKit.bindCard(activity, mid, design, listener);
        } catch (NullArgumentException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Shows the spinner before the readiness check, so it is up during a deferred sync too; the
     * replayed call shows it again. card must be non-null. Its id is kept in pendingCardId, and
     * the kit's request payload is forwarded to requestRemoveCard.
     */
    public void removeCard(final SSCardVO card) {
        showLoading();
        if (!walletReady) {
            this.pendingAction = new PendingAction() {
                @Override
                public void run() {
                    WalletHelper.this.removeCard(card);
                }
            };
            prepareWallet(true);
            return;
        }
        SSCardInfoVO cardInfo = new SSCardInfoVO();
        cardInfo.setCard(new SSCardVO());
        cardInfo.getCard().setCardId(card.getCardId());
        // Stored before calling the kit because requestRemoveCard reads it when the request
        // payload arrives and sends nothing while it is empty.
        WalletHelper.this.pendingCardId = card.getCardId();
        cardInfo.setMemberId(AppPreferences.getWalletMid());
        try {
            SSMobileWalletKit.removeCard(this.activity, cardInfo, new WalletKitListener(this, this.host, true, new WalletKitListener.ResponseCallback() {
                @Override
                public void onRequestCompletion(String payload) {
                    // Routed through requestRemoveCard, which pairs this payload with the
                    // pendingCardId set above.
                    WalletHelper.forwardRemoveCard(WalletHelper.this, payload);
                }

                @Override
                public void onResponseCompletion(SSResponseVO response) {
                }
            }));
        } catch (NullArgumentException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Private so that create, which also wires the routers, is the only way to obtain an instance.
     */
    private WalletHelper() {
    }

    /**
     * Package-level static bridges into instance state and private methods, used by the anonymous
     * callbacks and nested listener classes instead of touching the fields directly.
     */
    static void applySyncData(WalletHelper helper, SSSyncDataVO syncData) {
        helper.handleSyncData(syncData);
    }

    /**
     * Returns the cached object itself, not the copy loadSyncData builds, so callers share its
     * card list.
     */
    static SSSyncDataVO getCachedSyncData() {
        return cachedSyncData;
    }

    static SSDesignVO createDesign(Activity activity) {
        return buildDesign(activity);
    }

    public static void clearCachedSyncData() {
        cachedSyncData = null;
    }

    static Activity peekActivity(WalletHelper helper) {
        return helper.activity;
    }

    static PendingAction peekPendingAction(WalletHelper helper) {
        return helper.pendingAction;
    }

    static BaseCallbacks peekHost(WalletHelper helper) {
        return helper.host;
    }

    static WalletEventHandler peekListener(WalletHelper helper) {
        return helper.listener;
    }

    static ResponseHandler2<WalletApiActivateCard> peekActivateHandler(WalletHelper helper) {
        return helper.activateCardHandler;
    }

    static ResponseHandler2<WalletApiAppToken> peekAppTokenHandler(WalletHelper helper) {
        return helper.appTokenHandler;
    }

    static ResponseHandler2<WalletApiBindCard> peekBindCardHandler(WalletHelper helper) {
        return helper.bindCardHandler;
    }

    static ResponseHandler2<WalletApiInit> peekInitHandler(WalletHelper helper) {
        return helper.initHandler;
    }

    static ResponseHandler2<WalletApiRemoveCard> peekRemoveCardHandler(WalletHelper helper) {
        return helper.removeCardHandler;
    }

    static ResponseHandler2<WalletApiResentOtp> peekResendOtpHandler(WalletHelper helper) {
        return helper.resendOtpHandler;
    }

    static ResponseHandler2<WalletApiSyncData> peekSyncHandler(WalletHelper helper) {
        return helper.syncHandler;
    }

    static ResponseHandler2<WalletApiVerifyOtp> peekVerifyOtpHandler(WalletHelper helper) {
        return helper.verifyOtpHandler;
    }

    static ResponseHandler2<WalletApiVerifySetting> peekVerifySettingHandler(WalletHelper helper) {
        return helper.verifySettingHandler;
    }

    /**
     * Returns forceOffline; true sends errors to the listener without a dialog.
     */
    static boolean isErrorCallbackEnabled(WalletHelper helper) {
        return helper.forceOffline;
    }

    static SyncMode peekSyncMode(WalletHelper helper) {
        return helper.syncMode;
    }

    static void setPendingAction(WalletHelper helper, PendingAction action) {
        helper.pendingAction = action;
    }

    static void setPendingCardId(WalletHelper helper, String cardId) {
        helper.pendingCardId = cardId;
    }

    static void forwardBindCard(WalletHelper helper, String payload) {
        helper.requestBindCard(payload);
    }

    static void forwardInit(WalletHelper helper, String payload) {
        helper.requestInit(payload);
    }

    static void forwardRemoveCard(WalletHelper helper, String payload) {
        helper.requestRemoveCard(payload);
    }

    static void forwardResendOtp(WalletHelper helper, String payload) {
        helper.requestResendOtp(payload);
    }

    static void forwardSyncData(WalletHelper helper, String payload) {
        helper.requestSyncData(payload);
    }

    static void forwardVerifyOtp(WalletHelper helper, String payload) {
        helper.requestVerifyOtp(payload);
    }

    static void forwardActivateCard(WalletHelper helper, String payload) {
        helper.requestActivateCard(payload);
    }

    static void forwardHideLoading(WalletHelper helper) {
        helper.hideLoading();
    }

    static void forwardProcessPayload(WalletHelper helper, String payload, boolean showError) {
        helper.processPayload(payload, showError);
    }

    public ResponseHandler2<WalletApiAppToken> getAppTokenHandler() {
        return appTokenHandler;
    }

    public ResponseHandler2<WalletApiInit> getInitHandler() {
        return initHandler;
    }

    public ResponseHandler2<WalletApiSyncData> getSyncHandler() {
        return syncHandler;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setListener(WalletEventHandler listener) {
        this.listener = listener;
    }

    public void setForceOffline(boolean forceOffline) {
        this.forceOffline = forceOffline;
    }

    /**
     * Takes effect on the next sync request and error response. A null value would make
     * requestSyncData and the init and sync error routers throw when they compare it.
     */
    public void setSyncMode(SyncMode syncMode) {
        this.syncMode = syncMode;
    }

    /**
     * With false, the helper never calls host.showLoading, though isLoading still tracks the
     * state.
     */
    public void setShowLoadingFlag(boolean showLoadingFlag) {
        this.showLoadingFlag = showLoadingFlag;
    }

    /**
     * This and bindCardWithCallback use AppSession.bindCardRequestFrom as the terms-page caller
     * code; bindCardWithPayType takes it as an argument.
     */
    public void bindCardWithDefault() {
        bindCard(null, null, AppSession.bindCardRequestFrom);
    }

    public void bindCardWithPayType(int requestFrom) {
        bindCard(null, null, requestFrom);
    }

    public void bindCardWithCallback(BeforeActionCallback beforeAction) {
        bindCard(beforeAction, null, AppSession.bindCardRequestFrom);
    }

    public void startBindCard(BeforeActionCallback beforeAction) { bindCardWithCallback(beforeAction); }

    public void startSync(boolean forceRefresh) { prepareWallet(forceRefresh); }

    /**
     * One deferred call with its arguments captured, held in pendingAction until the next
     * completed sync.
     */
    private interface PendingAction {
        void run();
    }

    /**
     * One row of buildCardList: type 0 wraps a synced card, and types 1 to 5 are fixed entries
     * whose card is null.
     */
    public static class PaymentItem {
        private final SSCardVO card;
        private final int type;

        PaymentItem(SSCardVO card, int type) {
            this.card = card;
            this.type = type;
        }

        public SSCardVO getCard() {
            return card;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Output of sortCards: the reordered data and whether the default credit card was moved to the
     * front.
     */
    public static class SyncResult {
        private final boolean moved;
        private final SSSyncDataVO syncData;

        public SyncResult(boolean moved, SSSyncDataVO syncData) {
            this.moved = moved;
            this.syncData = syncData;
        }

        public SSSyncDataVO getSyncData() {
            return syncData;
        }

        public boolean isMoved() {
            return moved;
        }
    }

    /**
     * OFFLINE uses the syncData endpoint on every sync and shows init and sync error alerts.
     * ONLINE uses syncDataAlt with a 30-minute reuse of the stored result and shows no such
     * alerts.
     */
    public enum SyncMode {
        ONLINE,
        OFFLINE
    }

    public interface AfterActionCallback {
        void run();
    }

    public interface BeforeActionCallback {
        void run();
    }

    /**
     * Outward events from the helper. The two card-completion callbacks only log unless
     * overridden; the others must be implemented.
     */
    public abstract static class WalletEventHandler {
        public void onBindCardComplete(SSBindCardVO response) {
            DebugLog.log("WalletHelperV2", "bindCardComplete - Please override this funtion");
        }

        public void onDeleteCardComplete(SSBindCardVO response) {
            DebugLog.log("WalletHelperV2", "deleteCardComplate - Please override this funtion");
        }

        public abstract void onResponse(OpxasBaseResponse baseResponse);

        public abstract void onTimeout(OpxasBaseResponse baseResponse);

        public abstract void onCancelled(OpxasBaseResponse baseResponse);

        public abstract void onSdkError(SSError error);

        public abstract void onHttpError(int errorCode);

        public abstract void onSyncComplete(SSSyncDataVO syncData);
    }

    /**
     * Adapter from kit callbacks to a ResponseCallback. Its onError hides the spinner and turns
     * unknown-type errors into a retry message tagged EAS001 when showErrorDialog is true, or
     * EAS002 when it is false.
     */
    public static class WalletKitListener implements SSMobileWalletKitListener {
        private ResponseCallback callback;
        private WalletHelper owner;
        private BaseCallbacks host;
        private boolean showErrorDialog;

        public WalletKitListener(WalletHelper owner, BaseCallbacks host, boolean showErrorDialog, ResponseCallback callback) {
            this.owner = owner;
            this.host = host;
            this.showErrorDialog = showErrorDialog;
            this.callback = callback;
        }

        @Override
        public void onError(SSError error) {
            WalletHelper.forwardHideLoading(this.owner);
            if (error == null) {
                return;
            }
            if (error.getType() == SSErrorType.SSErrorTypeUnknown) {
                String message;
                if (this.showErrorDialog) {
                    message = String.format(Locale.CHINESE, "請稍候，再試試看！(%s)", "EAS001");
                } else {
                    message = String.format(Locale.CHINESE, "請稍候，再試試看！(%s)", "EAS002");
                }
                // With forceOffline set and a listener present, the message goes out as a
                // synthetic failed response with return code "F" instead of a dialog.
                if (WalletHelper.isErrorCallbackEnabled(this.owner) && WalletHelper.peekListener(this.owner) != null) {
                    SimpleResponseV2 response = new SimpleResponseV2();
                    response.setReturnCode("F");
                    response.setReturnMessage(message);
                    WalletHelper.peekListener(this.owner).onResponse(response);
                } else {
                    this.host.showAlertDialog(message, false, null);
                }
            } else if (WalletHelper.peekListener(this.owner) != null && "9994".equals(error.getCode())) {
                WalletHelper.peekListener(this.owner).onSdkError(error);
            }
        }

        /**
         * Kit requests to sync and error-dialog dismissals are ignored by this adapter.
         */
        @Override
        public void SSMobileWalletKitShouldSyncData() {
        }

        @Override
        public void onErrorDialogDismissed(SSMobileWalletKitPayloadType payloadType, SSError error) {
        }

        @Override
        public void onRequestCompletion(String payload) {
            this.callback.onRequestCompletion(payload);
        }

        @Override
        public void onResponseCompletion(SSResponseVO response) {
            this.callback.onResponseCompletion(response);
        }

        public interface ResponseCallback {
            void onRequestCompletion(String payload);

            void onResponseCompletion(SSResponseVO response);
        }
    }

    /**
     * Bind-card listener that keeps the caller's ResponseCallback, ignores cancel, dismiss and
     * sync callbacks, and leaves the three bind submit callbacks to subclasses. Errors get the
     * base handling.
     */
    public abstract static class WalletBindCardListener extends WalletKitListener implements SSMobileWalletBindCardListener {
        public WalletBindCardListener(WalletHelper owner, BaseCallbacks host, boolean showErrorDialog, WalletKitListener.ResponseCallback callback) {
            super(owner, host, showErrorDialog, callback);
        }

        @Override
        public void SSMobileWalletKitDidCancelBindCard() {
        }

        @Override
        public void SSMobileWalletKitDidDismissScreen(SSMobileWalletKitPayloadType payloadType, SSError error) {
        }

        @Override
        public void SSMobileWalletKitShouldSyncData() {
        }

        @Override
        public void onError(SSError error) {
            super.onError(error);
        }

        @Override
        public void onErrorDialogDismissed(SSMobileWalletKitPayloadType payloadType, SSError error) {
            super.onErrorDialogDismissed(payloadType, error);
        }
    }

    /**
     * Like WalletBindCardListener but with a no-op ResponseCallback, so only the subclass's three
     * bind submit callbacks do any work.
     */
    public abstract static class SilentBindCardListener extends WalletKitListener implements SSMobileWalletBindCardListener {
        public SilentBindCardListener(WalletHelper owner, BaseCallbacks host, boolean showErrorDialog) {
            super(owner, host, showErrorDialog, new WalletKitListener.ResponseCallback() {
                @Override
                public void onRequestCompletion(String payload) {
                }

                @Override
                public void onResponseCompletion(SSResponseVO response) {
                }
            });
        }

        @Override
        public void SSMobileWalletKitDidCancelBindCard() {
        }

        @Override
        public void SSMobileWalletKitDidDismissScreen(SSMobileWalletKitPayloadType payloadType, SSError error) {
        }

        @Override
        public void SSMobileWalletKitShouldSyncData() {
        }

        @Override
        public void onError(SSError error) {
            super.onError(error);
        }

        @Override
        public void onErrorDialogDismissed(SSMobileWalletKitPayloadType payloadType, SSError error) {
            super.onErrorDialogDismissed(payloadType, error);
        }
    }
}
