package notification;

import netrequest.BaseRequestTask;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Sends endpoint, the timestamp range and signature through the service that params gives for this
 * context.
 */
public final class NotificationInfoCall extends BaseRequestTask {

    @Override
    public final gc.i_2<retrofit2.s_2<BaseEncRes>> createObservable()
    {
        return params.getService(context)
                .sendRequest(endpoint, timestampStart, timestampEnd, signature);
    }

}
