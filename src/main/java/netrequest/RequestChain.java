/*
 * Mutable state of one request pipeline: the stream, its cancellation flag, the shared result
 * checker, an optional response observer and filter, and the root they share.
 */
package netrequest;

import retrofit2.Response;
import io.reactivex.Observable;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class RequestChain {
    public EncResultChecker retryPolicy;
    public LazyProvider requestRoot;
    public DisposableFlag disposable;
    public ResponseObserver responseHandler;
    public ContextRequestTask requestHandler;
    public Observable<Response<BaseEncRes>> observable;

    /**
     * Pushes the root into whichever handlers are already attached; a handler attached later
     * copies the current root in its setter, so either order leaves all three on the same root.
     */
    public final void setRoot(LazyProvider root) {
        this.requestRoot = root;
        if (this.responseHandler != null) {
            this.responseHandler.requestRoot = root;
        }
        if (this.requestHandler != null) {
            this.requestHandler.requestRoot = root;
        }
    }

    public final void setRequestHandler(ContextRequestTask requestHandler) {
        this.requestHandler = requestHandler;
        requestHandler.requestRoot = this.requestRoot;
    }

    public final void setResponseHandler(ResponseObserver responseHandler) {
        this.responseHandler = responseHandler;
        responseHandler.requestRoot = this.requestRoot;
    }

    /**
     * This form takes a given root and stream and creates its own flag; the other form copies a
     * fresh root from the client and uses the flag it is given, which may be shared.
     */
    public RequestChain(NetworkApiClient api, LazyProvider root, Observable<Response<BaseEncRes>> observable) {
        setRoot(root);
        this.observable = observable;
        this.disposable = new DisposableFlag();
        this.retryPolicy = api.getTransformer();
    }

    public RequestChain(NetworkApiClient api, DisposableFlag disposable) {
        setRoot(api.createRequestRoot());
        this.disposable = disposable;
        this.retryPolicy = api.getTransformer();
    }
}
