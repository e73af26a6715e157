/*
 * Sends the login info request and saves its reply. login chains the reused LoginCall with
 * ConfirmRequestFactory as request builder, installs LoginCallback as the response handler, and
 * subscribes the given observer to the result.
 */
package app.keyexchange;

import android.content.Context;

import netrequest.BaseRequestTask;
import netrequest.ErrorHandlingObserver;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import netrequest.ResponseObserver;
import observers.DefaultResponseObserver;
import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

public final class LoginFlowController {
    public Context context;
    public NetworkApiClient provider;
    public LoginCall loginCall;

    public LoginFlowController(Context context, NetworkApiClient networkApiClient) {
        this.context = context;
        this.provider = networkApiClient;
    }

    public final void login(ErrorHandlingObserver<Response<BaseEncRes>> errorHandlingObserver) {
        // A null observer is replaced by a DefaultResponseObserver on this controller's context,
        // so callers may pass null when they need no handling of their own.
        if (errorHandlingObserver == null) {
            Context context2 = this.context;
            errorHandlingObserver = (ErrorHandlingObserver<Response<BaseEncRes>>) (ErrorHandlingObserver) new DefaultResponseObserver(context2, true, context2);
        }
        RequestChain execute = this.provider.execute(getLoginCall(), new ConfirmRequestFactory());
        execute.setResponseHandler(createCallback());
        this.provider.subscribe(execute, errorHandlingObserver);
    }

    public final BaseRequestTask getLoginCall() {
        // Created on first use and reused by later login calls.
        if (this.loginCall == null) {
            this.loginCall = new LoginCall();
        }
        return this.loginCall;
    }

    public final ResponseObserver createCallback() {
        return new LoginCallback(this.context);
    }
}
