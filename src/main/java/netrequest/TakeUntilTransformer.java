/*
 * Mirrors upstream until the DisposableFlag's stream emits true on dispose, then completes
 * downstream and disposes the upstream subscription.
 */
package netrequest;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

public final class TakeUntilTransformer implements ObservableTransformer<Object, Object> {
    public final DisposableFlag stopSignal;

    public TakeUntilTransformer(DisposableFlag stopSignal) {
        this.stopSignal = stopSignal;
    }

    @Override
    public final ObservableSource<Object> apply(Observable<Object> upstream) {
        return upstream.takeUntil(this.stopSignal.stream);
    }
}
