/*
 * Handles swipe-to-refresh by hiding the spinner at once. It then posts a topReload from
 * presenter.listState.lastReadTime with argument 1, so the reload runs on the UI thread after this
 * callback.
 */
package tw.com.quanodex.weldefen.framework.notification;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import listload.LoadState;

import notification.NotificationListPresenter;

public final class NotificationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final NotificationListActivity activity;

    public NotificationRefreshListener(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // The spinner is cleared right away, so it does not stay visible while the posted reload
        // runs.
        this.activity.binding.ultimateRecyclerView.setRefreshing(false);
        this.activity.binding.ultimateRecyclerView.post(new Runnable() {

            @Override
            public final void run() {

                final NotificationListPresenter presenter = activity.presenter;
                presenter.reload(LoadState.topReload, presenter.listState.lastReadTime, 1);
            }
        });
    }
}
