/*
 * Dialog handler that runs a two-call chain from GraphicPwdPresenter's state: a LoginCall built by
 * ConfirmRequestFactory, then a status call. Each step gets its own response handler,
 * LoginCallback and then VerifyStatusConsumer. The final observable is subscribed by
 * ResendOtpResultHandler, which completes setup on RtnCode 1.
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final GraphicLockResponseCallback presenter;
    
    public ConfirmClickListener(GraphicLockResponseCallback presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GraphicPwdPresenter loginPresenter = presenter.presenter;
        Activity activity = loginPresenter.activity;
        NetworkApiClient apiClient = loginPresenter.apiClient;
        
        ResendOtpResultHandler requestObserver =
                new ResendOtpResultHandler(loginPresenter, activity);
        
        RequestChain loginTask = apiClient.execute(new LoginCall(), new ConfirmRequestFactory());
        loginTask.setResponseHandler(new LoginCallback(activity));
        
        // chainWithMapping places the status call after loginTask. Only getStatusTask is
        // subscribed below, so both calls are reached through it.
        RequestChain getStatusTask =
                apiClient.chainWithMapping(loginTask,
                        new StatusCallA(),
                        new EmptyRequestBuilder());
        getStatusTask.setResponseHandler(new VerifyStatusConsumer(activity));
        
        apiClient.applySchedulers(getStatusTask, true);
        // Results are delivered on the Android main thread because the final observer shows
        // dialogs and calls into the activity.
        getStatusTask.observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestObserver);
    }
}
