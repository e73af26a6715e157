/*
 * Serializable holder for the e-payment account reported to onLogout; the account stays null until
 * setEPaymentAccount runs, and serialVersionUID is pinned rather than computed.
 */
package tw.com.quanodex.weldefen.framework.core;

import java.io.Serializable;

/**
 * 自 iCash Pay 登出後返回資料。
 * */
public class OnLogoutICPEventData implements Serializable {

    private static final long serialVersionUID = -2021626209977244881L;

    private String ePaymentAccount;

    public OnLogoutICPEventData() {

    }

    public String getEPaymentAccount() {
        return ePaymentAccount;
    }

    public void setEPaymentAccount(String ePaymentAccount) {
        this.ePaymentAccount = ePaymentAccount;
    }
}
