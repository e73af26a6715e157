/*
 * Adds an int status to callbackStatus; GetTotalCoinsCallback sets it to 1 on RtnCode 1, otherwise
 * 0.
 */
package tw.com.quanodex.weldefen.framework.core;

/**
 * 取得會員登入狀態功能回呼資料格式。
 * */
public class LoginStatusCallbackData extends CallbackData {

    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
