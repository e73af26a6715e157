/*
 * Callable that returns a fresh default BaseRequest on each call, behaving the same as
 * EmptyRequestCallable.
 */
package app.keyexchange;

import java.util.concurrent.Callable;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public final class FallbackRequestCallable implements Callable {

    @Override
    public final Object call() throws Exception {
        return new BaseRequest();
    }
}
