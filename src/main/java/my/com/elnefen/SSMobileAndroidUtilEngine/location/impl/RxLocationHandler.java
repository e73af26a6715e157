/*
 * Reports a chosen location source to the inherited locationServiceDidLocationChanged every five
 * seconds on the main thread, never flagged as mock. The constructor picks the source by id, and
 * start and stop create and dispose a single timer subscription.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.location.impl;

import android.location.Location;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.android.schedulers.AndroidSchedulers;

import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandler;

public final class RxLocationHandler extends LocationServiceHandler {

    private io.reactivex.disposables.Disposable timerDisposable;
    private LocationSource source;

    public RxLocationHandler(int sourceId) {

        // The first source with a matching id wins; with no match the default source is used.
        for (LocationSource source1 : LocationSource.getSources())
        {
            if (source1.getId() == sourceId)
            {
                source = source1;
                break;
            }
        }

        if (source == null) source = LocationSource.getDefault();
    }

    @Override
    protected void performStartLocationUpdates() {

        locationReceived = false;

        // While a timer is still live, start keeps it, so repeated starts never stack timers.
        if (this.timerDisposable == null || this.timerDisposable.isDisposed())
        {
            // Reports the selected source location on a 5-second timer.
            this.timerDisposable = Observable
                    .interval(5000L, TimeUnit.MILLISECONDS)
                    .map(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            return source;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // The emitted object is cast to Location and reported with the mock
                            // flag false.
                            locationServiceDidLocationChanged((Location)o, false);
                        }
                    });
        }

        waitForLocationUpdate();
    }

    @Override
    protected void performStopLocationUpdate() {
        if (this.timerDisposable != null)
        {
            this.timerDisposable.dispose();
            // Nulling the field lets the next start build a new timer.
            this.timerDisposable = null;
        }
    }
}
