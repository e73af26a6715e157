package common;

import app.common.ServerSetting;

/**
 * Settings of the invoice library. InvoicePageActivity sets baseUrl, openRequest and gid at run
 * time; each path is appended to baseUrl and ends where the caller appends its value.
 */
public class AppConfig {
    public static boolean debug = false;

    public static String baseUrl = ServerSetting.url("https://invoice-host.example/e-invoice/");

    public static String openRequest;

    public static String gid;

    public static String invoicePath = "invoice-list?GID=";

    public static String nfcPath = "einv-nfc-result?GID=";

    public static String returnPath = "scan-return?GID=";

    public static String inputPath = "manual-input";

    public static String uploadPath = "api/scan?invoice=";

    public static String aggregatePath = "api/nfc-bind?GID=";

    public static String imagePath = "api/captcha?GID=";
}
