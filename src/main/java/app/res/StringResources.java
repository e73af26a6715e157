/*
 * Names a few identity_ string resources used for validation and verification messages.
 */
package app.res;

/**
 * Resource ids read under these names; each points at the app's R.
 */
public final class StringResources {
    public static final int invalidCellphone = tw.net.zalratec.m.openpoint.R.string.identity_invalid_cellphone;
    public static final int invalidUserCode = tw.net.zalratec.m.openpoint.R.string.identity_invalid_user_code;
    /**
     * confirmButton and noticeTitle read the same resources as AppStrings.buttonOk and
     * AppStrings.titleNotice, so each pair gives the same id.
     */
    public static final int confirmButton = tw.net.zalratec.m.openpoint.R.string.identity_ok;
    public static final int noticeTitle = tw.net.zalratec.m.openpoint.R.string.identity_notice;
    public static final int verifyFailedTitle = tw.net.zalratec.m.openpoint.R.string.identity_verify_failed;
    public static final int smsVerifyFailedTitle = tw.net.zalratec.m.openpoint.R.string.identity_sms_verify_failed;
}
