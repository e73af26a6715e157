package app.res;

/**
 * Resource ids read under these names; each points at the app's R.
 */
public final class StringResources {
    public static final int D0 = tw.net.zalratec.m.openpoint.R.string.identity_invalid_cellphone;
    public static final int F0 = tw.net.zalratec.m.openpoint.R.string.identity_invalid_user_code;
    public static final int l0 = tw.net.zalratec.m.openpoint.R.string.identity_ok;
    public static final int m0 = tw.net.zalratec.m.openpoint.R.string.identity_notice;
    public static final int e3 = tw.net.zalratec.m.openpoint.R.string.identity_verify_failed;
    public static final int P = tw.net.zalratec.m.openpoint.R.string.identity_sms_verify_failed;
}
