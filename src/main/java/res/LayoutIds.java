package res;

/**
 * Resource ids read under these names; each points at the app's R.
 */
public final class LayoutIds {
    public static final int icp_sdk_fragment_set_login_user_password_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_set_login_user_password_page;
    public static final int icp_sdk_fragment_set_maturity_date_login_user_password_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_set_maturity_date_login_user_password_page;
    public static final int icp_sdk_fragment_set_security_password_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_set_security_password_page;
    public static final int toolbarLayout = tw.net.zalratec.m.openpoint.R.layout.fw_toolbar_layout;
    public static final int bottomLayout = tw.net.zalratec.m.openpoint.R.layout.fw_bottom_layout;
    public static final int buttonLayout = tw.net.zalratec.m.openpoint.R.layout.fw_button_layout;
    public static final int dotRelativeLayout = tw.net.zalratec.m.openpoint.R.layout.fw_dot_relative_layout;
}
