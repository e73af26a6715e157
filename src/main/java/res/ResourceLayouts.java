package res;

/**
 * Resource ids by name; each is the id that aapt gives the resource of that name, so it is a
 * compile-time constant.
 */
public final class ResourceLayouts {
    public static final int invoice_details_block = tw.net.zalratec.m.openpoint.R.layout.fw_invoice_details_block;
    public static final int activity_set_einvoice = tw.net.zalratec.m.openpoint.R.layout.fw_activity_set_einvoice;
    public static final int activityWebview = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_activity_webview;
}
