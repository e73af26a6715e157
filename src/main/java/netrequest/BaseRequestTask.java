/*
 * Mutable request state. RequestMapper fills in the context, params, encrypted data, two
 * preference values and signature, then calls createObservable, which subclasses implement to
 * issue the call.
 */
package netrequest;

import android.content.Context;

import api.ApiServiceHolder;
import retrofit2.Response;
import io.reactivex.Observable;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public abstract class BaseRequestTask {
    public Context context;
    public ApiServiceHolder params;
    public String endpoint;
    public long timestampStart;
    public long timestampEnd;
    public String signature;

    public abstract Observable<Response<BaseEncRes>> createObservable();
}
