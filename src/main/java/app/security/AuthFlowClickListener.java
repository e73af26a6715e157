/*
 * Dialog button handler that, on any click, runs a two-step network chain using the activity and
 * NetworkApiClient of the GraphicPwdPresenter behind the given callback. A LoginCall built by
 * ConfirmRequestFactory runs first, with LoginCallback on its response. StatusCallA follows with
 * an empty request and VerifyStatusConsumer. ResendOtpResultHandler receives the final outcome on
 * the Android main thread.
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

public final class AuthFlowClickListener implements DialogInterface.OnClickListener {
    public final GraphicLockResponseCallback presenter;

    public AuthFlowClickListener(GraphicLockResponseCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        GraphicPwdPresenter p = presenter.presenter;
        Activity activity = p.activity;
        NetworkApiClient helper = p.apiClient;
        ResendOtpResultHandler resultProc = new ResendOtpResultHandler(p, activity);

        RequestChain flow = helper
                .execute(new LoginCall(),
                        new ConfirmRequestFactory());

        flow.setResponseHandler(new LoginCallback(activity));
        RequestChain flow2 = helper
                .chainWithMapping(flow,
                        new StatusCallA(),
                        new EmptyRequestBuilder());

        flow2.setResponseHandler(new VerifyStatusConsumer(activity));

        helper.applySchedulers(flow2, true);
        flow2.observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(resultProc);
    }
}
