/*
 * Names the point from which a flow is entered. Each constant stores a string identical to its own
 * name, so getType returns the same text as name(), for example Topup gives "Topup"; renaming a
 * constant without its string would make the two differ.
 */
package tw.com.quanodex.weldefen.framework.core;

/**
 * 進入點類別。
 */
public enum EntranceType {

    /** 登入 */
    Login("Login"),
    /** 註冊 */
    Register("Register"),
    PaymentService("PaymentService"),
    PaymentTool("PaymentTool"),
    /** 點數賺取入口  */
    Reward("Reward"),
    /** 優惠卷  */
    Coupon("Coupon"),
    /** 理財  */
    Fin("Fin"),
    /** 推播通知  */
    Notification("Notification"),
    /** 錢包資訊  */
    AccountInfo("AccountInfo"),
    /** 錢包明細  */
    AccountRecord("AccountRecord"),
    /** 儲值  */
    Topup("Topup"),
    /** 提領  */
    Withdrawal("Withdrawal"),
    /** 錢包餘額  */
    Balance("Balance"),
    /** 繼續註冊  */
    ContinueRegister("ContinueRegister"),
    /** 更多服務  */
    MoreServices("MoreServices"),
    Revitalize("Revitalize"),
    TransferMoney("TransferMoney");

    private String type;

    private EntranceType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
