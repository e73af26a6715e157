/*
 * Loads one notification's detail and then sends a follow-up SetNotifyReadDetailRequest, both
 * through one NetworkApiClient. loadInfo chains the detail request, whose response goes to
 * NotifyDetailObserver, to the follow-up request, whose response goes to NotificationInfoObserver.
 * Both call objects are created on first use and kept in fields, so repeated loadInfo calls reuse
 * them.
 */
package notification;

import io.realm.Realm;

import api.ApiServiceHolder;
import app.model4.InputModel;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import realmrecord.NotificationRecord;

import tw.com.quanodex.weldefen.framework.notification.NotificationInfoActivity;

public final class NotificationInfoPresenter {

    public NetworkApiClient requestManager;

    public GetNotifyDetailCall fetchRequest;
    public DeleteNotifyCall markReadCall;

    public Realm realm;


    public InputModel state;

    /**
     * The constructor sets context and activity to the same activity.
     */
    public NotificationInfoActivity context;
    public NotificationInfoActivity activity;


    public NotificationInfoPresenter(
            final NotificationInfoActivity activity,
            final InputModel state)
    {
        this.activity = activity;
        this.context = activity;
        this.state = state;

        this.requestManager = new NetworkApiClient(activity, new ApiServiceHolder());
    }


    public final void loadInfo(
            final boolean markAsRead,
            final NotificationRecord readMessageRecord)
    {
        if (fetchRequest == null)
            fetchRequest = new GetNotifyDetailCall();

        RequestChain chain = requestManager.execute(fetchRequest,
                new GetNotifyDetailRequest(this));
        // Must be set before chaining so the detail response reaches NotifyDetailObserver along
        // with the markAsRead flag and the record.
        chain.setResponseHandler(new NotifyDetailObserver(this, context, markAsRead, readMessageRecord));


        if (markReadCall == null)
            markReadCall = new DeleteNotifyCall();

        final SetNotifyReadDetailRequest readRequest =
                new SetNotifyReadDetailRequest(this);

        final NotificationInfoObserver finalCallback = new NotificationInfoObserver(this, context);

        // The follow-up request is chained onto the detail chain, and only the resulting chain is
        // subscribed; the detail chain is never subscribed on its own.
        final RequestChain unreadTask = requestManager
                .chainWithMapping(chain, markReadCall, readRequest);

        requestManager.subscribe(unreadTask, finalCallback);
    }

}
