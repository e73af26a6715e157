/*
 * Serializable holder for one e-payment account after rebinding completes; the account is null
 * until setEPaymentAccount runs, and serialVersionUID is declared explicitly rather than computed.
 */
package tw.com.quanodex.weldefen.framework.core;

import java.io.Serializable;

/**
 * 重新綁定完成後返回資料。
 * */
public class OnRebindingCompletedICPEventData implements Serializable {

 private static final long serialVersionUID = 746164545570892782L;
 private String ePaymentAccount;

    public OnRebindingCompletedICPEventData() {

    }

    public String getEPaymentAccount() {
        return ePaymentAccount;
    }

    public void setEPaymentAccount(String ePaymentAccount) {
        this.ePaymentAccount = ePaymentAccount;
    }
}
