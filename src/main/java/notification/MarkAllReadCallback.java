/*
 * Action that marks every notification as read, first in the adapter's in-memory list and then in
 * every RealmNotifyMessage stored in Realm.
 */
package notification;

import java.util.ArrayList;

import app.notifications.NotifyMessageAdapter;
import realmrecord.NotificationRecord;
import realmutil.RealmHelper;

import tw.com.quanodex.weldefen.framework.realm.model.RealmNotifyMessage;
import tw.com.quanodex.weldefen.framework.ui.ActionCallback;

public final class MarkAllReadCallback
        implements ActionCallback {

    public final NotificationListPresenter presenter;


    public MarkAllReadCallback(final NotificationListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void invoke()
    {
        // Mark all existing items as read at once.
        NotifyMessageAdapter a = presenter.listState.messageAdapter;
        // Sets isRead to 1 on each displayed message before the refresh, so the list redraws in
        // its read state.
        for (int i = 0; i < a.messages.size(); ++i)
            a.messages.get(i).isRead = 1;
        // Refresh list adapter.
        presenter.listState.messageAdapter.notifyDataSetChanged();


        NotificationListPresenter p = presenter;

        // Load the stored messages.
        final NotificationRecord[] kept = RealmHelper.toRecords(
                RealmHelper.findAll(p.realm, RealmNotifyMessage.class));

        // Stored rows are converted to NotificationRecord objects, updated, converted back with
        // the activity and saved together, so stored messages change whether or not they are
        // displayed.
        for (int i = 0; i < kept.length; ++i)
            kept[i].message.isRead = 1;

        // Transform raw objects back to Realm model.
        final ArrayList<RealmNotifyMessage> nots =
                RealmHelper.toRealmModels(p.activity, kept);

        // Overwrite existing data.
        RealmHelper.saveAll(p.realm, nots);
    }

}
