/*
 * Request body carrying the client public certificate string, stored unchanged by the constructor.
 */
package tw.com.quanodex.weldefen.framework.api.req.model;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public class ReqExchangePucCert extends BaseRequest {
    public String ClientPubCert;

    public ReqExchangePucCert(String ClientPubCert) {
        this.ClientPubCert = ClientPubCert;
    }
}
