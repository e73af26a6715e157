/*
 * Response filter base: RequestChain sets its requestRoot, and applySchedulers runs it as a filter
 * on the main thread.
 */
package netrequest;

import android.content.Context;

import app.function.ThrowingPredicate;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public abstract class ContextRequestTask implements ThrowingPredicate<Response<BaseEncRes>> {
    public LazyProvider requestRoot;
    public Context context;

    public ContextRequestTask(Context context) {
        this.context = context;
    }
}
