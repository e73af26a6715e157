/*
 * Encrypts and signs one request, writes the results into the shared BaseRequestTask, and returns
 * the observable that task creates.
 */
package netrequest;

import android.content.Context;

import api.ApiServiceHolder;
import app.auth.AppUtils;
import app.auth.PreferenceStore;
import crypto.DataSource;
import app.function.ThrowingFunction;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public final class RequestMapper implements ThrowingFunction {
    public final ProviderConfig requestRoot;
    public final Context context;
    public final BaseRequestTask requestTask;
    public final ApiServiceHolder parameters;

    @Override
    public final Object apply(Object obj) throws Exception {
        BaseRequest dynamicRequest = (BaseRequest) obj;
        // The root's DataSource is created on first use and reused afterwards.
        DataSource dataSource = ((LazyProvider) this.requestRoot).getProvider(this.context);
        long timestampStart = PreferenceStore.getSequence(this.context);
        long timestampEnd = PreferenceStore.getTimestampValue(this.context);
        String reqHexEncData = dataSource.encrypt(this.context, dynamicRequest);
        // The signature is computed over the encrypted hex string, not over the plain request.
        String reqHexSignature = dataSource.sign(reqHexEncData);
        BaseRequestTask baseRequestTask = this.requestTask;
        // All six fields are written before createObservable is called, so the task builds its
        // call from this request's values; the same task object is reused, so each apply
        // overwrites the previous values.
        baseRequestTask.context = this.context;
        baseRequestTask.params = this.parameters;
        // The encrypted request data is stored in the endpoint field.
        baseRequestTask.endpoint = reqHexEncData;
        baseRequestTask.timestampStart = timestampStart;
        baseRequestTask.timestampEnd = timestampEnd;
        baseRequestTask.signature = reqHexSignature;
        AppUtils.toStringWithHash(this);
        AppUtils.toStringWithHash(dynamicRequest);
        dynamicRequest.toJson(this.context);
        return this.requestTask.createObservable();
    }

    public RequestMapper(ProviderConfig requestRoot, Context context, BaseRequestTask requestTask, ApiServiceHolder parameters) {
        this.requestRoot = requestRoot;
        this.context = context;
        this.requestTask = requestTask;
        this.parameters = parameters;
    }
}
