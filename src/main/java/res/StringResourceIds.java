/*
 * A further table of string ids under the names other code reads them by. Each field points at the
 * app's R, some under a different name than the resource's.
 */
package res;

/**
 * Resource ids by name; each is the id that aapt gives the resource of that name, so it is a
 * compile-time constant.
 */
public final class StringResourceIds {
    /**
     * Through totalCoinsFormat, each field has the same name as its resource.
     */
    public static final int availableTopUpFormat = tw.net.zalratec.m.openpoint.R.string.availableTopUpFormat;
    public static final int invoiceResultButton = tw.net.zalratec.m.openpoint.R.string.invoiceResultButton;
    public static final int merchantStoreName = tw.net.zalratec.m.openpoint.R.string.merchantStoreName;
    public static final int resultTitle = tw.net.zalratec.m.openpoint.R.string.resultTitle;
    public static final int socketFailTitle = tw.net.zalratec.m.openpoint.R.string.socketFailTitle;
    public static final int successResultTitle = tw.net.zalratec.m.openpoint.R.string.successResultTitle;
    public static final int topUpLimitFormat = tw.net.zalratec.m.openpoint.R.string.topUpLimitFormat;
    public static final int totalCoinsFormat = tw.net.zalratec.m.openpoint.R.string.totalCoinsFormat;
    /**
     * The reset security password dialog's four strings. Its cancel and confirm reuse the shared
     * identity_cancel and identity_ok resources, so editing those texts affects every field that
     * points at them.
     */
    public static final int resetSecurityPasswordTitle = tw.net.zalratec.m.openpoint.R.string.identity_reset_security_password_title;
    public static final int resetSecurityPasswordMessage = tw.net.zalratec.m.openpoint.R.string.identity_reset_security_password_message;
    public static final int resetSecurityPasswordCancel = tw.net.zalratec.m.openpoint.R.string.identity_cancel;
    public static final int resetSecurityPasswordConfirm = tw.net.zalratec.m.openpoint.R.string.identity_ok;
    /**
     * These read databinding_ resources and are separate from Strings.contact_us_phone and
     * contact_us_email.
     */
    public static final int servicePhone = tw.net.zalratec.m.openpoint.R.string.databinding_service_phone;
    public static final int serviceEmail = tw.net.zalratec.m.openpoint.R.string.databinding_service_email;
}
