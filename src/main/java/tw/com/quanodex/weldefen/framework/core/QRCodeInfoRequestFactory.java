/*
 * Request builder that keeps the QR code string given at construction and ignores the build
 * argument, wrapping that code in a new ReqGetQRCodeInfo request on each call.
 */
package tw.com.quanodex.weldefen.framework.core;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqGetQRCodeInfo;

import netrequest.RequestBuilder;

public final class QRCodeInfoRequestFactory implements RequestBuilder {
    public final String qrCode;

    public QRCodeInfoRequestFactory(String qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public final BaseRequest build(Object obj) {
        return new ReqGetQRCodeInfo(qrCode);
    }
}
