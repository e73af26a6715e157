/*
 * Names layout resources of the app's R. icp_sdk_ and fw_ layouts are mixed and most fields drop
 * the prefix, so the field name alone does not say which set a layout comes from.
 */
package app.res;

/**
 * Resource ids read under these names; each points at the app's R.
 */
public final class LayoutIds {
    /**
     * The first two fields keep the full snake_case resource name, unlike the rest.
     */
    public static final int icp_sdk_fragment_verify_security_password_page = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_verify_security_password_page;
    public static final int icp_sdk_fragment_verify_user_password_recovery = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_verify_user_password_recovery;
    /**
     * These two camelCase forms keep icpSdk in the name, while later icp_sdk_ layouts drop it.
     */
    public static final int icpSdkFragmentSetUserPassword = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_set_user_password;
    public static final int icpSdkFragmentVerifyGraphicLockPage = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_verify_graphic_lock_page;
    /**
     * layoutAuthResult and layoutResult both read add_my_bank_account layouts, though their names
     * do not say so. They are that flow's auth-result and result layouts.
     */
    public static final int layoutAuthResult = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_add_my_bank_account_auth_result;
    public static final int layoutResult = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_add_my_bank_account_result;
    public static final int layoutVerifySecuritySetting = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_activity_verify_security_setting;
    public static final int layoutVerifySms = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_activity_verify_sms;
    public static final int layoutVerifyUserCodeRecovery = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_activity_verify_user_code_recovery;
    public static final int layoutWebview = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_activity_webview;
    /**
     * paymentConfirmActivity and paymentConfirmDialog are two layouts, so changing one leaves the
     * other as it is.
     */
    public static final int paymentConfirmActivity = tw.net.zalratec.m.openpoint.R.layout.fw_activity_payment_confirm;
    public static final int paymentConfirmDialog = tw.net.zalratec.m.openpoint.R.layout.fw_dialog_payment_confirm;
    public static final int addMyBankAccountActivity = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_activity_add_my_bank_account;
    public static final int cardMenuHeader = tw.net.zalratec.m.openpoint.R.layout.fw_card_menu_header;
    public static final int editCardNameDialog = tw.net.zalratec.m.openpoint.R.layout.fw_dialog_edit_card_name;
    /**
     * From activityAmountTopup on, each field reads the fw_ layout with the same words in
     * camelCase, as fw_item_einvoice_info becomes itemEinvoiceInfo.
     */
    public static final int activityAmountTopup = tw.net.zalratec.m.openpoint.R.layout.fw_activity_amount_topup;
    public static final int activityCashTopup = tw.net.zalratec.m.openpoint.R.layout.fw_activity_cash_topup;
    public static final int itemCashTopupMerchant = tw.net.zalratec.m.openpoint.R.layout.fw_item_cash_topup_merchant;
    public static final int activityEinvoice = tw.net.zalratec.m.openpoint.R.layout.fw_activity_einvoice;
    public static final int activityEinvoiceInfoDetail = tw.net.zalratec.m.openpoint.R.layout.fw_activity_einvoice_info_detail;
    public static final int activityEinvoiceInfoList = tw.net.zalratec.m.openpoint.R.layout.fw_activity_einvoice_info_list;
    public static final int itemEinvoiceInfo = tw.net.zalratec.m.openpoint.R.layout.fw_item_einvoice_info;
    public static final int activityEinvoiceIcashCarrier = tw.net.zalratec.m.openpoint.R.layout.fw_activity_einvoice_icash_carrier;
    public static final int activitySocket = tw.net.zalratec.m.openpoint.R.layout.fw_activity_socket;
}
