/*
 * Callback result carrying two strings, encKeyID and encData, alongside the inherited
 * callbackStatus; the constructor only calls super, so both stay null until their setters run.
 */
package tw.com.quanodex.weldefen.framework.core;

/**
 * 前往付款確認功能回呼資料格式。
 * */
public class GoToPaymentConfirmCallbackData extends CallbackData {

    public String encKeyID;
    public String encData;

    public GoToPaymentConfirmCallbackData() {
        super();
    }

    public String getEncData() {
        return encData;
    }

    public String getEncKeyID() {
        return encKeyID;
    }

    public void setEncData(String encData) {
        this.encData = encData;
    }

    public void setEncKeyID(String encKeyID) {
        this.encKeyID = encKeyID;
    }

}
