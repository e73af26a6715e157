/*
 * Decrypted bank account auth result with a URL and a ViewType that selects how to open it.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

public class ResDecBankAccountAuth extends BaseDecRes {
    public static final int RtnCode_BindAccountDuplicately = 200018; // BindAccount 已綁定此帳戶

    /**
     * Compare with ViewType_WebView (0) or ViewType_WebBrowser (1). Other values have no constant
     * here.
     */
    public int ViewType; /* 0 - WebView, 1 - WebBrowser */
    public static final int ViewType_WebView = 0;
    public static final int ViewType_WebBrowser = 1;

    public String URL;
}
