/*
 * Bundles the activity, dialog fragment, callback pair and network client shared by the
 * notification dialog listeners and observers; appContext is the same activity.
 */
package notification;

import android.app.Activity;

import api.ApiServiceHolder;
import app.model4.NotifyPair;
import netrequest.NetworkApiClient;
import notification2.NotificationDialogFragment;

public final class NotifyScreenHost {
    public Activity activity;
    public Activity appContext;
    public NotificationDialogFragment repository;
    /**
     * primary runs after a successful read reply, and secondary after a successful reply in
     * DeleteNotifyMessageObserver.
     */
    public NotifyPair realmStore;
    public NetworkApiClient requestSender;
    public NotificationInfoCall retryCall;
    /**
     * Created on first click by SyncNotifyClickListener and reused afterwards.
     */
    public SetMessageReadCall syncCall;

    public NotifyScreenHost(Activity activity, NotificationDialogFragment repository, NotifyPair realmStore) {
        this.activity = activity;
        this.appContext = activity;
        this.repository = repository;
        this.realmStore = realmStore;
        this.requestSender = new NetworkApiClient(activity, new ApiServiceHolder());
    }
}
