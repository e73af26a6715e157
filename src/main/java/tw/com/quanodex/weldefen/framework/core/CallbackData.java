/*
 * Base for every callback result: callbackStatus starts as Unknown until a request flow sets it.
 */
package tw.com.quanodex.weldefen.framework.core;

/**
 * 各功能回呼資料的基底類別。
 * */
public class CallbackData {

    public CallbackStatus callbackStatus = CallbackStatus.Unknown;
    /**
     * Error code 996, inherited by each subclass that exposes an errCode.
     */
    final static public int ErrCode_API_RES_HTTP_STATUS_CODE_ERROR = 996;

    public CallbackData() {

    }

    public CallbackStatus getCallbackStatus() {
        return callbackStatus;
    }

    public void setCallbackStatus(CallbackStatus callbackStatus) {
        this.callbackStatus = callbackStatus;
    }
}
