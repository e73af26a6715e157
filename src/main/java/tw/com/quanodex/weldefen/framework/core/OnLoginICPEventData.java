/*
 * Serializable holder for the e-payment account reported to onLogin; the fixed serialVersionUID
 * means serialized instances do not depend on a computed class ID.
 */
package tw.com.quanodex.weldefen.framework.core;

import java.io.Serializable;

/**
 * 登入 iCash Pay 後返回資料。
 * */
public class OnLoginICPEventData implements Serializable {

    private static final long serialVersionUID = 8610537179171859776L;
    private String ePaymentAccount;

    public OnLoginICPEventData() {

    }

    public String getEPaymentAccount() {
        return ePaymentAccount;
    }

    public void setEPaymentAccount(String ePaymentAccount) {
        this.ePaymentAccount = ePaymentAccount;
    }
}
