/*
 * Request body for binding a credit card. It holds MID, card number, expiry, CVV2, customer ID and
 * a check value in private fields reached only through getters and setters.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

/**
 * 信用卡綁定
 */
public class ReqBindCreditCard extends BaseRequest {

    /**
     * Unlike ReqAddCreditCard there is no constructor, so each field stays null until its setter
     * is called.
     */
    private String MID;
    private String Pan; // 卡號
    private String ExpDate; // 有效期限
    private String CVV2; // 驗證碼
    private String CustID; // 客戶編號
    /**
     * Stored as given; nothing in this class computes or verifies it.
     */
    private String CheckMacValue; // 檢查碼

    public String getMID() {
        return MID;
    }

    public void setMID(String mid) {
        MID = mid;
    }

    public String getPan() {
        return Pan;
    }

    public void setPan(String pan) {
        Pan = pan;
    }

    public String getExpDate() {
        return ExpDate;
    }

    public void setExpDate(String expDate) {
        ExpDate = expDate;
    }

    public String getCVV2() {
        return CVV2;
    }

    public void setCVV2(String CVV2) {
        this.CVV2 = CVV2;
    }

    public String getCustID() {
        return CustID;
    }

    public void setCustID(String custID) {
        CustID = custID;
    }

    public String getCheckMacValue() {
        return CheckMacValue;
    }

    public void setCheckMacValue(String checkMacValue) {
        CheckMacValue = checkMacValue;
    }
}
