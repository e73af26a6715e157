/*
 * Gives string ids from the app's R.string under the same names. Context.getString turns each one
 * into text in the device's language, so the text lives in the resource files and not in code.
 */
package resources;

/**
 * Resource ids by name; each is the id that aapt gives the resource of that name, so it is a
 * compile-time constant.
 */
public final class StringIds {
    /**
     * The two error_ strings match the empty-account and empty-branch checks of a form.
     */
    public static final int error_bank_account_empty = tw.net.zalratec.m.openpoint.R.string.error_bank_account_empty;
    public static final int error_bank_branch_empty = tw.net.zalratec.m.openpoint.R.string.error_bank_branch_empty;
    public static final int message_bank_already_added = tw.net.zalratec.m.openpoint.R.string.message_bank_already_added;
    /**
     * The result_ strings pair a title with a message for each of the two outcomes, failure and
     * success.
     */
    public static final int result_failure_message = tw.net.zalratec.m.openpoint.R.string.result_failure_message;
    public static final int result_failure_title = tw.net.zalratec.m.openpoint.R.string.result_failure_title;
    public static final int result_success_message = tw.net.zalratec.m.openpoint.R.string.result_success_message;
    public static final int result_success_title = tw.net.zalratec.m.openpoint.R.string.result_success_title;
    public static final int title_add_bank_account = tw.net.zalratec.m.openpoint.R.string.title_add_bank_account;
    public static final int title_add_withdrawal_account = tw.net.zalratec.m.openpoint.R.string.title_add_withdrawal_account;
    public static final int title_select_bank = tw.net.zalratec.m.openpoint.R.string.title_select_bank;
}
