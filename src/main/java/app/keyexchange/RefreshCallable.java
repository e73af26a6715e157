/*
 * Callable that returns AppXmlRefresher.isExpired as a boxed Boolean, so the expiry check runs
 * when the callable is called, not when it is built.
 */
package app.keyexchange;

import java.util.concurrent.Callable;

public final class RefreshCallable implements Callable {

    public final AppXmlRefresher refresher;

    public RefreshCallable(AppXmlRefresher appXmlRefresher) {
        this.refresher = appXmlRefresher;
    }

    @Override
    public final Object call() throws Exception {
        return refresher.isExpired();
    }
}
