package tw.net.zalratec.mobile.openpoint.util;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.SSMobileWalletBindCardListener;
import my.com.elnefen.SSMobileWalletKit.SSMobileWalletKit;
import my.com.elnefen.SSMobileWalletKit.SSMobileWalletKitListener;
import my.com.elnefen.SSMobileWalletKit.integration.SSMobileWalletKitPayloadType;
import my.com.elnefen.SSMobileWalletKit.util.NullArgumentException;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardInfoVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSConfigVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSDesignVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSResponseVO;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

/**
 * The other version's steps with the card-wallet kit, as the app's WalletHelper takes them: the kit
 * builds a request payload for the wallet server (requestInit or initWallet, requestSyncData or
 * requestSync, bindCardRequest, removeCardRequest), and reads the server's payload back into its
 * answer (processResponse or sendPayload). A bind or OTP reply that failed closes the kit's bind or
 * OTP screen and shows the server's message (handleBindPayload, handleOtpPayload). The card list
 * and the record list each keep whether they initialised the kit (initialized, isInitialized).
 */
public final class WalletRequestUtil {

    public static boolean initialized;
    public static boolean isInitialized;

    private WalletRequestUtil() {
    }

    public static void requestInit(Activity activity, String memberId, WalletRequestCallback callback) {
        SSConfigVO config = new SSConfigVO();
        config.setApplicationContext(GlobalApplication.getAppContext());
        config.setEnableLogging(false);
        config.setApplicationLocale("zh-Hant");
        try {
            SSMobileWalletKit.init(activity, "YOUR_WALLET_KIT_LICENSE_KEY", memberId, config, callback);
        } catch (NullArgumentException e) {
            e.printStackTrace();
        }
    }

    public static void initWallet(Activity activity, String memberId, WalletRequestCallback callback) {
        requestInit(activity, memberId, callback);
    }

    public static void requestSyncData(Activity activity, String memberId, WalletRequestCallback callback) {
        try {
            SSMobileWalletKit.syncData(activity, memberId, callback);
        } catch (NullArgumentException e) {
            e.printStackTrace();
        }
    }

    public static void requestSync(Activity activity, String memberId, WalletRequestCallback callback) {
        requestSyncData(activity, memberId, callback);
    }

    public static void processResponse(Activity activity, String memberId, String payload, WalletRequestCallback callback) {
        try {
            SSMobileWalletKit.processPayload(activity, payload, memberId, callback);
        } catch (NullArgumentException e) {
            e.printStackTrace();
        }
    }

    public static void sendPayload(Activity activity, String memberId, String payload, WalletRequestCallback callback) {
        processResponse(activity, memberId, payload, callback);
    }

    public static void bindCardRequest(Activity activity, String memberId, WalletBindCardRequest request) {
        SSDesignVO design = new SSDesignVO();
        design.setParentActivity(activity);
        try {
            SSMobileWalletKit.bindCard(activity, memberId, design, request);
        } catch (NullArgumentException e) {
            e.printStackTrace();
        }
    }

    public static void removeCardRequest(Activity activity, String memberId, SSCardVO card, WalletRequestCallback callback) {
        SSCardInfoVO cardInfo = new SSCardInfoVO();
        cardInfo.setCard(new SSCardVO());
        cardInfo.getCard().setCardId(card.getCardId());
        cardInfo.setMemberId(memberId);
        try {
            SSMobileWalletKit.removeCard(activity, cardInfo, callback);
        } catch (NullArgumentException e) {
            e.printStackTrace();
        }
    }

    public static void handleBindPayload(BaseActivity activity, OpxasBaseResponse response) {
        SSMobileWalletKit.cancelBindCard(activity);
        activity.showAlertDialog(response.getReturnMessage(), false, null);
    }

    public static void handleOtpPayload(BaseActivity activity, OpxasBaseResponse response) {
        SSMobileWalletKit.cancelPaymentOTP(activity);
        activity.showAlertDialog(response.getReturnMessage(), false, null);
    }

    /** Hands the kit's request payload and its answer to the screen; a kit error is shown. */
    public static class WalletRequestCallback implements SSMobileWalletKitListener {

        /** The screen's steps: a request payload to send, and the kit's answer (either name). */
        public interface WalletResponseListener {
            void onRequestCompleted(String payload);

            default void onResponse(SSResponseVO response) {
            }

            default void onResponseCompleted(SSResponseVO response) {
            }
        }

        private final BaseActivity activity;
        private final boolean showErrorDialog;
        private final WalletResponseListener listener;

        public WalletRequestCallback(BaseActivity activity, boolean showErrorDialog, WalletResponseListener listener) {
            this.activity = activity;
            this.showErrorDialog = showErrorDialog;
            this.listener = listener;
        }

        @Override
        public void onRequestCompletion(String payload) {
            listener.onRequestCompleted(payload);
        }

        @Override
        public void onResponseCompletion(SSResponseVO response) {
            listener.onResponse(response);
            listener.onResponseCompleted(response);
        }

        /** As the app's wallet screens show a kit error: EAS001 where the step shows its errors, else EAS002. */
        @Override
        public void onError(SSError error) {
            activity.setLoading(false);
            if (error != null) {
                activity.showAlertDialog(String.format("請稍候，再試試看！(%s)", showErrorDialog ? "EAS001" : "EAS002"), false, null);
            }
        }

        @Override
        public void onErrorDialogDismissed(SSMobileWalletKitPayloadType payloadType, SSError error) {
        }

        @Override
        public void SSMobileWalletKitShouldSyncData() {
        }
    }

    /** The kit's bind-card steps; the screen sends each payload on. */
    public abstract static class WalletBindCardRequest extends WalletRequestCallback implements SSMobileWalletBindCardListener {
        public WalletBindCardRequest(BaseActivity activity, boolean showErrorDialog, WalletResponseListener listener) {
            super(activity, showErrorDialog, listener);
        }
    }
}
