/*
 * Action that empties the notification list on screen and in the Realm store, then switches the
 * screen to its empty layout.
 */
package notification;

import io.realm.RealmResults;

import realmutil.RealmHelper;
import realmutil.RealmTransaction;

import tw.com.quanodex.weldefen.framework.realm.model.RealmNotifyMessage;
import tw.com.quanodex.weldefen.framework.ui.ActionCallback;

public final class ClearAllCallback implements ActionCallback {

    public final NotificationListPresenter presenter;


    public ClearAllCallback(final NotificationListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void invoke()
    {
        // Clear all existing messages in one batch.
        presenter.listState.messageAdapter.messages.clear();
        presenter.listState.messageAdapter.notifyDataSetChanged(); // refresh the list

        NotificationListPresenter p = presenter;

        // Clear all messages from current data store (Realm).
        final RealmResults<RealmNotifyMessage> result =
                RealmHelper.findAll(p.realm, RealmNotifyMessage.class);
        // Runs one RealmTransaction over every stored RealmNotifyMessage inside
        // executeTransaction.
        p.realm.executeTransaction(new RealmTransaction(result));

        // Called last so the adapter already holds zero messages, which makes updateEmptyState
        // hide the list and show noMsgLayout.
        presenter.updateEmptyState();
    }

}
