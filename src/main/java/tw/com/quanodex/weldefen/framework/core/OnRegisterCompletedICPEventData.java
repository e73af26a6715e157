/*
 * Serializable holder for the e-payment account reported to onRegisterCompleted; it starts null,
 * and the declared serialVersionUID keeps the stream ID independent of the class layout.
 */
package tw.com.quanodex.weldefen.framework.core;

import java.io.Serializable;

/**
 * 錢包註冊完成後返回資料。
 * */
public class OnRegisterCompletedICPEventData implements Serializable {

    private static final long serialVersionUID = 4155012288206422698L;
    private String ePaymentAccount;

    public OnRegisterCompletedICPEventData() {

    }

    public String getEPaymentAccount() {
        return ePaymentAccount;
    }

    public void setEPaymentAccount(String ePaymentAccount) {
        this.ePaymentAccount = ePaymentAccount;
    }
}
