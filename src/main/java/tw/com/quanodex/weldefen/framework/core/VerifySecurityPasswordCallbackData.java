/*
 * Callback result with one boolean, verified, which is false until setVerified runs.
 */
package tw.com.quanodex.weldefen.framework.core;

/**
 * 驗證安全密碼功能回呼資料格式。
 * */
public class VerifySecurityPasswordCallbackData extends CallbackData {

    public boolean verified;

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

}
