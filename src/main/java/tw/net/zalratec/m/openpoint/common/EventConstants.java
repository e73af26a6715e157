package tw.net.zalratec.m.openpoint.common;

import app.preferences.AppSession;

/**
 * Event codes of the other version's screens, posted through app.misc.EventPoster like the app's
 * own codes in app.preferences.AppSession (3001 and up). An event the app posts too keeps the
 * app's code; the others take 4001 and up so that no two events share a code.
 */
public class EventConstants {
    /** The wallet has no passcode yet: the screen that owns the wallet asks for one. */
    public static final int SET_PASSCODE = 4001;
    /** The member's invoice carrier changed: screens that show it reload it. */
    public static final int INVOICE_UPDATED = 4002;
    /** The member picked another avatar: screens that show it reload it. */
    public static final int MEMBER_AVATAR_UPDATED = 4003;
    /** The scanner asks the wallet to show the member's barcode, which it does when it shows next. */
    public static final int SHOW_MY_BARCODE = 4004;
    public static boolean showMyBarcodePending;
    /** The member set the wallet passcode: the screen that asked for it goes on. */
    public static final int PASSCODE_SET = 4005;
    /** The card list synced with the wallet (its cards in syncData). */
    public static final int syncEventId = 4006;
    public static my.com.elnefen.SSMobileWalletKit.vo.SSSyncDataVO syncData;
    /** A card's name changed (the app's ICASH_UPDATED_EVENT): the card list reloads it. */
    public static final int CARD_NAME_CHANGED = AppSession.ICASH_UPDATED_EVENT;
    /** The card list reloads at once (the app's CARDS_CLEARED). */
    public static final int RELOAD_CARD_LIST = AppSession.CARDS_CLEARED;
    /** A card was added: the card list reloads a second later (the app's RELOAD). */
    public static final int CARD_ADDED = AppSession.RELOAD;
    /** The exchange screen's card dialog was opened. */
    public static boolean cardShown;
    /** A card of the exchange screen's dialog (cardUpdatePosition) takes cardUpdateValue, its redeem time. */
    public static final int cardUpdateEvent = 4007;
    public static int cardUpdatePosition;
    public static String cardUpdateValue = "";
    /** A voucher of the exchange list (transferPosition) was given to a friend, with the mall's result. */
    public static final int transferDoneEvent = 4008;
    public static int transferPosition;
    public static boolean transferResult;
    /** The member's points changed. */
    public static final int pointsUpdateEvent = 4009;
}
