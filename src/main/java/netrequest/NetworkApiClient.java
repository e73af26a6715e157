/*
 * Assembles encrypted request pipelines as RequestChain objects. execute starts a chain from a
 * request builder, and chain starts one from an upstream observable in which each result builds
 * the next request. chainWithMapping continues a chain with a request built from the previous
 * response. Each request is encrypted and sent by a RequestExecutor from prepare and wrapped in a
 * RetryTransformer. applySchedulers splices in the chain's handlers with thread switches, and
 * subscribe ends the chain on the main thread in an ErrorHandlingObserver.
 */
package netrequest;

import android.content.Context;
import android.text.TextUtils;

import api.ApiServiceHolder;
import app.auth.AppUtils;
import app.auth.ContextHolder;
import crypto.DataSource;
import app.function.ThrowingFunction;
import app.keyexchange.KeyManager;
import retrofit2.Response;
import io.reactivex.Observable;
import app.rxschedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.account.LogBuilders;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

/**
 * Builds encrypted request pipelines. prepare configures a separate executor for each request.
 */
public final class NetworkApiClient {
    public ApiSourceFactory transportFactory;
    public EncResultChecker transformer;
    public final String tag = LogBuilders.newStringBuilder("NetworkApiRetry-").append(AppUtils.toStringWithHash(this)).toString();
    public Context context;
    public ApiServiceHolder params;
    public RequestExecutor executor;
    public KeyManager apiService;
    public ContextHolder scheduler;

    public final ErrorHandlingObserver<Response<BaseEncRes>> subscribe(RequestChain chain, ErrorHandlingObserver<Response<BaseEncRes>> request) {
        // Sharing the chain's flag lets dispose on the observer stop the chain through its
        // takeUntil, and it also makes the observer ignore late events.
        request.disposable = chain.disposable;
        applySchedulers(chain, false);
        return chain.observable.observeOn(AndroidSchedulers.mainThread()).subscribeWith(request);
    }

    public NetworkApiClient(Context context, ApiServiceHolder params) {
        this.context = context;
        this.params = params;
        // This must run before the RequestExecutor below is built, because that constructor copies
        // transportFactory through createRequestRoot.
        initFactory();
        this.executor = new RequestExecutor(this);
        this.apiService = new KeyManager(context, this);

        this.scheduler = new ContextHolder(context);
    }


    public final <LastResult, ReqParam extends BaseRequest> RequestChain chain(Observable<LastResult> observable, final BaseRequestTask pendingRequest, final RequestBuilder<? super LastResult, ReqParam> requestParamBuilder) {
        final RequestChain chain = new RequestChain(this, new DisposableFlag());
        chain.observable = observable.compose(new TakeUntilTransformer(chain.disposable)).flatMap(new ThrowingFunction() {

            @Override
            public Object apply(Object lastResult) throws Exception {
                // The builder receives the upstream result, so each upstream item triggers one
                // encrypted request through a new executor bound to this chain's root.
                BaseRequest request = requestParamBuilder.build((LastResult) lastResult);
                String tag = NetworkApiClient.this.tag;
                AppUtils.toStringWithHash(lastResult);
                // 鏈接至網絡
                return NetworkApiClient.this.prepare(pendingRequest, chain).execute(request)
                        .compose(new RetryTransformer(NetworkApiClient.this.apiService, NetworkApiClient.this.scheduler));
            }
        });
        return chain;
    }


    public final <ReqParam extends BaseRequest> RequestChain chainWithMapping(
            RequestChain currentChain,
            final BaseRequestTask pendingRequest,
            final BaseRequestBuilder<ReqParam> mapper) {
        // The current chain's handlers are spliced in first, and the stream moves to computation
        // if it ended on the main thread, so the next request is not built there.
        applySchedulers(currentChain, true);
        Observable<Response<BaseEncRes>> observable = currentChain.observable;
        // The new chain shares the current flag, so disposing either chain stops both, but it gets
        // its own root copy.
        final RequestChain result = new RequestChain(this, currentChain.disposable);
        result.observable = observable
                .flatMap(new ThrowingFunction() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        Response convertedResponseHolder = (Response) response;
                        BaseRequest request = mapper.build(convertedResponseHolder);
                        BaseEncRes res = (BaseEncRes) convertedResponseHolder.body();
                        DataSource api = NetworkApiClient.this.transportFactory.getProvider(NetworkApiClient.this.context);
                        String tag = NetworkApiClient.this.tag;
                        AppUtils.toStringWithHash(response);
                        // Before the next request, the previous body's EncData, or an empty string
                        // when that is null or empty, is passed to decrypt on the client factory's
                        // provider.
                        api.decrypt(TextUtils.isEmpty(res.EncData) ? "" : res.EncData);
                        return NetworkApiClient.this.prepare(pendingRequest, result).execute(request)
                                .compose(new RetryTransformer(NetworkApiClient.this.apiService, NetworkApiClient.this.scheduler));
                    }
                });
        return result;
    }

    public final <ReqParam extends BaseRequest> RequestChain execute(BaseRequestTask request, RequestBuilder<?, ReqParam> requestParamBuilder) {
        RequestChain chain = new RequestChain(this, new DisposableFlag());
        RequestExecutor executor = prepare(request, chain);
        Context context = executor.apiClient.context;
        ApiServiceHolder params = executor.apiClient.params;
        LazyProvider requestRoot = executor.requestRoot;
        BaseRequestTask requestTask = executor.requestTask;
        // ResultCallable builds the request only at subscription, with null as the previous
        // result, and the whole chain subscribes on the computation scheduler.
        chain.observable = Observable.fromCallable(new ResultCallable(requestParamBuilder))
                .flatMap(new RequestMapper(requestRoot, context, requestTask, params))
                .compose(new RetryTransformer(apiService, scheduler))
                .subscribeOn(Schedulers.computation());
        return chain;
    }

    /**
     * Creates a new executor on every call and sets its task and root, so concurrent calls do not
     * share state.
     */
    public final RequestExecutor prepare(BaseRequestTask request, RequestChain chain) {
        RequestExecutor executor = new RequestExecutor(this);
        executor.requestTask = request;
        executor.requestRoot = chain.requestRoot;
        return executor;
    }

    /**
     * ioSet tracks whether the last hop went to the main thread. The checker runs on the main
     * thread. A retriable response observer runs on the main thread and a non-retriable one on
     * computation, and the filter always runs on the main thread. For example, a checker, a
     * non-retriable observer and a filter give main, then computation, then main, plus a final
     * computation hop when isSubscribeOn is true.
     */
    public final void applySchedulers(RequestChain chain, boolean isSubscribeOn) {
        Observable observable = chain.observable;
        DisposableFlag disposable = chain.disposable;
        if (disposable != null) {
            observable = observable.compose(new TakeUntilTransformer(disposable));
        }
        boolean ioSet = false;
        EncResultChecker retryPolicy = chain.retryPolicy;
        if (retryPolicy != null) {
            // Both RequestChain constructors set retryPolicy from getTransformer, so this branch
            // runs unless the field is cleared later.
            observable = observable.observeOn(AndroidSchedulers.mainThread()).doOnNext(retryPolicy);
            ioSet = true;
        }
        ResponseObserver responseHandler = chain.responseHandler;
        if (responseHandler != null) {
            if (responseHandler.retriable && !ioSet) {
                observable = observable.observeOn(AndroidSchedulers.mainThread());
                ioSet = true;
            } else if (!responseHandler.retriable && ioSet) {
                observable = observable.observeOn(Schedulers.computation());
                ioSet = false;
            }
            observable = observable.doOnNext(responseHandler);
        }
        ContextRequestTask requestHandler = chain.requestHandler;
        if (requestHandler != null) {
            if (!ioSet) {
                observable = observable.observeOn(AndroidSchedulers.mainThread());
                ioSet = true;
            }
            observable = observable.filter(requestHandler);
        }
        // The final computation hop happens only when it is requested and the stream last moved to
        // the main thread.
        chain.observable = isSubscribeOn && ioSet ? observable.observeOn(Schedulers.computation()) : observable;
    }

    public final void initFactory() {
        transportFactory = new ApiSourceFactory();
    }

    public final LazyProvider createRequestRoot() {
        // Each root is a shallow copy of the shared factory, so roots share a DataSource only if
        // the factory had created its own, as chainWithMapping does, before the copy.
        return transportFactory.copy();
    }

    public final EncResultChecker getTransformer() {
        if (transformer == null) {
            transformer = new EncResultChecker();
        }
        return transformer;
    }


}
