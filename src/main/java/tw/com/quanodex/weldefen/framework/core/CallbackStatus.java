/*
 * Outcome reported with a callback; each constant carries a fixed int code from getStatus, for
 * example Unknown gives 999.
 */
package tw.com.quanodex.weldefen.framework.core;

/**
 * 回呼後的狀態。
 * */
 public enum CallbackStatus {

     Fail(0),
     Success(1),
     Cancel(2),
     AccountVerify(3),
     Unknown(999);

    private int status;

    private CallbackStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }



}
