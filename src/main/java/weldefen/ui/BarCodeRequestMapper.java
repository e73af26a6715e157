/*
 * Request builder that ignores its input and, on each build, returns a new ReqGetTopUpBarCode made
 * from the stored channel id and the fixed second argument 1.
 */
package weldefen.ui;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqGetTopUpBarCode;

import netrequest.RequestBuilder;

public final class BarCodeRequestMapper implements RequestBuilder {
    public final int channelId;

    public BarCodeRequestMapper(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public final BaseRequest build(Object o) {
        return new ReqGetTopUpBarCode(channelId, 1);
    }
}
