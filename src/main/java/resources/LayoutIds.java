package resources;

/**
 * Resource ids by name; each is the id that aapt gives the resource of that name, so it is a
 * compile-time constant.
 */
public final class LayoutIds {
    public static final int icp_sdk_fragment_add_my_withdrawal_account_form = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_add_my_withdrawal_account_form;
    public static final int icp_sdk_fragment_select_bank_to_add_account = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_select_bank_to_add_account;
    public static final int icp_sdk_fragment_add_my_bank_account_result = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_add_my_bank_account_result;
    public static final int icp_sdk_fragment_dialog_notification = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_dialog_notification;
}
