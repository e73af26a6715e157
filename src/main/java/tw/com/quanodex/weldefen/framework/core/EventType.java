/*
 * Lists the framework's event kinds; each constant carries a string equal to its own name, which
 * getType returns.
 */
package tw.com.quanodex.weldefen.framework.core;

/**
 * 事件類別。
 */
public enum EventType {

    /** 登入 */
    onLogin("onLogin"),
    /** 登出 */
    onLogout("onLogout"),
    /** 註冊完成 */
    onRegisterCompleted("onRegisterCompleted"),
    /** 刪除帳號 */
    onDeleteAccount("onDeleteAccount");

    private String type;

    private EventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
