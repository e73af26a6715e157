/*
 * Runs a two-step request chain when the dialog button is pressed. The first step is a login call
 * built by ConfirmRequestFactory, and the second is a status call chained from the login result.
 * Each step has its own response handler. The final observable is delivered on the Android main
 * thread to a SendAuthSmsResultHandler built from the owner's flow context.
 */
package app.security;

import android.app.Activity;
import android.content.DialogInterface;

import app.keyexchange.ConfirmRequestFactory;
import app.keyexchange.EmptyRequestBuilder;
import app.keyexchange.LoginCall;
import app.keyexchange.LoginCallback;
import app.keyexchange.StatusCallA;
import app.keyexchange.VerifyStatusConsumer;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;

/**
 * Starts the login and verify status request chain when the dialog is clicked.
 */
public final class SecurityLoginClickListener implements DialogInterface.OnClickListener {

    public final BaseDecCallback owner;

    public SecurityLoginClickListener(BaseDecCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SecurityFlowContext security = owner.presenter;
        Activity activity = security.activity;
        NetworkApiClient apiClient = security.apiClient;
        SendAuthSmsResultHandler resultHandler = new SendAuthSmsResultHandler(security, activity);

        // Step 1: Login with confirm request factory
        RequestChain loginChain =
            apiClient.execute(
                new LoginCall(),
                new ConfirmRequestFactory()
            );
        // The login handler is attached to loginChain before the status call is chained onto it.
        loginChain.setResponseHandler(new LoginCallback(activity));

        // Step 2: Check verify status after the login
        RequestChain verifyChain = apiClient.chainWithMapping(
            loginChain,
            new StatusCallA(),
            new EmptyRequestBuilder()
        );
        verifyChain.setResponseHandler(new VerifyStatusConsumer(activity));

        // Step 3: Apply schedulers and subscribe
        apiClient.applySchedulers(verifyChain, true);
        // Nothing is requested until subscribe is called. observeOn delivers the final result to
        // resultHandler on the main thread, where it can show dialogs.
        verifyChain.observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(resultHandler);
    }
}
