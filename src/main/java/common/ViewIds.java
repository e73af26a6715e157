/*
 * View id resources of the invoice library's layouts and code-built views, gathered in one class
 * so the library's code looks its views up through these constants.
 */
package common;

import tw.net.zalratec.m.openpoint.R;

public class ViewIds {
    public static final int webView = R.id.invoicelib_web_view;
    public static final int rootLayout = R.id.invoicelib_root_layout;
    public static final int backLayout = R.id.invoicelib_back_layout;
    public static final int manualInput = R.id.invoicelib_manual_input;
    public static final int scanView = R.id.invoicelib_scan_view;
    /**
     * ScanView gives its code-built SurfaceView this id, since that view comes from no layout file
     * and would otherwise have no id to find it by.
     */
    public static final int surfaceView = R.id.invoicelib_surface_view;
    public static final int backButton = R.id.invoicelib_back_button;
    public static final int title = R.id.invoicelib_title;
    public static final int toolbar = R.id.invoicelib_toolbar;
    public static final int webContainer = R.id.invoicelib_web_container;
    public static final int cancelView = R.id.invoicelib_cancel_view;
    public static final int headerText = R.id.invoicelib_header_text;
    public static final int cardNameEdit = R.id.invoicelib_card_name_edit;
    public static final int captchaEdit = R.id.invoicelib_captcha_edit;
    public static final int cardCodeText = R.id.invoicelib_card_code_text;
    public static final int bindButton = R.id.invoicelib_bind_button;
    public static final int captchaImage = R.id.invoicelib_captcha_image;
    public static final int closeText = R.id.invoicelib_close_text;
}
