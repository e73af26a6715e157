/*
 * Handles the recycler view's load-more event by reloading notifications. It calls bottomReload
 * from presenter.listState.lastSyncTime with argument 0. The reload is posted to the recycler
 * view, so it runs on the UI thread after the current callback returns.
 */
package tw.com.quanodex.weldefen.framework.notification;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import listload.LoadState;

import notification.NotificationListPresenter;

public final class NotificationLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {

    public final NotificationListActivity activity;

    @Override
    public final void loadMore(int itemsCount, int maxLastVisiblePosition) {

        // Nothing loads unless the activity's state.unread flag is true.
        if (this.activity.state.unread != true) {
            return;
        }

        this.activity.binding.ultimateRecyclerView.post(new Runnable() {

            @Override
            public final void run() {

                final NotificationListPresenter presenter = activity.presenter;
                presenter.reload(LoadState.bottomReload, presenter.listState.lastSyncTime, 0);
            }
        });
    }

    public NotificationLoadMoreListener(NotificationListActivity activity) {
        this.activity = activity;
    }
}
