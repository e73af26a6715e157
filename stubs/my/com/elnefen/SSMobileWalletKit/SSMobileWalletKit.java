/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): the kit's entry
 * points. It binds no card and moves no money: the app's wallet server holds the cards. Every
 * answer reaches the caller's listener on the main thread:
 *  - init, syncData and removeCard hand over a request payload (plain JSON naming the service and
 *    member, and the card to remove) for the app to send to its server; processPayload answers the
 *    server's payload: Init with an SSInitVO, SyncData with an SSSyncDataVO listing the cards the
 *    server gave (cards, in SSCardVO's fields), RemoveCard with an SSBindCardVO of the card removed;
 *  - requestBarcodeData gives a new one-time payment barcode (18 digits) for an active card of the
 *    last sync; a store takes it through the app's server;
 *  - bindCard and activateCard (they need the kit's own card and OTP screens), a barcode for a
 *    card the last sync did not list, and any other service a payload names, fail with an SSError
 *    of type SSErrorTypeUnknown, code 9999: service not available;
 *  - an empty payload fails with code 9996, one that is not the kit's with 9994 (application).
 */
package my.com.elnefen.SSMobileWalletKit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletKit.integration.SSMobileWalletKitPayloadType;
import my.com.elnefen.SSMobileWalletKit.integration.internal.session.SessionManager;
import my.com.elnefen.SSMobileWalletKit.util.NullArgumentException;
import my.com.elnefen.SSMobileWalletKit.util.helper.AppConfigManager;
import my.com.elnefen.SSMobileWalletKit.vo.SSBindCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardInfoVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSConfigVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSDesignVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSInitVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSResponseVO;
import my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO;

public final class SSMobileWalletKit {
    private static final String DOMAIN = "SSMobileWalletKitErrorDomain";

    /** The cards of the last sync, by card id. */
    private static final Map<String, SSCardVO> synced = new HashMap<>();

    private SSMobileWalletKit() {
    }

    public static void init(Context context, String licenseKey, String memberId, SSConfigVO config,
                            SSMobileWalletKitListener listener) throws NullArgumentException {
        require(context, "context");
        require(licenseKey, "licenseKey");
        require(memberId, "memberId");
        require(config, "config");
        require(listener, "listener");
        AppConfigManager.getInstance().setConfig(config);
        SessionManager.getInstance().setMemberId(memberId);
        requestPayload(SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeInit, memberId, null, listener);
    }

    public static void syncData(Context context, String memberId, SSMobileWalletKitListener listener) throws NullArgumentException {
        require(context, "context");
        require(memberId, "memberId");
        require(listener, "listener");
        requestPayload(SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeSyncData, memberId, null, listener);
    }

    /** Answers a payload that the app's server handed back. */
    public static void processPayload(Context context, String payload, String memberId,
                                      final SSMobileWalletKitListener listener) throws NullArgumentException {
        require(context, "context");
        require(listener, "listener");
        if (StringFormatUtil.isEmptyString(payload)) {
            fail(listener, new SSError(DOMAIN, SSErrorType.SSErrorTypeApplication, "9996", null, null, null, null));
            return;
        }
        SSMobileWalletKitPayloadType type = null;
        JsonObject json;
        try {
            json = JsonParser.parseString(payload).getAsJsonObject();
            type = SSMobileWalletKitPayloadType.valueOf(json.get("serviceType").getAsString());
            if (memberId == null && json.has("memberId")) {
                memberId = json.get("memberId").getAsString();
            }
        } catch (RuntimeException notTheKits) {
            fail(listener, new SSError(DOMAIN, SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null));
            return;
        }
        final SSResponseVO response;
        if (type == SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeInit) {
            response = new SSInitVO();
        } else if (type == SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeSyncData) {
            SSSyncDataVO syncData = new SSSyncDataVO();
            List<SSCardVO> cards = json.has("cards")
                    ? new Gson().fromJson(json.get("cards"), new TypeToken<List<SSCardVO>>() { }.getType()) : new ArrayList<SSCardVO>();
            syncData.setCardList(new ArrayList<>(cards));
            synced.clear();
            for (SSCardVO card : cards) {
                synced.put(card.getCardId(), card);
            }
            syncData.setLastSyncDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            response = syncData;
        } else if (type == SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeRemoveCard && json.has("cardId")) {
            SSBindCardVO removed = new SSBindCardVO();
            removed.setCard(new SSCardVO());
            removed.getCard().setCardId(json.get("cardId").getAsString());
            response = removed;
        } else {
            fail(listener, serviceNotAvailable());
            return;
        }
        response.setPayloadType(type);
        response.setMemberId(memberId);
        onMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompletion(response);
            }
        });
    }

    public static void bindCard(Context context, String memberId, SSDesignVO design,
                                SSMobileWalletBindCardListener listener) throws NullArgumentException {
        require(context, "context");
        require(listener, "listener");
        fail(listener, serviceNotAvailable());
    }

    public static void activateCard(Context context, SSBindCardVO bindCard, SSDesignVO design,
                                    SSMobileWalletBindCardListener listener) throws NullArgumentException {
        require(context, "context");
        require(bindCard, "bindCard");
        require(listener, "listener");
        fail(listener, serviceNotAvailable());
    }

    public static void removeCard(Context context, SSCardInfoVO cardInfo, SSMobileWalletKitListener listener) throws NullArgumentException {
        require(context, "context");
        require(cardInfo, "cardInfo");
        require(listener, "listener");
        requestPayload(SSMobileWalletKitPayloadType.SSMobileWalletKitPayloadTypeRemoveCard, cardInfo.getMemberId(),
                cardInfo.getCard() == null ? null : cardInfo.getCard().getCardId(), listener);
    }

    public static void requestBarcodeData(Context context, SSCardInfoVO cardInfo, final SSMobileWalletKitListener listener) throws NullArgumentException {
        require(context, "context");
        require(cardInfo, "cardInfo");
        require(listener, "listener");
        SSCardVO card = cardInfo.getCard() == null ? null : synced.get(cardInfo.getCard().getCardId());
        if (card == null || !"ACTIVE".equals(card.getStatus())) {
            fail(listener, serviceNotAvailable());
            return;
        }
        final String barcode = String.valueOf(ThreadLocalRandom.current().nextLong(100000000000000000L, 1000000000000000000L));
        onMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onRequestCompletion(barcode);
            }
        });
    }

    /** Closes the bind-card screen; the stand-in opens none. */
    public static void cancelBindCard(Context context) {
    }

    /** Closes the payment OTP screen; the stand-in opens none. */
    public static void cancelPaymentOTP(Context context) {
    }

    private static void requestPayload(SSMobileWalletKitPayloadType type, String memberId, String cardId, final SSMobileWalletKitListener listener) {
        JsonObject json = new JsonObject();
        json.addProperty("serviceType", type.name());
        json.addProperty("memberId", memberId);
        if (cardId != null) {
            json.addProperty("cardId", cardId);
        }
        final String payload = json.toString();
        onMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onRequestCompletion(payload);
            }
        });
    }

    private static SSError serviceNotAvailable() {
        return new SSError(DOMAIN, SSErrorType.SSErrorTypeUnknown, "9999", null,
                "Card-wallet service not available", null, null);
    }

    private static void fail(final SSMobileWalletKitListener listener, final SSError error) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private static void onMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static void require(Object argument, String name) throws NullArgumentException {
        if (argument == null) {
            throw new NullArgumentException(name);
        }
    }
}
