/*
 * Gives layout ids the names that other code reads them by. Each field copies the matching id from
 * the app's R, so renaming a layout changes only the right-hand side.
 */
package res;

/**
 * Resource ids read under these names; each points at the app's R.
 */
public final class LayoutResourceIds {
    public static final int icp_sdk_fragment_verify_sms_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_verify_sms_page;
    public static final int icp_sdk_activity_launch = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_activity_launch;
    public static final int icp_sdk_activity_login_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_activity_login_page;
    /**
     * From here on, most field names drop the resource's prefix, for example activityRegisterGuide
     * reads icp_sdk_activity_register_guide. A search by field name may not find the layout file.
     */
    public static final int activityRegisterGuide = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_activity_register_guide;
    public static final int activityShowBigQrCode = tw.net.zalratec.m.openpoint.R.layout.fw_activity_show_big_qr_code;
    public static final int activityTopupCancelShowQrCode = tw.net.zalratec.m.openpoint.R.layout.fw_activity_topup_cancel_show_qr_code;
    public static final int activityTopupMethodList = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_activity_topup_method_list;
    public static final int activityTopupShowQrCode = tw.net.zalratec.m.openpoint.R.layout.fw_activity_topup_show_qr_code;
    public static final int activityTopupSocketResult = tw.net.zalratec.m.openpoint.R.layout.fw_activity_topup_socket_result;
}
