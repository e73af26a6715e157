/*
 * Base for credit card requests that name a card by PanID, exposed through a getter and setter;
 * ReqEditCreditCardName builds on it.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqBaseCreditCard extends BaseRequest {
    private String PanID;

    public String getPanID() {
        return PanID;
    }

    public void setPanID(String panID) {
        PanID = panID;
    }
}
