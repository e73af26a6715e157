/*
 * Plain holder pairing an authV string with an electronic payment account; both fields are public,
 * also reachable through getters and setters, and start null.
 */
package tw.com.quanodex.weldefen.framework.core;

/**
 * 要驗證的錢包資訊。
 */
public class OpenWalletData {

    public String authV;
    public String electronicPaymentAccount;

    public String getAuthV() {
        return authV;
    }

    public void setAuthV(String authV) {
        this.authV = authV;
    }

    public String getElectronicPaymentAccount() {
        return electronicPaymentAccount;
    }

    public void setElectronicPaymentAccount(String electronicPaymentAccount) {
        this.electronicPaymentAccount = electronicPaymentAccount;
    }

}
