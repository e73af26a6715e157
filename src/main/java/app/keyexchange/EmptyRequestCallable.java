/*
 * Callable that returns a new default BaseRequest on every call, giving a deferred source of an
 * empty request.
 */
package app.keyexchange;

import java.util.concurrent.Callable;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;

public final class EmptyRequestCallable implements Callable {

    @Override
    public final Object call() throws Exception {
        return new BaseRequest();
    }
}
