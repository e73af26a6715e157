package tw.com.quanodex.weldefen.framework.api.res.model;

/**
 * Decrypted SMS check result, reporting a count of OTP errors and code 200066.
 */
public class ResDecCheckRegisterAuthSMS extends BaseDecRes {
    public int AuthErrorCount; // OTP 輸入錯誤次數

    public static final int RtnCode_AuthCodeExpireAndSendAuthSMSQuotaReached = 200066; // 簡訊驗證碼逾時重發已達當日上限
}
