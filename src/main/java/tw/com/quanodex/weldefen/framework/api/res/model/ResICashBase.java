/*
 * Serializable base response carrying a card number, a return code and its message, all private
 * strings behind plain getters and setters.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

import java.io.Serializable;

public class ResICashBase extends BaseDecRes implements Serializable {

    /**
     * 卡號
     */
    private String CardNo;
    /**
     * 返回碼
     */
    private String RC;
    /**
     * 返回碼說明
     */
    private String RCMsg;

    public String getCardNo() {
        return CardNo;
    }

    public String getRC() {
        return RC;
    }

    public String getRCMsg() {
        return RCMsg;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    /**
     * The parameter has the same name as the field, so this.RC is needed to assign the field
     * instead of the parameter to itself.
     */
    public void setRC(String RC) {
        this.RC = RC;
    }

    public void setRCMsg(String RCMsg) {
        this.RCMsg = RCMsg;
    }
}
