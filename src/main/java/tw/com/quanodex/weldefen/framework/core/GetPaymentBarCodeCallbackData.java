/*
 * Barcode request result: barcode text, error message and an int error code beside the inherited
 * callbackStatus. Fields are public and also have accessors; the error code setter is spelled
 * seterrCode, and errCode is 0 until set.
 */
package tw.com.quanodex.weldefen.framework.core;

/**
 * 取得裝置條碼功能返回資料格式。<BR>
 * errCode 為後段的錯誤代碼。
 * */
public class GetPaymentBarCodeCallbackData extends CallbackData {

    public String errMsg;
    public String barcode;
    public int errCode;

    public String getBarcode() {
        return barcode;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void seterrCode(int errCode) {
        this.errCode = errCode;
    }
}
