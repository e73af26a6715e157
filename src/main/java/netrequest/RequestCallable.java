package netrequest;

import java.util.concurrent.Callable;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

/**
 * Returns the same request it was built with on every call, so that Observable.fromCallable emits
 * it at subscription time.
 */
public final class RequestCallable implements Callable {
    public final BaseRequest request;

    public RequestCallable(BaseRequest request) {
        this.request = request;
    }

    @Override
    public final Object call() throws Exception {
        return this.request;
    }
}
