/*
 * Carries the result of reading a QR code: merchant ID and name plus an error code and message, on
 * top of the inherited callbackStatus. Every field is public and also has a getter and setter;
 * errCode is 0 and the strings are null until set.
 */
package tw.com.quanodex.weldefen.framework.core;

/**
 * 取得 QRCode 資訊功能返回資料格式。<BR>
 * errCode 為後段的錯誤代碼，merchantName 為店家名稱。
 * */
public class GetQRCodeInfoCallbackData extends CallbackData {

    public String errMsg;
    public String merchantID;
    public String merchantName;
    public int errCode;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void seterrCode(int errCode) {
        this.errCode = errCode;
    }
}
