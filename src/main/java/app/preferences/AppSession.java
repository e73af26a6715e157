/*
 * Shared state for one app run, kept in static fields that any screen reads and assigns directly,
 * with no locking and nothing in this file resetting them. The int constants are matched by value,
 * so two names with the same value, such as CARD_CONNECTED and EVENT_CARD_ADDED, are the same
 * event to a receiver. The single instance holds no fields of its own: each of its getters asks
 * UserSession again on every call, so it follows logins and logouts without being rebuilt.
 */
package app.preferences;

import java.util.List;

import api.result.SimpleResult;
import my.com.elnefen.SSMobileWalletKit.vo.SSCardVO;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC203_transfer_pickup_coupon_basket_presale.PickupCouponBasketPresaleTransfer;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;

/**
 * What the screens of one app run hand to each other: the event codes they post on the event bus,
 * and the values one screen leaves for the next. Nothing here is stored, so a new process starts
 * with the defaults. The member's own values come from UserSession through getInstance().
 */
public class AppSession {

    // Event codes. Each posted code is compared with the same constant by its receiver; a code
    // that one screen posts and another receives under its own name is defined once.
    public static final int cardErrorEvent = 3001;
    /**
     * Codes fall in blocks of ten (3001, 3011, 3031, 3051, 3061, 3071, 3081), and each must stay
     * distinct from every other name that is not meant as an alias, or receivers would react to
     * the wrong post.
     */
    public static final int mainReturnEvent = 3002;
    public static final int destroyEvent = 3003;
    public static final int resetSuccessEvent = 3004;
    public static final int resetErrorEvent = 3005;
    /**
     * Each exit code is 3010 plus its suffix, e.g. exitEvent11 = 3010 + 11 = 3021.
     */
    public static final int exitEvent1 = 3011;
    public static final int exitEvent2 = 3012;
    public static final int exitEvent3 = 3013;
    public static final int exitEvent4 = 3014;
    public static final int exitEvent5 = 3015;
    public static final int exitEvent6 = 3016;
    public static final int exitEvent7 = 3017;
    public static final int exitEvent8 = 3018;
    public static final int exitEvent9 = 3019;
    public static final int exitEvent11 = 3021;
    public static final int voucherEventCode = 3031;
    public static final int refreshCode = 3032;
    public static final int basketSuccessCode = 3033;
    public static final int walletEventCode = 3034;
    public static final int tabChangeCode = 3035;
    public static final int reviseEventCode = 3036;
    public static final int errorCode = 3037;
    public static final int contactSelectedCode = 3038;
    /**
     * An alias, not a second event: posting either name satisfies a check against the other.
     */
    public static final int contactSelectedEvent = contactSelectedCode;
    public static final int presaleStockEvent = 3039;
    public static final int paymentSelectedEvent = 3040;
    public static final int EVENT_PAYMENT_SELECTED = paymentSelectedEvent;
    public static final int addCreditCardEvent = 3041;
    public static final int cloudCardOpenedCode = 3042;
    public static final int cloudCardClosedCode = 3043;
    public static final int TRADE_FINISHED = 3051;
    public static final int BARCODE_SHOWN = 3052;
    public static final int BARCODE_HIDDEN = 3053;
    public static final int BARCODE_CLOSED = 3054;
    public static final int BOTTOM_HEIGHT_CHANGED = 3055;
    public static final int ICASH_UPDATED_EVENT = 3061;
    /**
     * CARD_UPDATED and ICASH_UPDATED_EVENT are both 3061, so a receiver cannot tell which name the
     * sender used.
     */
    public static final int CARD_UPDATED = ICASH_UPDATED_EVENT;
    public static final int REMOVE_ALL_CARDS = 3062;
    public static final int CARDS_CLEARED = REMOVE_ALL_CARDS;
    public static final int RELOAD = 3063;
    public static final int CARD_CONNECTED = 3071;
    public static final int EVENT_CARD_CONNECTED = CARD_CONNECTED;
    /**
     * EVENT_CARD_ADDED equals CARD_CONNECTED (3071), so an added card and a connected card reach
     * receivers as the same event.
     */
    public static final int EVENT_CARD_ADDED = CARD_CONNECTED;
    public static final int CARD_RECOVERED = 3072;
    public static final int EVENT_CARD_RECOVERED = CARD_RECOVERED;
    public static final int EVENT_CARDS_LOADED = 3073;
    public static final int EVENT_CARDS_CHANGED = 3074;
    public static final int EVENT_BALANCE_UPDATED = 3081;
    public static final int EVENT_PAYMENT_RELOAD = 3082;
    public static final int EVENT_SKIP_NEXT_CLOSE = 3083;
    public static final int EVENT_CLOSE_PAGE = 3084;
    public static final int EVENT_WALLET_RELOAD = 3085;
    public static final int EVENT_WALLET_REFRESH = 3086;
    public static final int EVENT_PAYMENT_PAGE_CLOSED = 3087;

    // Pay types and the screens a terms or bind request comes from.
    public static final int payTypeWallet = 1;
    /**
     * The request-from values reuse 1 and 2 from the pay types, so a stored int does not say which
     * of the two sets it came from.
     */
    public static final int BIND_CARD_PAY_TYPE = 2;
    public static final int activateCardRequestFrom = 1;
    public static final int bindCardRequestFrom = 2;

    // Values left by one screen for the next.
    public static WalletPayment pendingPayment;
    /**
     * References stay here until a screen overwrites them; they start as null in a new process.
     */
    public static WalletPayment pendingWalletPayment;
    public static WalletPayment selectedPayment;
    public static List<PickupCouponBasketPresaleTransfer.Item> presaleStockItems;
    public static String selectedContactPhone;
    public static OpxasBaseResponse maintainResponse;
    public static OpxasBaseResponse reloginResponse;
    public static OpxasBaseResponse resetResult;
    public static OpxasBaseResponse resetErrorResult;
    public static MaintainResult fastWalletSetting;
    public static SimpleResult lastSimpleResult;
    public static SSCardVO pendingActivationCard;
    /**
     * Typed as Object, so the reader must cast to whatever the writing screen stored.
     */
    public static Object pendingData;
    public static Object cachedSyncData;
    /**
     * Ints start at 0 in a new process, the same as a screen storing 0.
     */
    public static int transactionType;
    public static int transferCategory;
    public static String transferReceiver;
    public static String transferTransactionId;
    public static String basketTransactionId;
    public static int voucherType;
    public static int usedCouponIndex;
    public static String usedCouponMessage;
    public static String usedCouponTime;
    public static int returnEventCode;
    public static int payTermsRequestFrom;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and always returns
     * this same object.
     */
    private static final AppSession instance = new AppSession();

    public static AppSession getInstance() {
        return instance;
    }

    public String getMemberId() {
        return UserSession.getMemberId();
    }

    public String getUserId() {
        return UserSession.getUserId();
    }

    public String getToken() {
        return UserSession.getToken();
    }

    /**
     * The access token, which differs from getToken's login token.
     */
    public String getMemberToken() {
        return UserSession.getAccessToken();
    }
}
