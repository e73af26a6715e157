/*
 * Runs one app-settings request through a NetworkApiClient request chain and delivers the result
 * to the caller's observer. If no observer is given, a DefaultResponseObserver bound to the host
 * activity is used. Each call builds the chain from CellphoneRequestFactory, a
 * BaseResponseConsumer that decrypts and saves the body, and a RetryPredicate. The RetryPredicate
 * may refresh a token and call execute again with forceFlag set. The request task is created on
 * the first call and reused afterwards.
 */
package app.keyexchange;

import android.app.Activity;

import api.ApiServiceHolder;
import observers.DefaultResponseObserver;
import app.rxschedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import netrequest.ErrorHandlingObserver;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class ActivityFetcher {

    public final String tag = ActivityFetcher.class.getSimpleName();

    public Activity activity;
    public AppSettingsCall request;
    public NetworkApiClient client;
    /**
     * Both constructors set this to the same activity as activity. The response handler, the retry
     * predicate and the default observer all receive it.
     */
    public Activity hostActivity;

    public ActivityFetcher(Activity activity) {
        this.activity = activity;
        this.hostActivity = activity;
        this.client = new NetworkApiClient(activity, new ApiServiceHolder());
    }

    public ActivityFetcher(Activity activity, NetworkApiClient client) {
        this.activity = activity;
        this.hostActivity = activity;
        this.client = client;
    }

    /**
     * When forceFlag is true, RetryPredicate passes every response without looking at its code.
     * RetryPredicate itself passes true when it re-runs after a token refresh.
     */
    public final void execute(ErrorHandlingObserver<Response<BaseEncRes>> callback, boolean forceFlag) {
        ErrorHandlingObserver<Response<BaseEncRes>> observer = callback;
        if (observer == null) {
            Activity activity = hostActivity;
            observer = (ErrorHandlingObserver<Response<BaseEncRes>>) (ErrorHandlingObserver) new DefaultResponseObserver(activity, true, activity);
        }
        NetworkApiClient networkApiClient = client;
        // Created lazily, so repeated execute calls share one AppSettingsCall instance.
        if (request == null) {
            request = new AppSettingsCall();
        }
        RequestChain chain = networkApiClient.execute(request, new CellphoneRequestFactory(this));
        chain.setResponseHandler(new BaseResponseConsumer(hostActivity));
        chain.setRequestHandler(new RetryPredicate(this, hostActivity, forceFlag, observer));
        // Checks and the observer run on the main thread; the response handler on computation.
        chain.observable.observeOn(AndroidSchedulers.mainThread()).doOnNext(chain.retryPolicy).filter(chain.requestHandler).observeOn(Schedulers.computation()).doOnNext(chain.responseHandler).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
