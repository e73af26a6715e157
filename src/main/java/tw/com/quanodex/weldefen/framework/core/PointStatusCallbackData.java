/*
 * Callback result with a message and an openState flag; openState is a boxed Boolean, so it stays
 * null, not false, until set.
 */
package tw.com.quanodex.weldefen.framework.core;

/**
 * 點數狀態功能回呼資料格式。
 * */
public class PointStatusCallbackData extends CallbackData {

    public String msg;
    public Boolean openState;

    public PointStatusCallbackData() {

    }

    public String getMsg() {
        return msg;
    }

    public Boolean getOpenState() {
        return openState;
    }

    public void setMsg(String msg) {
        this.msg = msg;
        }

    public void setOpenState(Boolean openState) {
        this.openState = openState;
    }
}
