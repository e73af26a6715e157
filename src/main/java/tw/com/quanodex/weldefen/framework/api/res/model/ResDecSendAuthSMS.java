/*
 * Response model for sending an auth SMS: the auth code, error count and a long expiry range. It
 * also defines two named return-code constants.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

public class ResDecSendAuthSMS extends BaseDecRes {
    /**
     * Compare a response's return code against these constants instead of against the raw numbers.
     */
    public static final int RtnCode_SendAuthSMSQuotaReached = 200032;
    @SuppressWarnings("unused")
    public static final int RtnCode_PhoneNumberInBlacklist = 200067;

    public String AuthCode;
    public int AuthErrorCount;
    public long ExpireRange;
}
