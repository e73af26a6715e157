package app.res;

/**
 * Resource ids read under these names; each points at the app's R.
 */
public final class LayoutIds {
    public static final int icp_sdk_fragment_verify_security_password_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_verify_security_password_page;
    public static final int icp_sdk_fragment_verify_user_password_recovery = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_verify_user_password_recovery;
}
