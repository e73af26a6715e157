/*
 * Maps the names screen code uses to string resource ids in the app's R. A field's name need not
 * match its resource, as buttonConfirm shows.
 */
package app.res;

/**
 * Resource ids read under these names; each points at the app's R.
 */
public final class AppStrings {
    /**
     * Each field reads its R entry directly, so renaming or removing a resource stops this class
     * compiling.
     */
    public static final int buttonAcknowledge = tw.net.zalratec.m.openpoint.R.string.identity_acknowledge;
    public static final int buttonOk = tw.net.zalratec.m.openpoint.R.string.identity_ok;
    /**
     * Points at the same identity_ok resource as buttonOk, so both names give the same id and show
     * the same text.
     */
    public static final int buttonConfirm = tw.net.zalratec.m.openpoint.R.string.identity_ok;
    public static final int msgBiometricNotSet = tw.net.zalratec.m.openpoint.R.string.identity_biometric_not_set;
    public static final int msgBiometricUnsupported = tw.net.zalratec.m.openpoint.R.string.identity_biometric_unsupported;
    public static final int msgFingerprintEnabled = tw.net.zalratec.m.openpoint.R.string.identity_fingerprint_enabled;
    public static final int msgGraphicLockEnabled = tw.net.zalratec.m.openpoint.R.string.identity_graphic_lock_enabled;
    public static final int msgScreenShotLock = tw.net.zalratec.m.openpoint.R.string.identity_screenshot_lock;
    public static final int titleBiometric = tw.net.zalratec.m.openpoint.R.string.identity_biometric_title;
    public static final int titleNotice = tw.net.zalratec.m.openpoint.R.string.identity_notice;
    public static final int titleError = tw.net.zalratec.m.openpoint.R.string.identity_error;
    public static final int titleSuccess = tw.net.zalratec.m.openpoint.R.string.identity_success;
}
