/*
 * Dialog button handler that sends a request through its host's requestSender and routes the
 * result to a DeleteNotifyMessageObserver.
 */
package notification;

import android.content.DialogInterface;

import api.ProgressObserver;

public final class FetchOnClickListener implements DialogInterface.OnClickListener {

    public final NotifyScreenHost presenter;


    public FetchOnClickListener(final NotifyScreenHost presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        final NotifyScreenHost p = presenter;

        final ProgressObserver callback = new DeleteNotifyMessageObserver(p, p.appContext);

        // The call object is created on the first click and kept on the host, so later clicks
        // reuse it.
        if (p.retryCall == null)
            p.retryCall = new NotificationInfoCall();

        p.requestSender.subscribe(p.requestSender.execute(p.retryCall,
                new DeleteNotifyRequest()), callback);
    }

}
