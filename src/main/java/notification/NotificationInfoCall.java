/*
 * Request task whose observable is the member service's deleteNotifyMessage call, built from the
 * inherited endpoint, timestampStart, timestampEnd and signature fields.
 */
package notification;

import netrequest.BaseRequestTask;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class NotificationInfoCall extends BaseRequestTask {

    @Override
    public final io.reactivex.Observable<retrofit2.Response<BaseEncRes>> createObservable()
    {
        return params.getMemberService(context).deleteNotifyMessage(endpoint, timestampStart, timestampEnd, signature);
    }

}
