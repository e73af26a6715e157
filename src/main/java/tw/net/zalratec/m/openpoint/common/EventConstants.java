package tw.net.zalratec.m.openpoint.common;

/**
 * Event codes of the other version's screens, posted through app.misc.EventPoster like the app's
 * own codes in app.preferences.AppSession (3001 and up); these take 4001 and up so that no two
 * events share a code.
 */
public class EventConstants {
    /** The wallet has no passcode yet: the screen that owns the wallet asks for one. */
    public static final int SET_PASSCODE = 4001;
    /** The member's invoice carrier changed: screens that show it reload it. */
    public static final int INVOICE_UPDATED = 4002;
}
