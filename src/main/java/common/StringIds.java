/*
 * String resource ids the invoice library reads: its version name and the success, failure and
 * invoice titles and messages, referenced through these constants.
 */
package common;

import tw.net.zalratec.m.openpoint.R;

public class StringIds {
    public static final int versionName = R.string.invoicelib_version_name;
    public static final int successTitle = R.string.invoicelib_success_title;
    public static final int failTitle = R.string.invoicelib_fail_title;
    public static final int failMessage = R.string.invoicelib_fail_message;
    public static final int invoiceMessage = R.string.invoicelib_invoice_message;
}
