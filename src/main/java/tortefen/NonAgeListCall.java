/*
 * Request task whose observable is the member service list call, built from the task's endpoint,
 * timestampStart, timestampEnd and signature fields.
 */
package tortefen;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import netrequest.BaseRequestTask;

import io.reactivex.Observable;

public final class NonAgeListCall extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable()  {
        return params.getMemberService(context).getNonAgeList(endpoint, timestampStart, timestampEnd, signature);
    }
}
