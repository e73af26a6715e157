/*
 * On any dialog click, sends the request built by SetNotifyReadRequest through the host's client
 * and hands the reply to ReadNotifyMessageObserver.
 */
package notification;

import android.content.DialogInterface;

import netrequest.NetworkApiClient;

public final class SyncNotifyClickListener implements DialogInterface.OnClickListener {
    public final NotifyScreenHost host;

    public SyncNotifyClickListener(NotifyScreenHost host) {
        this.host = host;
    }

    public void onClick(DialogInterface dialog, int which) {
        NotifyScreenHost host = this.host;
        ReadNotifyMessageObserver observer = new ReadNotifyMessageObserver(host, host.appContext);
        NetworkApiClient requestSender = host.requestSender;
        // The call object is created once and kept on the host, so later clicks reuse it.
        if (host.syncCall == null) {
            host.syncCall = new SetMessageReadCall();
        }
        requestSender.subscribe(requestSender.execute(host.syncCall, new SetNotifyReadRequest()), observer);
    }
}
