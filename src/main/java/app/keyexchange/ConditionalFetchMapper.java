/*
 * Chooses the next observable from a Boolean such as isExpired's result. True yields
 * AppXmlRefresher.fetchAppXml, and false yields an error observable carrying NoSessionException. A
 * null input fails when it is unboxed.
 */
package app.keyexchange;

import app.function.ThrowingFunction;
import io.reactivex.Observable;
import app.error.NoSessionException;

public final class ConditionalFetchMapper implements ThrowingFunction {

    public final AppXmlRefresher source;

    public ConditionalFetchMapper(AppXmlRefresher appXmlRefresher) {
        this.source = appXmlRefresher;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return (Boolean) obj ? source.fetchAppXml() : Observable.error(new NoSessionException());
    }
}
