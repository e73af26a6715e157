package tw.net.zalratec.m.openpoint.uiux_api.api_mall.util;

/**
 * The mall's voucher replies. An ES error is the mall refusing the member's token: the two
 * messages the app's MallApiBaseResponse.isCertificateInvalid takes for an expired or invalid login
 * credential.
 */
public class MallVoucherUtil {

    public static boolean isEsError(String message) {
        return "登入憑證已過期".equals(message) || "登入憑證驗證失敗".equals(message);
    }
}
