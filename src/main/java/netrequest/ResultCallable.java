/*
 * Builds the first request at subscription time by calling the builder with null, since there is
 * no previous result yet.
 */
package netrequest;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
    public final RequestBuilder requestSource;

    public ResultCallable(RequestBuilder requestSource) {
        this.requestSource = requestSource;
    }

    @Override
    public final Object call() throws Exception {
        return this.requestSource.build(null);
    }
}
