/*
 * Consumer that applySchedulers runs with doOnNext on each response; retriable, true by default,
 * puts it on the main thread, and false puts it on the computation scheduler.
 */
package netrequest;

import android.content.Context;

import app.function.ThrowingConsumer;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public abstract class ResponseObserver implements ThrowingConsumer<Response<BaseEncRes>> {
    public LazyProvider requestRoot;
    public boolean retriable;
    public Context context;

    public ResponseObserver(Context context) {
        this.retriable = true;
        this.context = context;
    }

    public ResponseObserver(Context context, boolean retriable) {
        this.retriable = retriable;
        this.context = context;
    }
}
