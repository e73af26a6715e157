/*
 * Turns one request into an encrypted call: execute emits the request at subscription and maps it
 * through RequestMapper with the executor's root and task.
 */
package netrequest;

import android.content.Context;

import api.ApiServiceHolder;
import retrofit2.Response;
import io.reactivex.Observable;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * prepare in NetworkApiClient sets requestTask and requestRoot before each execute.
 */
public final class RequestExecutor {
    public BaseRequestTask requestTask;
    public NetworkApiClient apiClient;
    public LazyProvider requestRoot;

    public RequestExecutor(NetworkApiClient apiClient) {
        this.apiClient = apiClient;
        // Each executor starts with its own root copy, which prepare then replaces with the
        // chain's root.
        this.requestRoot = apiClient.createRequestRoot();
    }

    public final <ReqParam extends BaseRequest> Observable<Response<BaseEncRes>> execute(ReqParam request) {
        NetworkApiClient apiClient = this.apiClient;
        Context context = apiClient.context;
        ApiServiceHolder params = apiClient.params;
        LazyProvider requestRoot = this.requestRoot;
        BaseRequestTask requestTask = this.requestTask;
        // The fields are read when execute is called, so changes made after that do not reach the
        // returned stream.
        return Observable.fromCallable(new RequestCallable(request))
                .flatMap(new RequestMapper(requestRoot, context, requestTask, params));
    }
}
