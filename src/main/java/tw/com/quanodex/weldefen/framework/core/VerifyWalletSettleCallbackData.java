/*
 * Callback payload that adds an integer status and a text message to CallbackData, each read and
 * written through plain getters and setters.
 */
package tw.com.quanodex.weldefen.framework.core;

public class VerifyWalletSettleCallbackData extends CallbackData {
    public int status;
    public String msg;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
