/*
 * Serializable holder for the e-payment account reported to onDeleteAccount; the explicit
 * serialVersionUID fixes the stream ID rather than letting Java compute it.
 */
package tw.com.quanodex.weldefen.framework.core;

import java.io.Serializable;

/**
 * 錢包刪除後返回資料。
 * */
public class OnDeleteAccountICPEventData implements Serializable {

    private static final long serialVersionUID = 8700913488513086349L;
    private String ePaymentAccount;

    public String getEPaymentAccount() {
        return ePaymentAccount;
    }

    public void setEPaymentAccount(String ePaymentAccount) {
        this.ePaymentAccount = ePaymentAccount;
    }
}
