/*
 * Request task whose observable is the member service upload call, built from the task's endpoint,
 * timestampStart, timestampEnd and signature fields.
 */
package tortefen;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import netrequest.BaseRequestTask;

import io.reactivex.Observable;

public final class UploadImgCall extends BaseRequestTask {
    @Override
    public final Observable<Response<BaseEncRes>> createObservable()  {
        return params.getMemberService(context).uploadImgFile(endpoint, timestampStart, timestampEnd, signature);
    }
}
