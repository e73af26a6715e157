/*
 * Layout resource ids of the invoice library's screens, so its code names each layout through
 * these constants.
 */
package common;

import tw.net.zalratec.m.openpoint.R;

public class LayoutIds {
    public static final int invoicePage = R.layout.invoicelib_page;
    public static final int activityScan = R.layout.invoicelib_scan;
    public static final int activityWebWithBar = R.layout.invoicelib_web_with_bar;
    public static final int nfcPage = R.layout.invoicelib_nfc;
}
