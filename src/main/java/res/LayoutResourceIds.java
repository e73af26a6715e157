package res;

/**
 * Resource ids read under these names; each points at the app's R.
 */
public final class LayoutResourceIds {
    public static final int icp_sdk_fragment_verify_sms_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_verify_sms_page;
    public static final int icp_sdk_activity_launch = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_activity_launch;
    public static final int icp_sdk_activity_login_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_activity_login_page;
}
