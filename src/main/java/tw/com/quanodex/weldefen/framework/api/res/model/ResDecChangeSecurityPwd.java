/*
 * Return codes for security password changes: same as last, mismatch, invalid format, insecure.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

public class ResDecChangeSecurityPwd extends BaseDecRes {
    public static final int RtnCode_SameAsTheLast = 200003; // 與上次密碼相同
    public static final int RtnCode_DoubleCheckFail = 200004; // 兩次密碼輸入不一致
    public static final int RtnCode_InvalidInput = 200005; // 非 4~6 個字母或數字，或 3 個相同字母或數字的重複
    public static final int RtnCode_NotSecure = 200024; // 您輸入的密碼不夠安全
}
