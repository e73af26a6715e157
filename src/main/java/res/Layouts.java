package res;

/**
 * Resource ids by name; each is the id that aapt gives the resource of that name, so it is a
 * compile-time constant.
 */
public final class Layouts {
    public static final int addMyDebitAccountForm = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_add_my_debit_account_form;
    public static final int addMyBankAccountResult = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_add_my_bank_account_result;
    public static final int addMyBankAccountAuthResult = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_fragment_add_my_bank_account_auth_result;
    public static final int icp_sdk_activity_account_info_list = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_activity_account_info_list;
    public static final int icp_sdk_activity_contact_us = tw.net.zalratec.m.openpoint.R.layout.icp_sdk_activity_contact_us;
}
