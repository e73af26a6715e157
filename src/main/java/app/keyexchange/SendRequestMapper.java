/*
 * Ignores the BaseRequest it receives, apart from casting it. It returns the getDefaultPucCert
 * observable from the member service reached through the KeyManager's scheduler params and
 * context.
 */
package app.keyexchange;

import app.function.ThrowingFunction;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public final class SendRequestMapper implements ThrowingFunction {

    public final KeyManager source;

    public SendRequestMapper(KeyManager source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        BaseRequest baseRequest = (BaseRequest) obj;
        KeyManager scheduler = source;
        return scheduler.scheduler.params.getMemberService(scheduler.context).getDefaultPucCert();
    }
}
