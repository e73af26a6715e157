/*
 * Payment method request result: barcode, error message, error code and an array of PaymentMethod,
 * on top of callbackStatus.
 */
package tw.com.quanodex.weldefen.framework.core;

/**
 * 取得付款方式功能返回資料格式。<BR>
 * errCode 為後段的錯誤代碼。
 * */
public class GetPaymentMethodCallbackData extends CallbackData {

    public String errMsg;
    public String barcode;
    public int errCode;
    /**
     * Starts as an empty array, so getPaymentMethod returns a zero-length array, not null, until
     * setPaymentMethod replaces it.
     */
    public PaymentMethod[] paymentMethods = {};

    public String getBarcode() { return this.barcode; }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public PaymentMethod[] getPaymentMethod() { return this.paymentMethods; }

    public void setBarcode(String barcode) { this.barcode = barcode; }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setPaymentMethod(PaymentMethod[] paymentMethods) { this.paymentMethods = paymentMethods; }

    public void seterrCode(int errCode) {
        this.errCode = errCode;
    }
}
