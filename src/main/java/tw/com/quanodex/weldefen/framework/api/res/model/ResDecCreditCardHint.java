package tw.com.quanodex.weldefen.framework.api.res.model;

/**
 * Holds three message strings behind bean accessors and public fields. It has no base class, so it
 * has no Timestamp or RtnCode.
 */
public class ResDecCreditCardHint {


    public String RtnMsg;
    public String RtnMsg2;
    public String RtnMsg3;

    public String getRtnMsg() {
        return RtnMsg;
    }

    public String getRtnMsg2() {
        return RtnMsg2;
    }

    public String getRtnMsg3() {
        return RtnMsg3;
    }

    public void setRtnMsg(String rtnMsg) {
        RtnMsg = rtnMsg;
    }

    public void setRtnMsg2(String rtnMsg2) {
        RtnMsg2 = rtnMsg2;
    }

    public void setRtnMsg3(String rtnMsg3) {
        RtnMsg3 = rtnMsg3;
    }
}
