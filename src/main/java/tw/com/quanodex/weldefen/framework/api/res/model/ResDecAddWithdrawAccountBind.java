/*
 * Decrypted result that only adds return code 200018 for an account that is already bound.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

public class ResDecAddWithdrawAccountBind extends BaseDecRes {
    /**
     * Same value as ResDecBankAccountAuth.RtnCode_BindAccountDuplicately; the two must be kept
     * equal if either changes.
     */
    public static final int RtnCode_BindAccountDuplicately = 200018; // BindAccount 已綁定此帳戶
}
